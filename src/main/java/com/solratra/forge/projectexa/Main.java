/*
 * Entry point of the mod. The constructor registers the packet channel and every deferred registry
 * on the mod event bus. It adds server-tick and login listeners on the Forge game bus, registers
 * the common and client config files, and calls the Fuel, Matter, Star and chest registration
 * helpers. Common setup adds the RSI integrations only when RsiCompatibility reports them
 * available. Each server tick does three things: it pushes the JEI-retrieval and world-pick
 * settings to all players whenever either setting changes, runs the alchemical collection
 * collector, and then walks each player's inventory and Curios slots. In that walk it refreshes
 * bound warehouse items, stamps an owner on infinite fuel and marks alchemical-collection items as
 * enabled.
 */
package com.solratra.forge.projectexa;

import com.solratra.forge.projectexa.config.ClientConfig;
import com.solratra.forge.projectexa.config.Config;
import com.solratra.forge.projectexa.integrations.rsi.RsiCompatibility;
import com.solratra.forge.projectexa.integrations.rsi.RsiCraftingKnowledge;
import com.solratra.forge.projectexa.integrations.rsi.RsiEmcMaterialSource;
import com.solratra.forge.projectexa.integrations.rsi.RsiItemRetrieval;
import com.solratra.forge.projectexa.item.ItemPersonalEmcWarehouse;
import com.solratra.forge.projectexa.net.PacketHandler;
import com.solratra.forge.projectexa.net.packets.to_client.PacketJeiEmcConfig;
import com.solratra.forge.projectexa.registries.BlockEntityTypes;
import com.solratra.forge.projectexa.registries.Blocks;
import com.solratra.forge.projectexa.registries.CreativeTabs;
import com.solratra.forge.projectexa.registries.Enchantments;
import com.solratra.forge.projectexa.registries.Items;
import com.solratra.forge.projectexa.registries.MenuTypes;
import com.solratra.forge.projectexa.registries.SoundEvents;
import com.solratra.forge.projectexa.util.AdvancedAlchemicalChest;
import com.solratra.forge.projectexa.util.AlchemicalCollectionCollector;
import com.solratra.forge.projectexa.util.Fuel;
import com.solratra.forge.projectexa.util.Matter;
import com.solratra.forge.projectexa.util.Star;
import com.solratra.forge.projectexa.util.TagNames;

import moze_intel.projecte.integration.curios.CuriosIntegration;

import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(Main.MOD_ID)
public class Main {
    public static final String MOD_ID = "projectexa";

    public static final Logger Logger = LogManager.getLogger();
    /**
     * Boxed so that null means nothing has been broadcast yet, which forces a broadcast on the
     * first END tick after startup.
     */
    private Boolean lastJeiEmcSetting;
    private Boolean lastWorldEmcPickSetting;

    public Main(FMLJavaModLoadingContext ctx) {
        PacketHandler.register();
        var bus = ctx.getModEventBus();
        BlockEntityTypes.Registry.register(bus);
        Blocks.Registry.register(bus);
        Enchantments.Registry.register(bus);
        Items.Registry.register(bus);
        SoundEvents.Registry.register(bus);
        MenuTypes.Registry.register(bus);
        CreativeTabs.Registry.register(bus);
        MinecraftForge.EVENT_BUS.addListener(this::serverTick);
        MinecraftForge.EVENT_BUS.addListener(this::onPlayerLogin);
        ctx.registerConfig(ModConfig.Type.COMMON, Config.Spec, "project-expansion.toml");
        ctx.registerConfig(ModConfig.Type.CLIENT, ClientConfig.SPEC, "projectexa-client.toml");

        bus.addListener(this::onCommonSetup);

        Fuel.registerAll();
        Matter.registerAll();
        Star.registerAll();

        AdvancedAlchemicalChest.register();
    }

    private void onCommonSetup(FMLCommonSetupEvent event) {
        if (!RsiCompatibility.isAvailable()) {
            return;
        }

        // enqueueWork defers the RSI registrations onto the main thread, because common setup can
        // run in parallel with other mods.
        event.enqueueWork(() -> {
            RsiEmcMaterialSource.register();
            RsiCompatibility.registerAutoEatFoodSourceIfAvailable();
            RsiCraftingKnowledge.register();
            RsiItemRetrieval.register();
        });
    }

