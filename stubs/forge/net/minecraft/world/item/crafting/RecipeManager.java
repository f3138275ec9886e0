// Stand-in for Minecraft's RecipeManager: the loaded recipes by id.
package net.minecraft.world.item.crafting;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public class RecipeManager {
    public final Map<ResourceLocation, Recipe<?>> recipes = new LinkedHashMap<>();
    @SuppressWarnings("unchecked")
    public <C, T extends Recipe<?>> List<T> m_44056_(RecipeType<T> type, C container, Level level) { return recipes.values().stream().filter(r -> r.m_6671_() == type && ((Recipe<C>) r).m_5818_(container, level)).map(r -> (T) r).toList(); }
    public <C, T extends Recipe<?>> Optional<T> m_44015_(RecipeType<T> type, C container, Level level) { return m_44056_(type, container, level).stream().findFirst(); }
    public Optional<? extends Recipe<?>> m_44043_(ResourceLocation id) { return Optional.ofNullable(recipes.get(id)); }
}
