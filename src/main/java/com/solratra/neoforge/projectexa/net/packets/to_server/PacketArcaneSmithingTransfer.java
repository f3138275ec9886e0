/*
 * Handles a client request to fill a smithing recipe into the arcane transmutation tablet, given
 * one list of candidate stacks for each of the three smithing slots and a flag for transferring as
 * many as possible. The server checks the target menu, the tablet, the slot count, knowledge of
 * the smithing table and the recipe id, opens the tablet from the inventory if another menu is
 * open, then delegates the filling to the tablet menu. When the transfer id is non-negative it
 * answers with PacketArcaneRecipeTransferResult carrying that id, the then-open container id and
 * the success flag.
 */
package com.solratra.neoforge.projectexa.net.packets.to_server;

import com.solratra.neoforge.projectexa.Main;
import com.solratra.neoforge.projectexa.gui.container.ContainerArcaneTransmutationTablet;
import com.solratra.neoforge.projectexa.net.packets.IPacket;
import com.solratra.neoforge.projectexa.net.packets.to_client.PacketArcaneRecipeTransferResult;
import com.solratra.neoforge.projectexa.util.ArcaneTabletAccess;
import com.solratra.neoforge.projectexa.util.RecipeTransferUtil;
import com.solratra.neoforge.projectexa.util.Util;

import java.util.List;

import moze_intel.projecte.api.capabilities.IKnowledgeProvider;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.SmithingRecipe;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record PacketArcaneSmithingTransfer(int containerId,
										   ResourceLocation recipeId,
										   List<List<ItemStack>> choices,
										   boolean transferAll,
										   int transferId) implements IPacket {

	public static final CustomPacketPayload.Type<PacketArcaneSmithingTransfer> TYPE =
			new CustomPacketPayload.Type<>(Main.rl("arcane_smithing_transfer"));

	/**
	 * Wire order matches this list; candidateListCodec(3) handles the nested candidate lists for
	 * the three slots.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, PacketArcaneSmithingTransfer> STREAM_CODEC =
			StreamCodec.composite(
					ByteBufCodecs.VAR_INT, PacketArcaneSmithingTransfer::containerId,
					ResourceLocation.STREAM_CODEC, PacketArcaneSmithingTransfer::recipeId,
					RecipeTransferUtil.candidateListCodec(3), PacketArcaneSmithingTransfer::choices,
					ByteBufCodecs.BOOL, PacketArcaneSmithingTransfer::transferAll,
					ByteBufCodecs.VAR_INT, PacketArcaneSmithingTransfer::transferId,
					PacketArcaneSmithingTransfer::new
			);

	@Override
	public void handle(IPayloadContext context) {
		// Contexts without a server player are dropped without sending any result.
		if (!(context.player() instanceof ServerPlayer player)) {
			return;
		}

		boolean success = this.transfer(player);
		// A negative transfer id means the client asked for no reply.
		if (this.transferId >= 0) {
			// The container id is read after the transfer, so if the tablet was opened from the
			// inventory the reply carries the new menu's id rather than the one in the request.
			PacketDistributor.sendToPlayer(player,
					new PacketArcaneRecipeTransferResult(
							this.transferId,
							player.containerMenu.containerId,
							success));
		}
	}

	private boolean transfer(ServerPlayer player) {
		// The request must target the menu open now (or none: -1 comes from JEI's container-less
		// screen), the player must have a tablet, and there must be one choice list for each of
		// the three smithing slots.
		if (this.containerId != -1 && player.containerMenu.containerId != this.containerId
				|| !ArcaneTabletAccess.hasTablet(player)
				|| this.choices.size() != 3) {
			return false;
		}

		// A missing knowledge provider counts as a refusal, the same as lacking knowledge of the
		// smithing table.
		IKnowledgeProvider provider = Util.getKnowledgeProvider(player);
		if (provider == null || !provider.hasKnowledge(new ItemStack(Items.SMITHING_TABLE))) {
			return false;
		}

		// Unknown recipe ids and recipes of any other kind both fail here.
		RecipeHolder<?> holder = player.server.getRecipeManager().byKey(this.recipeId).orElse(null);
		if (holder == null || !(holder.value() instanceof SmithingRecipe recipe)) {
			return false;
		}
		// This comes after the cheaper checks, so a request that would be refused anyway never
		// opens a menu; if no tablet could be opened the transfer fails.
		if (!(player.containerMenu instanceof ContainerArcaneTransmutationTablet) && !ArcaneTabletAccess.openFromInventory(player)) {
			return false;
		}
		// The open menu is checked again because openFromInventory may have replaced it; final
		// success is whatever the tablet's own transfer returns.
		return player.containerMenu instanceof ContainerArcaneTransmutationTablet menu
				&& menu.getPlayer() == player
				&& menu.stillValid(player)
				&& menu.transferSmithingRecipe(recipe, this.choices, this.transferAll);
	}

	@Override
	public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
