/*
 * Maps each mod text to its translation key and builds chat components from that key, either plain
 * or styled with one colour.
 */
package com.solratra.neoforge.projectexa.util;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/**
 * Translation keys of the texts the mod shows.
 */
public enum Lang {
    ITEMGROUP("itemGroup.projectexa"),
    NBT_FILTER_ENABLED("text.projectexa.nbt_filter.enabled"),
    NBT_FILTER_DISABLED("text.projectexa.nbt_filter.disabled");

    private final String key;

    Lang(String key) {
        this.key = key;
    }

    public MutableComponent translate(Object... args) {
        return Component.translatable(key, args);
    }

    /**
     * Translates first, then applies the colour to the whole resulting component.
     */
    public MutableComponent translateColored(ChatFormatting color, Object... args) {
        return translate(args).withStyle(color);
    }
}
