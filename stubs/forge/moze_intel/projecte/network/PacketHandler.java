// Stand-in for ProjectE's PacketHandler: sends the EMC values to every player and counts the syncs.
package moze_intel.projecte.network;

public final class PacketHandler {
    public static int emcSyncs;
    public static void sendFragmentedEmcPacketToAll() { emcSyncs++; }
}
