// Stand-in for Minecraft's Level: a dimension with its block states, block entities (ticked with their blocks' tickers), recipes, potion brewing, dropped items and game time.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Blocks live in a map where unset positions read as air. setBlock ignores flags, sends no
 * neighbour updates and always returns true. Block entities are made at once and ticked only
 * through tickBlockEntities. Drops go to droppedItems instead of becoming entities. getServer
 * gives null and registryAccess is empty, unlike a running Minecraft level.
 */
public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
    private static final BlockState AIR = new Block().defaultBlockState();
    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    public final List<ItemStack> droppedItems = new ArrayList<>();
    protected Level(ResourceKey<Level> dimension) { this.dimension = dimension; }
    public ResourceKey<Level> dimension() { return dimension; }
    public abstract RecipeManager getRecipeManager();
    public RegistryAccess registryAccess() { return RegistryAccess.EMPTY; }
    public FeatureFlagSet enabledFeatures() { return FeatureFlags.DEFAULT_FLAGS; }
    private final PotionBrewing potionBrewing = PotionBrewing.bootstrap(enabledFeatures());
    public PotionBrewing potionBrewing() { return potionBrewing; }
    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, AIR); }
    public boolean isEmptyBlock(BlockPos pos) { return getBlockState(pos) == AIR; }
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final Map<BlockPos, Runnable> blockEntityTickers = new LinkedHashMap<>();
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = blocks.put(pos, state);
        if (old != null && old.getBlock() == state.getBlock()) return true;
        blockEntities.remove(pos);
        blockEntityTickers.remove(pos);
        if (state.getBlock() instanceof EntityBlock block) addBlockEntity(block, state, block.newBlockEntity(pos, state));
        return true;
    }
    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void addBlockEntity(EntityBlock block, BlockState state, T blockEntity) {
        if (blockEntity == null) return;
        blockEntity.setLevel(this);
        blockEntities.put(blockEntity.getBlockPos(), blockEntity);
        BlockEntityTicker<T> ticker = block.getTicker(this, state, (BlockEntityType<T>) blockEntity.getType());
        if (ticker != null) blockEntityTickers.put(blockEntity.getBlockPos(), () -> ticker.tick(this, blockEntity.getBlockPos(), blockEntity.getBlockState(), blockEntity));
    }
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
    protected void tickBlockEntities() { List.copyOf(blockEntityTickers.values()).forEach(Runnable::run); }
    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, 3); }
    public boolean isClientSide;
    protected long gameTime;
    public long getGameTime() { return gameTime; }
    public net.minecraft.server.MinecraftServer getServer() { return null; }
}
