// Stand-in for Goety's BrewEffects: the built-in brew effect of each catalyst item.
package com.Polarice3.Goety.common.effects.brew;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.Item;

public class BrewEffects {
    public static final BrewEffects INSTANCE = new BrewEffects();
    private final Map<Item, Object> catalysts = new HashMap<>();
    public Object getEffectFromCatalyst(Item item) { return catalysts.get(item); }
}
