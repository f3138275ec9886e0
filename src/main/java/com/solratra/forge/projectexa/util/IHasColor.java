package com.solratra.forge.projectexa.util;

import javax.annotation.Nonnull;

import net.minecraft.world.item.DyeColor;

/**
 * Makes an item provide a color
 */
public interface IHasColor {
    /**
     * Implementations must never return null. Callers use the color directly.
     */
    @Nonnull
    DyeColor getColor();
}
