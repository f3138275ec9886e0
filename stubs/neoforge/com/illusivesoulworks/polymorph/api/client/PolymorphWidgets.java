// Stand-in for Polymorph's PolymorphWidgets: keeps the registered widget factories and finds a screen's result slot.
package com.illusivesoulworks.polymorph.api.client;

import com.illusivesoulworks.polymorph.api.client.widgets.PlayerRecipesWidget;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.inventory.Slot;

public class PolymorphWidgets {
    private static final PolymorphWidgets INSTANCE = new PolymorphWidgets();
    private final List<Function<AbstractContainerScreen<?>, PlayerRecipesWidget>> factories = new ArrayList<>();

    public static PolymorphWidgets getInstance() { return INSTANCE; }
    public void registerWidget(Function<AbstractContainerScreen<?>, PlayerRecipesWidget> factory) { factories.add(factory); }
    public Slot findResultSlot(AbstractContainerScreen<?> screen) { for (Slot slot : screen.getMenu().slots) if (slot.container instanceof ResultContainer) return slot; return null; }
}
