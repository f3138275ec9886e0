/*
 * Places and serves condenser MK3 block entities. Each one is created from the condenser type,
 * ticked only on the server, owned by whoever placed it, and opened on right-click. The block
 * itself holds no state; the sneak flag passed to the block entity picks the input or output menu.
 */
package com.solratra.neoforge.projectexa.block;

import com.solratra.neoforge.projectexa.block.entity.BlockEntityCondenserMK3;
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
 * The condenser MK3: its block entity, owned by whoever placed it, is ticked on the server. Using
 * the block opens the input menu, or the output menu while sneaking.
 */
public class BlockCondenserMK3 extends Block implements EntityBlock {
    public BlockCondenserMK3(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return BlockEntityTypes.CONDENSER_MK3.get().create(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The client gets no ticker, so burning input and filling output run only on the server.
        return level.isClientSide ? null : (tickLevel, pos, tickState, blockEntity) -> ((BlockEntityCondenserMK3) blockEntity).tick();
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        // A non-player placer leaves the owner null, and anyone can then open the menus.
        if (placer instanceof Player player && level.getBlockEntity(pos) instanceof BlockEntityOwnable ownable) ownable.setOwner(player);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // The sneak state is read at click time. The block entity builds a fresh provider whose
        // menu refuses anyone but the owner.
        if (player instanceof ServerPlayer serverPlayer && level.getBlockEntity(pos) instanceof BlockEntityCondenserMK3 condenser) serverPlayer.openMenu(condenser.menu(player.isShiftKeyDown()));
        // SUCCESS on the client, which swings the arm; CONSUME on the server.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
