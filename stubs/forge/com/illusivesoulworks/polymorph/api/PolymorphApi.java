// Stand-in for Polymorph's PolymorphApi: the common side keeps each player's selected recipe, the client side its registered recipe widgets; an opening container screen gets its widget, which takes the screen's clicks.
package com.illusivesoulworks.polymorph.api;

import com.illusivesoulworks.polymorph.api.client.base.IPolymorphClient;
import com.illusivesoulworks.polymorph.api.client.base.IRecipesWidget;
import com.illusivesoulworks.polymorph.api.common.base.IPolymorphCommon;
import com.illusivesoulworks.polymorph.api.common.capability.IPlayerRecipeData;

import java.util.*;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public final class PolymorphApi {
    private static final Map<UUID, IPlayerRecipeData> DATA = new HashMap<>();
    private static final List<IPolymorphClient.IRecipesWidgetFactory> WIDGETS = new ArrayList<>();
    private static final IPolymorphCommon COMMON = player -> Optional.of(DATA.computeIfAbsent(player.getUUID(), id -> new IPlayerRecipeData() {
        private Recipe<?> selected;
        @Override public void selectRecipe(Recipe<?> recipe) { selected = recipe; }
        @Override public Optional<Recipe<?>> getSelectedRecipe() { return Optional.ofNullable(selected); }
    }));
    private static final IPolymorphClient CLIENT = new IPolymorphClient() {
        private final Map<Screen, IRecipesWidget> applied = new WeakHashMap<>();
        {
            MinecraftForge.EVENT_BUS.addListener((ScreenEvent.Init.Post event) -> { if (event.getScreen() instanceof AbstractContainerScreen<?> screen) getWidget(screen).ifPresent(widget -> applied.put(screen, widget)); });
            MinecraftForge.EVENT_BUS.addListener((ScreenEvent.MouseButtonPressed.Pre event) -> { IRecipesWidget widget = applied.get(event.getScreen()); if (widget != null && widget.mouseClicked(event.getMouseX(), event.getMouseY(), event.getButton())) event.setCanceled(true); });
        }
        @Override public void registerWidget(IRecipesWidgetFactory factory) { WIDGETS.add(factory); }
        @Override public Optional<IRecipesWidget> getWidget(AbstractContainerScreen<?> screen) { return WIDGETS.stream().map(f -> f.createWidget(screen)).filter(Objects::nonNull).findFirst(); }
        @Override public Optional<Slot> findCraftingResultSlot(AbstractContainerScreen<?> screen) { return screen.m_6262_().f_38839_.stream().filter(s -> s.f_40218_ instanceof ResultContainer).findFirst(); }
    };
    public static IPolymorphCommon common() { return COMMON; }
    public static IPolymorphClient client() { return CLIENT; }
}
