// Stand-in for ProjectE's IKnowledgeProvider: a player's learned items and EMC balance.
package moze_intel.projecte.api.capabilities;

import java.math.BigInteger;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public interface IKnowledgeProvider {
    boolean hasKnowledge(ItemStack stack);
    boolean addKnowledge(ItemStack stack);
    boolean removeKnowledge(ItemStack stack);
    void clearKnowledge();
    BigInteger getEmc();
    void setEmc(BigInteger emc);
    void syncEmc(ServerPlayer player);
    java.util.Set<moze_intel.projecte.api.ItemInfo> getKnowledge();
    net.neoforged.neoforge.items.IItemHandler getInputAndLocks();
}
