/*
 * Block entity with an owner check whose NBT filter switch is stored in the FILTER block-state
 * property, not in entity data. toggleFilter runs only on the server and only for callers who pass
 * the ownership check; it flips the state and tells the player the new setting.
 */
package com.solratra.neoforge.projectexa.block.entity;

import com.solratra.neoforge.projectexa.util.Lang;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class BlockEntityNBTFilterable extends BlockEntityOwnable {
	/**
	 * The block's state definition must include this property for getFilterStatus to read it.
	 */
	public static final BooleanProperty FILTER = BooleanProperty.create("filter");

	public BlockEntityNBTFilterable(BlockEntityType<?> blockEntityType, BlockPos pos, BlockState state) {
		super(blockEntityType, pos, state);
	}

	public void toggleFilter(Player pl) {
		// Client-side calls do nothing; the server's state change reaches clients through the
		// block update.
		if (this.level == null || this.level.isClientSide) return;

		// The filter is flipped only when handleActivation with CHECK_OWNERSHIP returns true.
		if (this.handleActivation(pl, ActivationType.CHECK_OWNERSHIP)) {
			boolean status = this.getFilterStatus();

			if (status) {
				this.setFilterStatus(false);
				// Passing true shows the message in the action bar rather than in chat.
				pl.displayClientMessage(Lang.NBT_FILTER_DISABLED.translateColored(ChatFormatting.RED), true);
			} else {
				this.setFilterStatus(true);
				pl.displayClientMessage(Lang.NBT_FILTER_ENABLED.translateColored(ChatFormatting.GREEN), true);
			}
		}
	}

	public boolean getFilterStatus() {
		return this.getBlockState().getValue(FILTER);
	}

	public void setFilterStatus(boolean status) {
		if (this.level == null || this.level.isClientSide) return;

		// setBlockAndUpdate writes the new state and notifies neighbours and clients.
		this.level.setBlockAndUpdate(this.getBlockPos(), this.getBlockState().setValue(FILTER, status));
	}
}
