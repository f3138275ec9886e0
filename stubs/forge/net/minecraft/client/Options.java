// Stand-in for Minecraft's Options: the client's key bindings (hotbar keys 1 to 9).
package net.minecraft.client;

import org.lwjgl.glfw.GLFW;

public class Options {
    public final KeyMapping[] f_92056_ = new KeyMapping[9];
    { for (int i = 0; i < 9; i++) f_92056_[i] = new KeyMapping("key.hotbar." + (i + 1), GLFW.GLFW_KEY_1 + i, "key.categories.inventory"); }
}
