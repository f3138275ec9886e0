/*
 * Handles a client request to turn stored EMC into copies of one item and put them somewhere. A
 * destination of -2 means the main inventory, -1 the cursor stack and 0 to 8 that hotbar slot;
 * single caps the amount at one item, and creativeCursor with expectedCursor asks for delivery to
 * a creative cursor. After filtering stale or invalid requests, the handler works out how many
 * items EMC and free space allow, places them, or starts a JeiCreativeDelivery for creative
 * cursors, then deducts value times count from EMC, syncs it and reports in chat. Refusals that
 * have a reason send a red chat message through fail; the rest return silently.
 */
package com.solratra.neoforge.projectexa.net.packets.to_server;

import com.solratra.neoforge.projectexa.Main;
import com.solratra.neoforge.projectexa.config.Config;
import com.solratra.neoforge.projectexa.net.JeiCreativeDelivery;
import com.solratra.neoforge.projectexa.net.packets.IPacket;
import com.solratra.neoforge.projectexa.util.ArcaneTabletAccess;
import com.solratra.neoforge.projectexa.util.Util;

import java.math.BigInteger;

import moze_intel.projecte.api.capabilities.IKnowledgeProvider;
import moze_intel.projecte.api.proxy.IEMCProxy;

import net.minecraft.ChatFormatting;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.ItemHandlerHelper;
import net.neoforged.neoforge.items.wrapper.PlayerMainInvWrapper;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record PacketJeiTransmute(ItemStack requested,
								 int menuId,
								 int destination,
								 boolean single,
								 boolean creativeCursor,
								 ItemStack expectedCursor) implements IPacket {

	public static final CustomPacketPayload.Type<PacketJeiTransmute> TYPE =
			new CustomPacketPayload.Type<>(Main.rl("jei_transmute"));

	/**
	 * Destination is written as a plain int and menuId as a var-int; the decoder reads the six
	 * fields back in exactly this order.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, PacketJeiTransmute> STREAM_CODEC =
			StreamCodec.of((buffer, packet) -> {
				ItemStack.OPTIONAL_STREAM_CODEC.encode(buffer, packet.requested());
				buffer.writeVarInt(packet.menuId());
				buffer.writeInt(packet.destination());
				buffer.writeBoolean(packet.single());
				buffer.writeBoolean(packet.creativeCursor());
				ItemStack.OPTIONAL_STREAM_CODEC.encode(buffer, packet.expectedCursor());
			}, buffer -> new PacketJeiTransmute(
					ItemStack.OPTIONAL_STREAM_CODEC.decode(buffer), buffer.readVarInt(), buffer.readInt(),
					buffer.readBoolean(), buffer.readBoolean(), ItemStack.OPTIONAL_STREAM_CODEC.decode(buffer))
			);

	@Override
	public void handle(IPayloadContext context) {
		// The request must come from a non-spectator whose open menu still has the id it named and
		// is still valid, name a non-empty item and use a destination from -2 to 8; anything else
		// is dropped silently.
		if (!(context.player() instanceof ServerPlayer player)
				|| player.isSpectator()
				|| player.containerMenu.containerId != this.menuId
				|| this.requested.isEmpty()
				|| !player.containerMenu.stillValid(player)
				|| this.destination < -2
				|| this.destination > 8) {
			return;
		}

		// The creative path needs the cursor destination, a creative player and only the player's
		// own inventory menu open.
		final boolean useCreativeCursor = this.creativeCursor && this.destination == -1
				&& player.isCreative() && player.containerMenu == player.inventoryMenu;
		// A creative-cursor request that doesn't qualify is dropped instead of falling back to the
		// normal cursor path.
		if (this.creativeCursor && !useCreativeCursor) {
			return;
		}
		if (!Config.server.enableJeiEmcRetrieval.get() || !ArcaneTabletAccess.hasTablet(player)) {
			return;
		}
		// Only one creative delivery may be pending per player; a second one fails with the
		// "pending" message.
		if (useCreativeCursor && JeiCreativeDelivery.hasPending(player)) {
			fail(player, "pending");
			return;
		}

		ItemStack output = Util.cleanStack(this.requested);
		IKnowledgeProvider provider = Util.getKnowledgeProvider(player);

		if (output.isEmpty()) {
			return;
		}
		if (provider == null) {
			fail(player, "provider_unavailable");
			return;
		}
		// Items the player hasn't learned are refused without a message.
		if (!provider.hasKnowledge(output)) {
			return;
		}

		long valueLong = IEMCProxy.INSTANCE.getValue(output);
		// A non-positive EMC value counts as no value, so such items can never be produced.
		if (valueLong <= 0) {
			fail(player, "no_emc", output.getHoverName());
			return;
		}
		BigInteger valueBig = BigInteger.valueOf(valueLong);
		// Count is floor(EMC / value), capped at 1 or the max stack size; e.g. 1000 EMC at 64 each
		// gives 15, under a 64 cap. The cap keeps the result small enough for intValue.
		int byEmc = provider.getEmc().divide(valueBig)
				.min(BigInteger.valueOf(this.single ? 1 : output.getMaxStackSize()))
				.intValue();
		// Zero means EMC can't pay for even one item; the message shows the value of one.
		if (byEmc <= 0) {
			fail(player, "insufficient_emc", valueBig.toString());
			return;
		}

		int transmuted = 0;
		if (useCreativeCursor) {
			ItemStack expected = this.expectedCursor;
			if (!expected.isEmpty() && !ItemStack.isSameItemSameComponents(expected, output)) {
				fail(player, "different_item");
				return;
			}
			// Space is a full stack for an empty cursor, else the room left; e.g. 60 of 64 held
			// leaves 4, so 15 affordable becomes 4.
			int space = expected.isEmpty() ? output.getMaxStackSize()
					: expected.getMaxStackSize() - expected.getCount();
			// Math.max keeps an overfull stack from giving negative space.
			transmuted = Math.min(byEmc, Math.max(0, space));
			if (transmuted == 0) {
				fail(player, "no_space");
				return;
			}
			// result is what the cursor should hold once delivery is done; EMC for these items is
			// charged below, before the client confirms.
			ItemStack result = expected.isEmpty() ? output.copyWithCount(transmuted) : expected.copy();
			if (!expected.isEmpty()) {
				result.grow(transmuted);
			}
			JeiCreativeDelivery.begin(player, output.copyWithCount(transmuted), expected, result);
		} else if (this.destination == -2) {
			ItemStack toGive = output.copyWithCount(byEmc);
			// Items that don't fit are left in remaining and never given, so only the inserted
			// count is charged.
			ItemStack remaining = ItemHandlerHelper.insertItemStacked(
					new PlayerMainInvWrapper(player.getInventory()), toGive, false);
			transmuted = byEmc - remaining.getCount();
		} else {
			// The carried stack and inventory slots are the live stacks, so grow below changes
			// them in place.
			ItemStack existing = this.destination == -1
					? player.containerMenu.getCarried()
					: player.getInventory().getItem(this.destination);
			if (!existing.isEmpty() && !ItemStack.isSameItemSameComponents(existing, output)) {
				fail(player, "different_item");
				return;
			}

			int space = existing.isEmpty() ? output.getMaxStackSize() : existing.getMaxStackSize() - existing.getCount();
			transmuted = Math.min(byEmc, Math.max(0, space));
			if (transmuted == 0) {
				fail(player, "no_space");
				return;
			}
			if (existing.isEmpty()) {
				if (this.destination == -1) {
					player.containerMenu.setCarried(output.copyWithCount(transmuted));
				} else {
					player.getInventory().setItem(this.destination, output.copyWithCount(transmuted));
				}
			} else {
				existing.grow(transmuted);
			}
		}
		// This catches a main-inventory insert where nothing fit; the other paths already returned
		// on zero.
		if (transmuted == 0) {
			fail(player, "no_space");
			return;
		}

		if (transmuted > 0) {
			// Cost is value times count, e.g. 64 × 15 = 960 EMC.
			BigInteger cost = valueBig.multiply(BigInteger.valueOf(transmuted));
			provider.setEmc(provider.getEmc().subtract(cost));
			provider.syncEmc(player);
			player.getInventory().setChanged();
			// Syncing EMC and broadcasting the menu lets the client see both the new balance and
			// the new stacks.
			player.containerMenu.broadcastChanges();
			player.sendSystemMessage(Component.translatable("text.projectexa.jei_transmuted",
					transmuted, output.getHoverName(), cost.toString()));
		}
	}

	/**
	 * The reason selects the translation key suffix, and args fill that message's placeholders.
	 */
	private static void fail(ServerPlayer player, String reason, Object... args) {
		player.sendSystemMessage(Component.translatable("text.projectexa.jei_transmute." + reason, args)
				.withStyle(ChatFormatting.RED));
	}

	@Override
	public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
