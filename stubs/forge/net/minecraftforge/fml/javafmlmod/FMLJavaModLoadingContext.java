// Stand-in for Forge's FMLJavaModLoadingContext: what the loader hands a mod's constructor.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.config.ModConfig;

public class FMLJavaModLoadingContext {
    private final ModContainer container;
    public FMLJavaModLoadingContext(ModContainer container) { this.container = container; }
    public IEventBus getModEventBus() { return container.getEventBus(); }
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) { new ModConfig(type, spec, container, fileName); }
}
