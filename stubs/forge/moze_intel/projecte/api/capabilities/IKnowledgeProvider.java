// Stand-in for ProjectE's IKnowledgeProvider: a player's learned items and EMC balance.
package moze_intel.projecte.api.capabilities;

import java.math.BigInteger;
import java.util.Set;

import moze_intel.projecte.api.ItemInfo;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public interface IKnowledgeProvider {
    boolean hasFullKnowledge();
    boolean hasKnowledge(ItemInfo info);
    default boolean hasKnowledge(ItemStack stack) { return !stack.isEmpty() && hasKnowledge(ItemInfo.fromStack(stack)); }
    boolean addKnowledge(ItemInfo info);
    default boolean addKnowledge(ItemStack stack) { return !stack.isEmpty() && addKnowledge(ItemInfo.fromStack(stack)); }
    Set<ItemInfo> getKnowledge();
    BigInteger getEmc();
    void setEmc(BigInteger emc);
    void syncEmc(ServerPlayer player);
    net.minecraftforge.items.IItemHandler getInputAndLocks();
    void syncKnowledgeChange(ServerPlayer player, ItemInfo change, boolean learned);
}
