package com.solratra.neoforge.projectexa.block.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solratra.neoforge.projectexa.NeoForgeBoot;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

class NbtFilterToggleTest {
    @Test
    void onlyTheOwnerTogglesTheFilterState() {
        ServerLevel level = NeoForgeBoot.server().overworld();
        ServerPlayer owner = NeoForgeBoot.newPlayer("filter_owner");
        ServerPlayer other = NeoForgeBoot.newPlayer("filter_other");
        BlockPos pos = new BlockPos(3, 70, 3);
        BlockState state = new Block().defaultBlockState().setValue(BlockEntityNBTFilterable.FILTER, false);
        level.setBlockAndUpdate(pos, state);
        BlockEntityNBTFilterable filter = new BlockEntityNBTFilterable(null, pos, state);
        filter.setLevel(level);
        filter.setOwner(owner);

        filter.toggleFilter(other);
        assertFalse(filter.getFilterStatus());
        assertTrue(other.messages.isEmpty());

        filter.toggleFilter(owner);
        assertTrue(level.getBlockState(pos).getValue(BlockEntityNBTFilterable.FILTER));
        filter.toggleFilter(owner);
        assertFalse(filter.getFilterStatus());
        assertEquals("text.projectexa.nbt_filter.enabled[GREEN]", owner.messages.get(0).toString());
        assertEquals("text.projectexa.nbt_filter.disabled[RED]", owner.messages.get(1).toString());
    }
}
