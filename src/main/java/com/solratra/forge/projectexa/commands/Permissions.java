package com.solratra.forge.projectexa.commands;

import java.util.function.Predicate;

import net.minecraft.commands.CommandSourceStack;

/**
 * Permission checks of the mod's commands and admin screens.
 */
public final class Permissions {
    /** Reloading the EMC mapping needs operator level 2. */
    public static final Predicate<CommandSourceStack> RELOAD_EMC = source -> source.m_6761_(2);

    private Permissions() {
    }
}
