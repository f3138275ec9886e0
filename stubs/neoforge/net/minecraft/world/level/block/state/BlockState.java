// Stand-in for Minecraft's BlockState: a state of a block with its property values.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

public class BlockState {
    private final Block block;
    public BlockState(Block block) { this.block = block; }
    public Block getBlock() { return block; }
    private Map<Property<?>, Comparable<?>> values = Map.of();
    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T getValue(Property<T> property) { T value = (T) values.get(property); if (value == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block); return value; }
    /**
     * Any property is accepted and each call makes a new state, unlike Minecraft, which throws for
     * a property the block lacks and reuses shared states.
     */
    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) { BlockState state = new BlockState(block); state.values = new HashMap<>(values); state.values.put(property, value); return state; }
    public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hitResult) { return block.useWithoutItem(this, level, hitResult.getBlockPos(), player, hitResult); }
    public ItemStack getCloneItemStack(HitResult target, Level level, BlockPos pos, Player player) { return new ItemStack(block.asItem()); }
}
