/*
 * Supplies a container screen whose menu has no menu type and container id -1, never reports
 * itself valid and returns an empty stack on every shift-click. The screen draws no background and
 * remembers the player it was built for.
 */
package com.solratra.neoforge.projectexa.integrations.jei;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public final class JeiArcaneTransferScreen extends AbstractContainerScreen<AbstractContainerMenu> {
    private final Player player;

    public JeiArcaneTransferScreen(Player player) {
        // Each screen gets its own menu, an empty title and the player's own inventory.
        super(new TransferMenu(), player.getInventory(), Component.empty());
        this.player = player;
    }

    /**
     * Compares by reference, so a different Player object for the same person gives false.
     */
    public boolean isFor(Player player) {
        return this.player == player;
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
    }

    private static final class TransferMenu extends AbstractContainerMenu {
        private TransferMenu() {
            super(null, -1);
        }

        @Override
        public ItemStack quickMoveStack(Player player, int index) {
            return ItemStack.EMPTY;
        }

        @Override
        public boolean stillValid(Player player) {
            return false;
        }
    }
}
