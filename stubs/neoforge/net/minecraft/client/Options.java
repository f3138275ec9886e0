// Stand-in for Minecraft's Options: the hotbar keys 1 to 9.
package net.minecraft.client;

public class Options {
    public final KeyMapping[] keyHotbarSlots = new KeyMapping[9];
    public Options() { for (int i = 0; i < 9; i++) keyHotbarSlots[i] = new KeyMapping("key.hotbar." + (i + 1), 49 + i, "key.categories.inventory"); }
}
