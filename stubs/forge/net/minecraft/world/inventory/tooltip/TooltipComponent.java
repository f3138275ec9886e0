// Stand-in for Minecraft's TooltipComponent: extra tooltip content of an item.
package net.minecraft.world.inventory.tooltip;

public interface TooltipComponent {
}
