// Stand-in for EMI's EmiReloadManager: a reload clears the handlers and runs every @EmiEntrypoint plugin the loader found.
package dev.emi.emi.runtime;

import java.util.ArrayList;

import dev.emi.emi.api.EmiPlugin;
import dev.emi.emi.api.EmiRegistry;
import dev.emi.emi.api.recipe.handler.EmiRecipeHandler;
import dev.emi.emi.registry.EmiRecipeFiller;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.fml.ModLoader;

public final class EmiReloadManager {
    /**
     * Rebuilds only the recipe handlers, at once on the calling thread, while EMI reloads on a
     * worker thread.
     */
    public static void reload() {
        EmiRecipeFiller.handlers.clear();
        EmiRegistry registry = new EmiRegistry() {
            @Override public <T extends AbstractContainerMenu> void addRecipeHandler(MenuType<T> type, EmiRecipeHandler<T> handler) { EmiRecipeFiller.handlers.computeIfAbsent(type, t -> new ArrayList<>()).add(handler); }
        };
        for (EmiPlugin plugin : ModLoader.<EmiPlugin>plugins("dev.emi.emi.api.EmiEntrypoint", c -> true)) plugin.register(registry);
    }
}
