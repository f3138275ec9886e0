// Stand-in for EMI's EmiCraftContext: one fill request: the screen, how and how many times.
package dev.emi.emi.api.recipe.handler;

import dev.emi.emi.api.recipe.EmiPlayerInventory;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class EmiCraftContext<T extends AbstractContainerMenu> {
    public enum Type { FILL_BUTTON }
    /**
     * Only NONE here, while EMI's own enum also has CURSOR and INVENTORY.
     */
    public enum Destination { NONE }
    private final AbstractContainerScreen<T> screen;
    private final int amount;
    private final EmiPlayerInventory inventory;
    private final Type type;
    private final Destination destination;
    public EmiCraftContext(AbstractContainerScreen<T> screen, EmiPlayerInventory inventory, Type type, Destination destination, int amount) { this.screen = screen; this.amount = amount; this.inventory = inventory; this.type = type; this.destination = destination; }
    public T getScreenHandler() { return screen.getMenu(); }
    public int getAmount() { return amount; }
    public AbstractContainerScreen<T> getScreen() { return screen; }
    public EmiPlayerInventory getInventory() { return inventory; }
    public Type getType() { return type; }
    public Destination getDestination() { return destination; }
}
