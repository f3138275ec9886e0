/*
 * A placeholder container screen tied to one player, built on a menu with no slots whose
 * tick-and-mouse drawing override paints nothing; isFor lets callers check which player it was
 * made for.
 */
package com.solratra.forge.projectexa.integrations.jei;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public final class JeiArcaneTransferScreen extends AbstractContainerScreen<AbstractContainerMenu> {
	private final Player player;

	/**
	 * The player supplies the inventory argument to the superclass, and the player is also kept
	 * for isFor.
	 */
	public JeiArcaneTransferScreen(Player player) {
		super(new TransferMenu(), player.m_150109_(), Component.m_237119_());

		this.player = player;
	}

	/**
	 * Compares references, so a different Player object for the same person gives false.
	 */
	public boolean isFor(Player player) {
		return this.player == player;
	}

	@Override
	protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
	}

	/**
	 * Built with no menu type and id -1, and it adds no slots. stillValid always returns false and
	 * quickMoveStack always returns the empty stack.
	 */
	private static final class TransferMenu extends AbstractContainerMenu {
		private TransferMenu() {
			super(null, -1);
		}

		@Override
		public ItemStack m_7648_(Player player, int slotId) {
			return ItemStack.f_41583_;
		}

		@Override
		public boolean m_6875_(Player player) {
			return false;
		}
	}
}
