package com.solratra.neoforge.projectexa.util;

import com.solratra.neoforge.projectexa.gui.container.ContainerArcaneTransmutationTablet;
import com.solratra.neoforge.projectexa.integrations.curios.CuriosIntegration;
import com.solratra.neoforge.projectexa.registries.Items;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;

/**
 * Finds the arcane transmutation tablet a player carries and opens it.
 */
public final class ArcaneTabletAccess {
    private ArcaneTabletAccess() {
    }

    /**
     * Searches every inventory slot, then every curios slot. Null players have no tablet.
     */
    public static boolean hasTablet(@Nullable Player player) {
        return player != null && has(player, Items.ARCANE_TRANSMUTATION_TABLET.get());
    }

    public static boolean has(Player player, Item tablet) {
        var inventory = player.getInventory();
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            if (inventory.getItem(i).is(tablet)) return true;
        }
        var curios = CuriosIntegration.getAll(player);
        if (curios != null) {
            for (int i = 0; i < curios.getSlots(); i++) {
                if (curios.getStackInSlot(i).is(tablet)) return true;
            }
        }
        return false;
    }

    /**
     * Opens the tablet menu for a player who carries a tablet; false when there is none.
     */
    public static boolean openFromInventory(ServerPlayer player) {
        if (!hasTablet(player)) return false;
        player.openMenu(new SimpleMenuProvider((id, inventory, ignored) -> new ContainerArcaneTransmutationTablet(id, inventory),
                Component.translatable("item.projectexa.arcane_transmutation_tablet")));
        return player.containerMenu instanceof ContainerArcaneTransmutationTablet;
    }
}
