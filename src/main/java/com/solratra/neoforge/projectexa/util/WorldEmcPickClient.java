/*
 * Turns a pick-block press into a server request for the targeted block: onPick forwards to
 * tryHandle, which returns false and leaves the event alone unless every condition holds, then
 * cancels it and sends the block position with a bulk flag.
 */
package com.solratra.neoforge.projectexa.util;

import com.solratra.neoforge.projectexa.config.JeiEmcClientState;
import com.solratra.neoforge.projectexa.net.packets.to_server.PacketWorldEmcPick;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Handles the pick-block key at lowest priority: when the player carries an
 * arcane tablet and lacks the targeted block, asks the server to provide it.
 */
@EventBusSubscriber(modid = "projectexa", value = Dist.CLIENT)
public final class WorldEmcPickClient {
	private WorldEmcPickClient() {
	}

	/**
	 * Lowest priority lets tryHandle see cancellations made by other listeners and skip those
	 * events.
	 */
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void onPick(InputEvent.InteractionKeyMappingTriggered event) {
		tryHandle(event);
	}

	/**
	 * Returns true only when a request was sent.
	 */
	public static boolean tryHandle(InputEvent.InteractionKeyMappingTriggered event) {
		var mc = Minecraft.getInstance();
		if (!JeiEmcClientState.isWorldPickEnabled() || event.isCanceled() || !event.isPickBlock() || mc.screen != null
				|| mc.player == null || mc.level == null || mc.player.isCreative() || mc.player.isSpectator()
				|| !ArcaneTabletAccess.hasTablet(mc.player)
				|| !(mc.hitResult instanceof BlockHitResult hit) || hit.getType() != HitResult.Type.BLOCK)
			return false;

		// The picked stack comes from the block's clone stack, the same item a vanilla pick would
		// look for.
		var picked = mc.level.getBlockState(hit.getBlockPos())
				.getCloneItemStack(hit, mc.level, hit.getBlockPos(), mc.player);
		if (picked.isEmpty())
			return false;

		// Shift marks the request as bulk.
		boolean bulk = Screen.hasShiftDown();
		var current = mc.player.getMainHandItem();
		// Example: holding 10 of the targeted block, not a full stack, with shift pressed asks for
		// a top-up even though the item is already in the inventory.
		boolean canTopUp = bulk && !current.isEmpty()
				&& current.getCount() < current.getMaxStackSize()
				&& ItemStack.isSameItemSameComponents(current, picked)
				&& ItemStack.isSameItemSameComponents(current, Util.cleanStack(picked));
		// Otherwise an item already in the inventory is left to the vanilla pick.
		if (!canTopUp && mc.player.getInventory().findSlotMatchingItem(picked) >= 0)
			return false;

		// Cancelling keeps the vanilla pick from also running.
		event.setCanceled(true);
		PacketDistributor.sendToServer(new PacketWorldEmcPick(hit.getBlockPos(), bulk));
		return true;
	}
}
