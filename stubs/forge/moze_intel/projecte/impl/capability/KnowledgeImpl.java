// Stand-in for ProjectE's KnowledgeImpl: keeps one player's knowledge set and EMC (shared with the client); a knowledge change is sent to the player's client.
package moze_intel.projecte.impl.capability;

import java.math.BigInteger;
import java.util.LinkedHashSet;
import java.util.Set;

import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.api.capabilities.IKnowledgeProvider;
import moze_intel.projecte.emc.nbt.NBTManager;
import moze_intel.projecte.network.packets.to_client.knowledge.KnowledgeSyncChangePKT;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

public class KnowledgeImpl implements IKnowledgeProvider {
    private final Set<ItemInfo> knowledge = new LinkedHashSet<>();
    private BigInteger emc = BigInteger.ZERO;
    public boolean fullKnowledge;
    @Override public boolean hasFullKnowledge() { return fullKnowledge; }
    @Override public boolean hasKnowledge(ItemInfo info) { return fullKnowledge || knowledge.contains(NBTManager.getPersistentInfo(info)); }
    @Override public boolean addKnowledge(ItemInfo info) { return knowledge.add(NBTManager.getPersistentInfo(info)); }
    @Override public Set<ItemInfo> getKnowledge() { return knowledge; }
    @Override public BigInteger getEmc() { return emc; }
    @Override public void setEmc(BigInteger emc) { this.emc = emc; }
    /**
     * Sends nothing, unlike ProjectE, which sends the player's new EMC to their client.
     */
    @Override public void syncEmc(ServerPlayer player) {}
    private final net.minecraftforge.items.ItemStackHandler inputLocks = new net.minecraftforge.items.ItemStackHandler(9);
    @Override public net.minecraftforge.items.IItemHandler getInputAndLocks() { return inputLocks; }
    /**
     * Runs the packet's handler in this process when the local player has the same UUID, instead
     * of sending it over the network.
     */
    @Override public void syncKnowledgeChange(ServerPlayer player, ItemInfo change, boolean learned) { LocalPlayer client = Minecraft.m_91087_().f_91074_; if (client != null && client.getUUID().equals(player.getUUID())) new KnowledgeSyncChangePKT(change, learned).handle(new NetworkEvent.Context(NetworkDirection.PLAY_TO_CLIENT, null)); }
}
