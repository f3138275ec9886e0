// Stand-in for Jade's WailaClientRegistration: keeps the block component providers plugins register, by uid.
package snownee.jade.impl;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IWailaClientRegistration;

public class WailaClientRegistration implements IWailaClientRegistration {
    public static final WailaClientRegistration INSTANCE = new WailaClientRegistration();
    private final Map<ResourceLocation, Map.Entry<IBlockComponentProvider, Class<? extends Block>>> blockProviders = new LinkedHashMap<>();
    @Override public void registerBlockComponent(IBlockComponentProvider provider, Class<? extends Block> blockClass) { blockProviders.put(provider.getUid(), Map.entry(provider, blockClass)); }
    /**
     * Providers come back in registration order, while Jade orders block providers by priority.
     */
    public List<IBlockComponentProvider> getBlockProviders(Block block) { return blockProviders.values().stream().filter(e -> e.getValue().isInstance(block)).map(Map.Entry::getKey).toList(); }
}
