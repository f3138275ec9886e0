// Stand-in for ProjectE's SyncEmcPKT: on the client, replaces the mapped EMC values with the server's.
package moze_intel.projecte.network.packets.to_client;

import java.util.Map;

import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.emc.EMCMappingHandler;

import net.minecraftforge.network.NetworkEvent;

public record SyncEmcPKT(Map<ItemInfo, Long> data) {
    public void handle(NetworkEvent.Context context) { EMCMappingHandler.emc.clear(); EMCMappingHandler.emc.putAll(data); }
}
