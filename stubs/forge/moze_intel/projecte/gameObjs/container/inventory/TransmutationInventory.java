// Stand-in for ProjectE's TransmutationInventory: the player's inputs and lock, the learn and unlearn slots and the outputs; learns, unlearns, spends and adds the player's EMC and lists the affordable learned targets.
package moze_intel.projecte.gameObjs.container.inventory;

import java.math.BigInteger;
import java.util.Comparator;
import java.util.Locale;

import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.api.capabilities.IKnowledgeProvider;
import moze_intel.projecte.api.proxy.ITransmutationProxy;
import moze_intel.projecte.emc.nbt.NBTManager;
import moze_intel.projecte.utils.EMCHelper;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandlerModifiable;
import net.minecraftforge.items.ItemStackHandler;

public class TransmutationInventory implements IItemHandlerModifiable {
    public final Player player;
    public final IKnowledgeProvider provider;
    private final ItemStackHandler inputLocks;
    private final ItemStackHandler learning = new ItemStackHandler(2);
    public final ItemStackHandler outputs = new ItemStackHandler(16);
    public String filter = "";
    /**
     * Nothing here reads searchpage, so setting it turns no page.
     */
    public int searchpage = 0;
    public TransmutationInventory(Player player) { this.player = player; this.provider = ITransmutationProxy.INSTANCE.getKnowledgeProviderFor(player.getUUID()); this.inputLocks = (ItemStackHandler) provider.getInputAndLocks(); updateClientTargets(); }
    public boolean isServer() { return player instanceof ServerPlayer; }
    private ItemStackHandler part(int slot) { return slot < 9 ? inputLocks : slot < 11 ? learning : outputs; }
    private static int local(int slot) { return slot < 9 ? slot : slot < 11 ? slot - 9 : slot - 11; }
    public ItemStack getStackInSlot(int slot) { return part(slot).getStackInSlot(local(slot)); }
    public void setStackInSlot(int slot, ItemStack stack) { part(slot).setStackInSlot(local(slot), stack); }
    public int getSlots() { return 27; }
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) { return part(slot).insertItem(local(slot), stack, simulate); }
    public ItemStack extractItem(int slot, int amount, boolean simulate) { return part(slot).extractItem(local(slot), amount, simulate); }
    public int getSlotLimit(int slot) { return 64; }
    public BigInteger getAvailableEmc() { return provider.getEmc(); }
    public void removeEmc(BigInteger value) { provider.setEmc(provider.getEmc().subtract(value)); if (player instanceof ServerPlayer serverPlayer) provider.syncEmc(serverPlayer); }
    public void addEmc(BigInteger value) { provider.setEmc(provider.getEmc().add(value)); if (player instanceof ServerPlayer serverPlayer) provider.syncEmc(serverPlayer); }
    public void handleKnowledge(ItemStack stack) { ItemInfo info = NBTManager.getPersistentInfo(ItemInfo.fromStack(stack)); if (provider.addKnowledge(info)) { if (player instanceof ServerPlayer serverPlayer) provider.syncKnowledgeChange(serverPlayer, info, true); itemLearned(); } }
    public void handleUnlearn(ItemStack stack) { ItemInfo info = NBTManager.getPersistentInfo(ItemInfo.fromStack(stack)); if (provider.getKnowledge().remove(info)) { if (player instanceof ServerPlayer serverPlayer) provider.syncKnowledgeChange(serverPlayer, info, false); itemUnlearned(); } }
    public void writeIntoOutputSlot(int slot, ItemStack stack) { outputs.setStackInSlot(slot, stack); }
    public void itemLearned() { updateClientTargets(); }
    public void itemUnlearned() { updateClientTargets(); }
    private boolean doesItemMatchFilter(ItemInfo info) { return filter.isEmpty() || info.createStack().m_41786_().getString().toLowerCase(Locale.ROOT).contains(filter.toLowerCase(Locale.ROOT)); }
    public int getKnowledgeSize() { return provider.getKnowledge().size(); }
    public void updateClientTargets() {
        for (int i = 0; i < outputs.getSlots(); i++) outputs.setStackInSlot(i, ItemStack.EMPTY);
        int[] slot = {0};
        // The lock slot sets no EMC cap here, unlike ProjectE, where the locked item's EMC limits
        // the targets; only the player's EMC and the name filter do.
        provider.getKnowledge().stream().filter(this::doesItemMatchFilter).filter(info -> EMCHelper.getEmcValue(info) > 0 && BigInteger.valueOf(EMCHelper.getEmcValue(info)).compareTo(getAvailableEmc()) <= 0)
                .sorted(Comparator.comparingLong(EMCHelper::getEmcValue).reversed()).limit(outputs.getSlots()).map(ItemInfo::createStack)
                .forEach(stack -> outputs.setStackInSlot(slot[0]++, stack));
    }
}
