// Stand-in for Polymorph's IPolymorphClient: registers recipe-choice widgets for screens and finds a screen's crafting result slot.
package com.illusivesoulworks.polymorph.api.client.base;

import java.util.Optional;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.Slot;

public interface IPolymorphClient {
    void registerWidget(IRecipesWidgetFactory factory);
    Optional<IRecipesWidget> getWidget(AbstractContainerScreen<?> screen);
    Optional<Slot> findCraftingResultSlot(AbstractContainerScreen<?> screen);

    interface IRecipesWidgetFactory { IRecipesWidget createWidget(AbstractContainerScreen<?> screen); }
}
