// Stand-in for Beyond Craftlines' RecipeOrderSavedData: the server's saved queue of order jobs.
package com.amicbeam.beyondcraftlines.common.runtime;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;

public class RecipeOrderSavedData {
    private static final Map<MinecraftServer, RecipeOrderSavedData> DATA = new WeakHashMap<>();
    private final List<RecipeOrderJob> jobs = new ArrayList<>();
    public static RecipeOrderSavedData get(ServerLevel level) { return DATA.computeIfAbsent(level.getServer(), server -> new RecipeOrderSavedData()); }
    public List<RecipeOrderJob> jobs() { return jobs; }
    public void put(RecipeOrderJob job) { jobs.add(job); }
}