    /**
     * serverTick only broadcasts when a setting changes, so a player joining later gets the
     * current values here instead.
     */
    private void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            PacketHandler.sendTo(new PacketJeiEmcConfig(
                Config.enableJeiEmcRetrieval.get(),
                Config.enableWorldEmcPick.get()
            ), player);
        }
    }

    private void serverTick(TickEvent.ServerTickEvent ev) {
        // ServerTickEvent fires in both START and END phases; filtering to END runs this work once
        // per tick.
        if (ev.phase != TickEvent.Phase.END) return;

        boolean jeiEmcEnabled = Config.enableJeiEmcRetrieval.get();
        boolean worldEmcPickEnabled = Config.enableWorldEmcPick.get();
        // The null checks must come first: comparing a Boolean with a boolean unboxes it, and
        // short-circuiting keeps a null from being unboxed.
        if (lastJeiEmcSetting == null
            || lastJeiEmcSetting != jeiEmcEnabled
            || lastWorldEmcPickSetting == null
            || lastWorldEmcPickSetting != worldEmcPickEnabled) {
            lastJeiEmcSetting = jeiEmcEnabled;
            lastWorldEmcPickSetting = worldEmcPickEnabled;
            for (ServerPlayer player : ev.getServer().getPlayerList().getPlayers()) {
                PacketHandler.sendTo(new PacketJeiEmcConfig(jeiEmcEnabled, worldEmcPickEnabled), player);
            }
        }

        AlchemicalCollectionCollector.process();

        for (ServerPlayer plr : ServerLifecycleHooks.getCurrentServer().getPlayerList().getPlayers()) {
            for (int i = 0; i < plr.getInventory().getContainerSize(); i++) {
                var stack = plr.getInventory().getItem(i);
                if (stack.getItem() instanceof ItemPersonalEmcWarehouse && ItemPersonalEmcWarehouse.isBound(stack)) {
                    // refreshAvailability returns true only when it changed the stack. Only then
                    // is the inventory marked changed and the slot resent; window id -2 addresses
                    // inventory slot i directly.
                    if (ItemPersonalEmcWarehouse.refreshAvailability(stack)) {
                        plr.getInventory().setChanged();
                        plr.connection.send(new ClientboundContainerSetSlotPacket(-2, 0, i, stack));
                    }
                }
                if (stack.getItem().equals(Items.INFINITE_FUEL.get())) {
                    // Rewritten every tick, so the owner tag follows whichever player is currently
                    // carrying the fuel.
                    stack.getOrCreateTag().putUUID(TagNames.OWNER, plr.getUUID());
                } else {
                    boolean hasAlchemicalCollection = EnchantmentHelper.getTagEnchantmentLevel(Enchantments.ALCHEMICAL_COLLECTION.get(), stack) > 0;
                    // Only written when the key is absent, so a stored false (a disabled toggle)
                    // is never flipped back to true.
                    if (hasAlchemicalCollection && !stack.getOrCreateTag().contains(TagNames.ALCHEMICAL_COLLECTION_ENABLED)) {
                        stack.getOrCreateTag().putBoolean(TagNames.ALCHEMICAL_COLLECTION_ENABLED, true);
                    }
                }
            }
            if (ModList.get().isLoaded("curios")) {
                var curios = CuriosIntegration.getAll(plr);
                if (curios != null) {
                    for (int i = 0; i < curios.getSlots(); i++) {
                        var stack = curios.getStackInSlot(i);
                        if (stack.getItem() instanceof ItemPersonalEmcWarehouse && ItemPersonalEmcWarehouse.isBound(stack)) {
                            // Curios stacks are refreshed here, but the return value is ignored
                            // and no slot packet is sent for them.
                            ItemPersonalEmcWarehouse.refreshAvailability(stack);
                        }
                    }
                }
            }
        }
    }

    /**
     * Namespaces an id under the mod id; for example, rl("x") gives projectexa:x.
     */
    public static ResourceLocation rl(String id) {
        return new ResourceLocation(MOD_ID, id);
    }
}
