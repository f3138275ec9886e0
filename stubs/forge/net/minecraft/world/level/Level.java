// Stand-in for Minecraft's Level: a world.
package net.minecraft.world.level;
import net.minecraft.server.MinecraftServer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import java.util.HashMap;
import java.util.Map;

public abstract class Level {
    public final Map<BlockPos, BlockState> blockStates = new HashMap<>();
    public BlockState m_8055_(BlockPos pos) { return blockStates.getOrDefault(pos, new BlockState(ItemStack.EMPTY)); }
    public RecipeManager m_7465_() { return null; }
    public ResourceKey<Level> m_46472_() { return new ResourceKey<>(new ResourceLocation("overworld")); }
    public MinecraftServer m_7654_() { return null; }
    public RegistryAccess m_9598_() { return m_7654_().m_206579_(); }
    public boolean isClientSide;
    public MinecraftServer getServer() { return m_7654_(); }
    /**
     * Uses the server tick count, or 0 without a server; Minecraft reads the game time from the
     * level data.
     */
    public long m_46467_() { return m_7654_() == null ? 0 : m_7654_().getTickCount(); }
}
