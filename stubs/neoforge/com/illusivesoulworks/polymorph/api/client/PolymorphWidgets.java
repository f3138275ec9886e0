// Stand-in for Polymorph's PolymorphWidgets: keeps the registered widget factories and finds a screen's result slot; an opening container screen gets the first factory's widget, which takes the screen's clicks.
package com.illusivesoulworks.polymorph.api.client;

import com.illusivesoulworks.polymorph.api.client.widgets.PlayerRecipesWidget;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.function.Function;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.inventory.Slot;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

public class PolymorphWidgets {
    private static final PolymorphWidgets INSTANCE = new PolymorphWidgets();
    private final List<Function<AbstractContainerScreen<?>, PlayerRecipesWidget>> factories = new ArrayList<>();
    private final Map<Screen, PlayerRecipesWidget> widgets = new WeakHashMap<>();

    private PolymorphWidgets() {
        // Only the first factory that returns a non-null widget is kept, and that widget is never
        // drawn. Only mouse presses reach it, and a true result cancels the screen's own click.
        NeoForge.EVENT_BUS.addListener(ScreenEvent.Init.Post.class, event -> {
            if (event.getScreen() instanceof AbstractContainerScreen<?> screen)
                factories.stream().map(factory -> factory.apply(screen)).filter(Objects::nonNull).findFirst().ifPresent(widget -> widgets.put(screen, widget));
        });
        NeoForge.EVENT_BUS.addListener(ScreenEvent.MouseButtonPressed.Pre.class, event -> {
            PlayerRecipesWidget widget = widgets.get(event.getScreen());
            if (widget != null && widget.mouseClicked(event.getMouseX(), event.getMouseY(), event.getButton())) event.setCanceled(true);
        });
    }

    public static PolymorphWidgets getInstance() { return INSTANCE; }
    public void registerWidget(Function<AbstractContainerScreen<?>, PlayerRecipesWidget> factory) { factories.add(factory); }
    public Slot findResultSlot(AbstractContainerScreen<?> screen) { for (Slot slot : screen.getMenu().slots) if (slot.container instanceof ResultContainer) return slot; return null; }
}
