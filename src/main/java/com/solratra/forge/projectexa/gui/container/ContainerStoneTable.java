/*
 * A menu with no slots of its own that shows the player inventory and applies BURN or TRANSMUTE
 * through the player's knowledge provider. handleAction changes the provider's EMC and, when BURN
 * learns a new item, its knowledge. It then syncs EMC to a server-side player and broadcasts the
 * menu's changes.
 */
package com.solratra.forge.projectexa.gui.container;

import com.solratra.forge.projectexa.registries.MenuTypes;
import com.solratra.forge.projectexa.util.Util;

import java.math.BigInteger;

import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.api.capabilities.IKnowledgeProvider;
import moze_intel.projecte.api.proxy.IEMCProxy;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * The stone table: a plain transmutation table without slots of its own. BURN turns the carried
 * stack into EMC and learns it; TRANSMUTE buys the target item with EMC. It shows the player's
 * inventory below its buttons, so a stack can be picked up and carried to BURN.
 */
public class ContainerStoneTable extends ContainerBase {
    public enum Action {
        BURN,
        TRANSMUTE
    }

    public ContainerStoneTable(int containerId, Inventory playerInventory) {
        super(MenuTypes.STONE_TABLE.get(), containerId, playerInventory);
        // Main grid rows land at y 98, 116 and 134, and the hotbar at y 156 (98 + 58).
        addPlayerInventory(8, 98);
    }

    @Override
    public boolean m_6875_(Player player) {
        // Validity depends only on the player being alive, since no block or item backs this menu.
        return player.m_6084_();
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        // Shift-click moves nothing and returns the empty stack, because the menu owns no slots to
        // move stacks into.
        return ItemStack.f_41583_;
    }

    /**
     * shiftHeld works on a whole stack instead of one item.
     */
    public void handleAction(Action action, ItemStack target, boolean shiftHeld) {
        Player player = getPlayer();
        IKnowledgeProvider provider = Util.getKnowledgeProvider(player);
        // Without a knowledge provider nothing changes and nothing is synced.
        if (provider == null) {
            return;
        }
        if (action == Action.BURN) {
            ItemStack carried = m_142621_();
            ItemStack clean = Util.cleanStack(carried);
            long value = clean.m_41619_() ? 0 : IEMCProxy.INSTANCE.getValue(clean);
            // An empty carried stack, or one without a positive EMC value, stops here, so nothing
            // is consumed.
            if (value <= 0) {
                return;
            }
            // The count is read before the stack shrinks; reading it afterwards would give zero
            // for a whole-stack burn.
            int count = shiftHeld ? carried.m_41613_() : 1;
            carried.m_41774_(count);
            // Example: shift-burning 64 items worth 8 each removes the whole stack and adds 512
            // EMC. BigInteger keeps the product from overflowing a long.
            provider.setEmc(provider.getEmc().add(BigInteger.valueOf(value).multiply(BigInteger.valueOf(count))));
            // Knowledge is synced only when the item was newly learned and the player is
            // server-side.
            if (provider.addKnowledge(clean) && player instanceof ServerPlayer serverPlayer) {
                provider.syncKnowledgeChange(serverPlayer, ItemInfo.fromStack(clean), true);
            }
        } else {
            ItemStack clean = Util.cleanStack(target);
            // Only items the player already knows, with a positive EMC value, can be bought.
            long value = clean.m_41619_() || !provider.hasKnowledge(clean) ? 0 : IEMCProxy.INSTANCE.getValue(clean);
            if (value <= 0) {
                return;
            }
            BigInteger unit = BigInteger.valueOf(value);
            // The count is the smaller of the affordable units and the request (one, or a full
            // stack with shift). Example: 100 EMC at 30 each with shift and max stack 64 gives
            // min(3, 64) = 3.
            int count = Util.safeIntValue(provider.getEmc().divide(unit).min(BigInteger.valueOf(shiftHeld ? clean.m_41741_() : 1)));
            if (count <= 0) {
                return;
            }
            // The EMC is deducted before the items are handed over.
            provider.setEmc(provider.getEmc().subtract(unit.multiply(BigInteger.valueOf(count))));
            Util.returnToInventory(player.m_150109_(), player, clean.m_255036_(count), true);
        }
        if (player instanceof ServerPlayer serverPlayer) {
            provider.syncEmc(serverPlayer);
        }
        // Broadcasting pushes the changed inventory and carried stack to the client.
        m_38946_();
    }
}
