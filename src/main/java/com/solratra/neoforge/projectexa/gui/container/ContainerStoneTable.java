package com.solratra.neoforge.projectexa.gui.container;

import com.solratra.neoforge.projectexa.registries.MenuTypes;
import com.solratra.neoforge.projectexa.util.Util;

import java.math.BigInteger;

import moze_intel.projecte.api.capabilities.IKnowledgeProvider;
import moze_intel.projecte.api.proxy.IEMCProxy;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * The stone table: a plain transmutation table without slots of its own, showing the player's
 * inventory so a stack can be carried. BURN turns the carried stack into EMC and learns it;
 * TRANSMUTE buys the target item with EMC.
 */
public class ContainerStoneTable extends AbstractContainerMenu {
    public enum Action {
        BURN,
        TRANSMUTE
    }

    private final Player player;

    public ContainerStoneTable(int containerId, Inventory playerInventory) {
        super(MenuTypes.STONE_TABLE.get(), containerId);
        this.player = playerInventory.player;
        // Below the screen's target buttons: three rows of the main inventory, then the hotbar.
        for (int i = 0; i < 36; i++) addSlot(new Slot(playerInventory, i < 27 ? i + 9 : i - 27, 8 + i % 9 * 18, i < 27 ? 98 + i / 9 * 18 : 156));
    }

    public Player getPlayer() {
        return player;
    }

    @Override
    public boolean stillValid(Player player) {
        return player.isAlive();
    }

    /**
     * shiftHeld works on a whole stack instead of one item.
     */
    public void handleAction(Action action, ItemStack target, boolean shiftHeld) {
        IKnowledgeProvider provider = Util.getKnowledgeProvider(player);
        if (provider == null) return;
        if (action == Action.BURN) {
            ItemStack carried = getCarried();
            ItemStack clean = Util.cleanStack(carried);
            long value = clean.isEmpty() ? 0 : IEMCProxy.INSTANCE.getValue(clean);
            if (value <= 0) return;
            int count = shiftHeld ? carried.getCount() : 1;
            carried.shrink(count);
            provider.setEmc(provider.getEmc().add(BigInteger.valueOf(value).multiply(BigInteger.valueOf(count))));
            if (!provider.hasKnowledge(clean)) provider.addKnowledge(clean);
        } else {
            ItemStack clean = Util.cleanStack(target);
            long value = clean.isEmpty() || !provider.hasKnowledge(clean) ? 0 : IEMCProxy.INSTANCE.getValue(clean);
            if (value <= 0) return;
            BigInteger unit = BigInteger.valueOf(value);
            int count = Util.safeIntValue(provider.getEmc().divide(unit).min(BigInteger.valueOf(shiftHeld ? clean.getMaxStackSize() : 1)));
            if (count <= 0) return;
            provider.setEmc(provider.getEmc().subtract(unit.multiply(BigInteger.valueOf(count))));
            Util.returnToInventory(player.getInventory(), player, clean.copyWithCount(count), true);
        }
        if (player instanceof ServerPlayer serverPlayer) provider.syncEmc(serverPlayer);
        broadcastChanges();
    }
}
