/*
 * Places and serves collector block entities. newBlockEntity creates one from the shared collector
 * type, and getTicker hands server ticks to its tick method. setPlacedBy records the placing
 * player as owner. A server-side right-click opens the block entity as its own menu, and the owner
 * check happens inside that menu.
 */
package com.solratra.neoforge.projectexa.block;

import com.solratra.neoforge.projectexa.block.entity.BlockEntityCollector;
import com.solratra.neoforge.projectexa.block.entity.BlockEntityOwnable;
import com.solratra.neoforge.projectexa.registries.BlockEntityTypes;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * A collector of tier 1 to 3: its block entity, owned by whoever placed it, is ticked on the
 * server, and using the block opens its menu.
 */
public class BlockCollector extends Block implements EntityBlock {
    /**
     * Only stored on the block; newBlockEntity does not pass it, so the block entity's tier comes
     * from its own constructor.
     */
    private final int tier;

    public BlockCollector(BlockBehaviour.Properties properties, int tier) {
        super(properties);
        this.tier = tier;
    }

    public int getTier() {
        return tier;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return BlockEntityTypes.COLLECTOR.get().create(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The client gets no ticker, so EMC generation and transfer run only on the server.
        return level.isClientSide ? null : (tickLevel, pos, tickState, blockEntity) -> ((BlockEntityCollector) blockEntity).tick();
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        // Only a player placer becomes owner. Placed any other way, the owner stays null and
        // handleActivation lets everyone open it.
        if (placer instanceof Player player && level.getBlockEntity(pos) instanceof BlockEntityOwnable ownable) ownable.setOwner(player);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // Opening happens only on the server. createMenu returns null for anyone but the owner, so
        // no screen opens for them.
        if (player instanceof ServerPlayer serverPlayer && level.getBlockEntity(pos) instanceof BlockEntityCollector collector) serverPlayer.openMenu(collector);
        // Gives SUCCESS on the client, which swings the arm, and CONSUME on the server.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
