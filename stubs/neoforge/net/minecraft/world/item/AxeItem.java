// Stand-in for Minecraft's AxeItem: which blocks an axe strips into which.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class AxeItem extends Item {
    public static final Map<Block, Block> STRIPPABLES = new HashMap<>();
    public AxeItem(Item.Properties properties) { super(properties); }
    /**
     * The log's axis is not copied to the stripped state, unlike Minecraft.
     */
    public static BlockState getAxeStrippingState(BlockState state) { Block block = STRIPPABLES.get(state.getBlock()); return block == null ? null : block.defaultBlockState(); }
}
