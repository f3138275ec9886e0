// Stand-in for ProjectE's KnowledgeImpl: keeps one player's knowledge set and EMC.
package moze_intel.projecte.impl.capability;

import java.math.BigInteger;
import java.util.HashSet;
import java.util.Set;

import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.api.capabilities.IKnowledgeProvider;
import moze_intel.projecte.api.proxy.IEMCProxy;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class KnowledgeImpl implements IKnowledgeProvider {
    private final Set<ItemInfo> knowledge = new HashSet<>();
    private BigInteger emc = BigInteger.ZERO;
    private static ItemInfo info(ItemStack stack) { return IEMCProxy.INSTANCE.getPersistentInfo(ItemInfo.fromStack(stack)); }
    @Override public boolean hasKnowledge(ItemStack stack) { return !stack.isEmpty() && knowledge.contains(info(stack)); }
    @Override public boolean addKnowledge(ItemStack stack) { return !stack.isEmpty() && knowledge.add(info(stack)); }
    @Override public boolean removeKnowledge(ItemStack stack) { return knowledge.remove(info(stack)); }
    @Override public void clearKnowledge() { knowledge.clear(); }
    @Override public BigInteger getEmc() { return emc; }
    @Override public void setEmc(BigInteger emc) { this.emc = emc; }
    /**
     * Sends nothing in this stub, unlike ProjectE, which sends the player's EMC to their client.
     */
    @Override public void syncEmc(ServerPlayer player) {}
    @Override public Set<ItemInfo> getKnowledge() { return java.util.Collections.unmodifiableSet(knowledge); }
    private final net.neoforged.neoforge.items.ItemStackHandler inputLocks = new net.neoforged.neoforge.items.ItemStackHandler(9);
    @Override public net.neoforged.neoforge.items.IItemHandler getInputAndLocks() { return inputLocks; }
}
