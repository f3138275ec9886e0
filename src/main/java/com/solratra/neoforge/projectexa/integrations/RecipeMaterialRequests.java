/*
 * Turns a request for a recipe's materials, keyed by JEI category and recipe id, into a list of
 * ingredients and passes it to RecipeMaterialTransmutation.supply. supported checks that the
 * category's mod is loaded and that the mod's JEI type helper accepts the category. handle acts
 * only on the server thread for a player holding the tablet. Goety brewing is resolved from the
 * context stack, Create gets the player, holder and context, and other mods look up the recipe by
 * id.
 */
package com.solratra.neoforge.projectexa.integrations;

import com.solratra.neoforge.projectexa.integrations.arsnouveau.ArsNouveauRecipeIntegration;
import com.solratra.neoforge.projectexa.integrations.create.CreateRecipeIntegration;
import com.solratra.neoforge.projectexa.integrations.goety.GoetyRecipeIntegration;
import com.solratra.neoforge.projectexa.integrations.jei.ArsNouveauJeiRecipeTypes;
import com.solratra.neoforge.projectexa.integrations.jei.CreateJeiRecipeTypes;
import com.solratra.neoforge.projectexa.integrations.jei.GoetyJeiRecipeTypes;
import com.solratra.neoforge.projectexa.util.ArcaneTabletAccess;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.neoforged.fml.ModList;

public final class RecipeMaterialRequests {
    private RecipeMaterialRequests() {}

    public static boolean supported(@Nullable ResourceLocation category) {
        if (category == null) return false;
        // The ternary checks the mod is loaded before calling any per-mod type helper; an unloaded
        // namespace returns false.
        return !ModList.get().isLoaded(category.getNamespace()) ? false : switch (category.getNamespace()) {
            case "create" -> CreateJeiRecipeTypes.isSupported(category);
            case "ars_nouveau" -> ArsNouveauJeiRecipeTypes.isSupported(category);
            case "goety" -> GoetyJeiRecipeTypes.isSupported(category);
            default -> false;
        };
    }

    public static void handle(
        ServerPlayer player, @Nullable ResourceLocation category, ResourceLocation recipe,
        ItemStack context
    ) {
        // Because supported rejects a null category, category is non-null for the rest of the
        // method.
        if (!player.server.isSameThread() || !supported(category) || !ArcaneTabletAccess.hasTablet(player)) return;
        RecipeManager manager = player.server.getRecipeManager();
        // Goety brewing is resolved from the context stack rather than from a recipe id.
        if ("goety".equals(category.getNamespace())
            && "brewing".equals(category.getPath())) {
            RecipeMaterialTransmutation.supply(player, GoetyRecipeIntegration.brewingIngredients(manager, context));
            return;
        }
        // An unknown recipe id gives a null holder here rather than an exception.
        RecipeHolder<?> holder = manager.byKey(recipe).orElse(null);
        List<Ingredient> materials;
        // Create is resolved before the null-holder check, so it receives the holder even when the
        // recipe id is unknown.
        if ("create".equals(category.getNamespace())) {
            materials = CreateRecipeIntegration.resolve(player, holder, category, recipe, context);
        } else if (holder == null) return;
        else materials = switch (category.getNamespace()) {
            case "ars_nouveau" -> ArsNouveauRecipeIntegration.ingredients(holder.value(), category);
            case "goety" -> GoetyRecipeIntegration.ingredients(holder.value(), category);
            // Yields an empty list, which supply ignores without doing anything.
            default -> List.of();
        };
        RecipeMaterialTransmutation.supply(player, materials);
    }
}
