// Stand-in for ProjectE's PacketHandler: sends the mapped EMC values and fuels to the client, whose sync packets take them in.
package moze_intel.projecte.network;

import java.util.ArrayList;
import java.util.HashMap;

import moze_intel.projecte.emc.EMCMappingHandler;
import moze_intel.projecte.emc.FuelMapper;
import moze_intel.projecte.network.packets.to_client.SyncEmcPKT;
import moze_intel.projecte.network.packets.to_client.SyncFuelMapperPKT;

import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

public final class PacketHandler {
    public static void sendFragmentedEmcPacketToAll() {
        NetworkEvent.Context context = new NetworkEvent.Context(NetworkDirection.PLAY_TO_CLIENT, null);
        new SyncEmcPKT(new HashMap<>(EMCMappingHandler.emc)).handle(context);
        new SyncFuelMapperPKT(new ArrayList<>(FuelMapper.getFuelMap())).handle(context);
    }
}
