// Stand-in for ProjectE's SyncFuelMapperPKT: on the client, replaces the fuel items with the server's.
package moze_intel.projecte.network.packets.to_client;

import java.util.List;

import moze_intel.projecte.emc.FuelMapper;

import net.minecraft.world.item.Item;
import net.minecraftforge.network.NetworkEvent;

public record SyncFuelMapperPKT(List<Item> items) {
    public void handle(NetworkEvent.Context context) { FuelMapper.getFuelMap().clear(); FuelMapper.getFuelMap().addAll(items); }
}
