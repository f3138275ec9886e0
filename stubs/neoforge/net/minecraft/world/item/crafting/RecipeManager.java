// Stand-in for Minecraft's RecipeManager: the loaded recipes by id.
package net.minecraft.world.item.crafting;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

/**
 * Recipes are scanned in load order with all types together. Minecraft indexes them by type and
 * sorts getRecipesFor results by result name.
 */
public class RecipeManager {
    private final Map<ResourceLocation, RecipeHolder<?>> byId = new LinkedHashMap<>();
    public void replaceRecipes(Iterable<RecipeHolder<?>> recipes) { byId.clear(); recipes.forEach(holder -> byId.put(holder.id(), holder)); }
    public Optional<RecipeHolder<?>> byKey(ResourceLocation id) { return Optional.ofNullable(byId.get(id)); }
    public Collection<RecipeHolder<?>> getRecipes() { return byId.values(); }
    @SuppressWarnings("unchecked")
    public <I extends RecipeInput, T extends Recipe<I>> List<RecipeHolder<T>> getRecipesFor(RecipeType<T> type, I input, Level level) { return byId.values().stream().filter(holder -> holder.value().getType() == type && ((T) holder.value()).matches(input, level)).map(holder -> (RecipeHolder<T>) holder).toList(); }
    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) { return getRecipesFor(type, input, level).stream().findFirst(); }
}
