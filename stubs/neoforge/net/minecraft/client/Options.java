// Stand-in for Minecraft's Options: the hotbar keys 1 to 9.
package net.minecraft.client;

import org.lwjgl.glfw.GLFW;

public class Options {
    public final KeyMapping[] keyHotbarSlots = new KeyMapping[9];
    public Options() { for (int i = 0; i < 9; i++) keyHotbarSlots[i] = new KeyMapping("key.hotbar." + (i + 1), GLFW.GLFW_KEY_1 + i, "key.categories.inventory"); }
}
