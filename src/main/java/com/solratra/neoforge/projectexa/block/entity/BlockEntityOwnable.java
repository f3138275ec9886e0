package com.solratra.neoforge.projectexa.block.entity;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A block entity that belongs to the player who placed it.
 */
public class BlockEntityOwnable extends BlockEntity {
    /**
     * The owner's UUID; null while nobody owns the block.
     */
    @Nullable
    protected UUID owner;

    public BlockEntityOwnable(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public void setOwner(Player player) {
        this.owner = player.getUUID();
    }

    /**
     * Whether the player may use the block in the given way. A block nobody owns lets everyone
     * through.
     */
    public boolean handleActivation(Player player, ActivationType type) {
        return switch (type) {
            case CHECK_OWNERSHIP -> owner == null || owner.equals(player.getUUID());
        };
    }

    public enum ActivationType {
        /**
         * Only the owner passes.
         */
        CHECK_OWNERSHIP
    }
}
