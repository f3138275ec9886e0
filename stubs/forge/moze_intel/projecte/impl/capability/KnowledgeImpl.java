// Stand-in for ProjectE's KnowledgeImpl: keeps one player's knowledge set and EMC, and counts the syncs sent.
package moze_intel.projecte.impl.capability;

import java.math.BigInteger;
import java.util.LinkedHashSet;
import java.util.Set;

import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.api.capabilities.IKnowledgeProvider;
import moze_intel.projecte.emc.nbt.NBTManager;

import net.minecraft.server.level.ServerPlayer;

public class KnowledgeImpl implements IKnowledgeProvider {
    private final Set<ItemInfo> knowledge = new LinkedHashSet<>();
    private BigInteger emc = BigInteger.ZERO;
    public boolean fullKnowledge;
    public int syncs;
    @Override public boolean hasFullKnowledge() { return fullKnowledge; }
    @Override public boolean hasKnowledge(ItemInfo info) { return fullKnowledge || knowledge.contains(NBTManager.getPersistentInfo(info)); }
    @Override public boolean addKnowledge(ItemInfo info) { return knowledge.add(NBTManager.getPersistentInfo(info)); }
    @Override public Set<ItemInfo> getKnowledge() { return knowledge; }
    @Override public BigInteger getEmc() { return emc; }
    @Override public void setEmc(BigInteger emc) { this.emc = emc; }
    @Override public void syncEmc(ServerPlayer player) { syncs++; }
    private final net.minecraftforge.items.ItemStackHandler inputLocks = new net.minecraftforge.items.ItemStackHandler(9);
    @Override public net.minecraftforge.items.IItemHandler getInputAndLocks() { return inputLocks; }
    @Override public void syncKnowledgeChange(ServerPlayer player, ItemInfo change, boolean learned) { syncs++; }
}
