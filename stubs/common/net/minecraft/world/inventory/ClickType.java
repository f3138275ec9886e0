// Stand-in for Minecraft's ClickType: the kind of a click in a menu.
package net.minecraft.world.inventory;

public enum ClickType { PICKUP, QUICK_MOVE }
