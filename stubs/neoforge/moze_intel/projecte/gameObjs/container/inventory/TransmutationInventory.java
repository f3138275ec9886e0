// Stand-in for ProjectE's TransmutationInventory: the table's slots (inputs and lock kept with the player's knowledge, consume, unlearn, 16 outputs); spends and adds the player's EMC, learns and unlearns, and lists the affordable learned targets by the filter, page and lock; the client's filter and page reach its player's open table on the server.
package moze_intel.projecte.gameObjs.container.inventory;

import java.math.BigInteger;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.api.capabilities.IKnowledgeProvider;
import moze_intel.projecte.api.proxy.IEMCProxy;
import moze_intel.projecte.api.proxy.ITransmutationProxy;

import net.minecraft.core.NonNullList;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandlerModifiable;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public class TransmutationInventory implements Container {
    public final Player player;
    public final IKnowledgeProvider provider;
    public String filter = "";
    public int searchpage = 0;
    private final IItemHandlerModifiable inputLocks;
    private final NonNullList<ItemStack> slots = NonNullList.withSize(18, ItemStack.EMPTY);
    private int knowledgeSize;
    public TransmutationInventory(Player player) { this.player = player; this.provider = ITransmutationProxy.INSTANCE.getKnowledgeProviderFor(player.getUUID()); this.inputLocks = (IItemHandlerModifiable) provider.getInputAndLocks(); updateClientTargets(); }
    @Override public int getContainerSize() { return 27; }
    @Override public ItemStack getItem(int slot) { return slot < 9 ? inputLocks.getStackInSlot(slot) : slots.get(slot - 9); }
    @Override public void setItem(int slot, ItemStack stack) { if (slot < 9) inputLocks.setStackInSlot(slot, stack); else slots.set(slot - 9, stack); }
    public boolean isServer() { return !player.level().isClientSide; }
    public BigInteger getAvailableEmc() { return provider.getEmc(); }
    public void addEmc(BigInteger value) { provider.setEmc(provider.getEmc().add(value)); }
    public void removeEmc(BigInteger value) { provider.setEmc(provider.getEmc().subtract(value)); }
    public void handleKnowledge(ItemStack stack) { provider.addKnowledge(stack); updateClientTargets(); }
    public void handleUnlearn(ItemStack stack) { provider.removeKnowledge(stack); updateClientTargets(); }
    public int getKnowledgeSize() { return knowledgeSize; }
    private boolean doesItemMatchFilter(ItemStack stack) { return filter.isEmpty() || stack.getHoverName().getString().toLowerCase(Locale.ROOT).contains(filter); }
    public void updateClientTargets() {
        ItemStack lock = getItem(8);
        long lockValue = IEMCProxy.INSTANCE.getValue(lock);
        BigInteger ceiling = lock.isEmpty() ? getAvailableEmc() : getAvailableEmc().min(BigInteger.valueOf(lockValue));
        List<ItemStack> targets = provider.getKnowledge().stream().map(ItemInfo::createStack)
                .filter(stack -> IEMCProxy.INSTANCE.getValue(stack) > 0 && BigInteger.valueOf(IEMCProxy.INSTANCE.getValue(stack)).compareTo(ceiling) <= 0 && !ItemStack.isSameItemSameComponents(stack, lock) && doesItemMatchFilter(stack))
                .sorted(Comparator.comparingLong(IEMCProxy.INSTANCE::getValue).reversed()).skip(searchpage * 12L).toList();
        knowledgeSize = targets.size();
        for (int i = 11; i < 27; i++) setItem(i, ItemStack.EMPTY);
        int slot = 11;
        if (provider.hasKnowledge(lock) && BigInteger.valueOf(lockValue).compareTo(getAvailableEmc()) <= 0) setItem(slot++, lock.copyWithCount(1));
        for (ItemStack target : targets) if (slot < 23) setItem(slot++, target);
        // On the client this stub copies the filter and page straight into the same player's open
        // table on the integrated server through ServerLifecycleHooks, unlike ProjectE, which
        // sends them to the server as a network packet. With no local server, the server copy is
        // not updated.
        if (!isServer() && ServerLifecycleHooks.getCurrentServer() != null) syncServerCopy(ServerLifecycleHooks.getCurrentServer().getPlayerList().getPlayer(player.getUUID()));
    }
    private void syncServerCopy(ServerPlayer server) {
        if (server == null) return;
        for (Slot slot : server.containerMenu.slots) if (slot.container instanceof TransmutationInventory inventory) { inventory.filter = filter; inventory.searchpage = searchpage; inventory.updateClientTargets(); return; }
    }
}
