// Stand-in for Beyond Craftlines' PlanningSnapshotService: snapshots of the network stock a plan is made against.
package com.amicbeam.beyondcraftlines.common.crafting;

import com.wintercogs.beyonddimensions.api.storage.key.IStackKey;

import java.util.List;

public final class PlanningSnapshotService {
    public record Snapshot(List<ComponentEntry> componentEntries, long revision) {}
    public record ComponentEntry(IStackKey<?> key, long amount) {}
}
