// Stand-in for Jade's WailaClientRegistration: on first use hands itself to the @WailaPlugin classes the loader found, and keeps the block component providers they register, by uid.
package snownee.jade.impl;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.neoforged.fml.ModLoader;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaPlugin;

public class WailaClientRegistration implements IWailaClientRegistration {
    public static final WailaClientRegistration INSTANCE = new WailaClientRegistration();
    static { for (IWailaPlugin plugin : ModLoader.<IWailaPlugin>plugins("snownee.jade.api.WailaPlugin", c -> true)) plugin.registerClient(INSTANCE); }
    private final Map<ResourceLocation, Map.Entry<IBlockComponentProvider, Class<? extends Block>>> blockProviders = new LinkedHashMap<>();
    @Override public void registerBlockComponent(IBlockComponentProvider provider, Class<? extends Block> blockClass) { blockProviders.put(provider.getUid(), Map.entry(provider, blockClass)); }
    public List<IBlockComponentProvider> getBlockProviders(Block block) { return blockProviders.values().stream().filter(e -> e.getValue().isInstance(block)).map(Map.Entry::getKey).toList(); }
}
