// Stand-in for RSI's RecipeBrowserBridge: the recipe browser's favourites.
package com.huanghuang.rsintegration.client.recipe;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public final class RecipeBrowserBridge {
    public static final List<ItemStack> FAVORITES = new ArrayList<>();
    public enum FavoriteResult { ADDED, ALREADY_PRESENT, UNAVAILABLE }
    public static FavoriteResult addFavorite(ItemStack stack) {
        if (FAVORITES.stream().anyMatch(f -> ItemStack.isSameItemSameTags(f, stack))) return FavoriteResult.ALREADY_PRESENT;
        FAVORITES.add(stack.copy());
        return FavoriteResult.ADDED;
    }
}
