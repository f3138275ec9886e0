/*
 * Registers the emc_pricing subcommand under projectexa when commands are registered on the Forge
 * bus. Running it checks the caller with ContainerEmcPricing.canEdit and, if allowed, opens the
 * pricing menu on that player's client through NetworkHooks.
 */
package com.solratra.forge.projectexa.commands;

import com.solratra.forge.projectexa.gui.container.ContainerEmcPricing;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkHooks;

/**
 * /projectexa emc_pricing opens the EMC pricing editor for a player who may edit prices and
 * answers anyone else with a refusal.
 */
@Mod.EventBusSubscriber(modid = "projectexa")
public final class CommandEmcPricing {
    private CommandEmcPricing() {
    }

    @SubscribeEvent
    public static void register(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.m_82127_("projectexa")
                .then(Commands.m_82127_("emc_pricing").executes(context -> open(context.getSource()))));
    }

    /**
     * Returns the command result: 1 when the screen was opened, 0 on refusal.
     */
    private static int open(CommandSourceStack source) {
        ServerPlayer player = source.m_230896_();
        // A source without a player has no screen to open, so it gets the same denial as a player
        // who may not edit.
        if (player == null || !ContainerEmcPricing.canEdit(source)) {
            source.m_81352_(Component.m_237115_("commands.projectexa.emc_pricing.denied"));
            return 0;
        }
        // The menu factory ignores its player argument and builds the container from the window id
        // and inventory it is given.
        NetworkHooks.openScreen(player, new SimpleMenuProvider((id, inventory, ignored) -> new ContainerEmcPricing(id, inventory),
                Component.m_237115_("gui.projectexa.emc_pricing")));
        return 1;
    }
}
