// Stand-in for EMI's EmiRecipeFiller: the recipe handlers registered per menu type.
package dev.emi.emi.registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dev.emi.emi.api.recipe.handler.EmiRecipeHandler;
import net.minecraft.world.inventory.MenuType;

public final class EmiRecipeFiller {
    public static final Map<MenuType<?>, List<EmiRecipeHandler<?>>> handlers = new HashMap<>();
    public static List<EmiRecipeHandler<?>> getHandlers(MenuType<?> type) { return handlers.getOrDefault(type, new ArrayList<>()); }
}
