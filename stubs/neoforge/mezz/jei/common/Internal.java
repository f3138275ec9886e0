// Stand-in for JEI's Internal: JEI's client state: cheat mode, its client options and its cheat keys (left mouse: one item, right mouse: a stack), active only in cheat mode.
package mezz.jei.common;

import com.mojang.blaze3d.platform.InputConstants;
import mezz.jei.api.runtime.IJeiKeyMapping;
import mezz.jei.common.config.ClientConfig;
import mezz.jei.common.config.IClientToggleState;
import mezz.jei.common.config.IJeiClientConfigs;
import mezz.jei.common.input.IInternalKeyMappings;
import org.lwjgl.glfw.GLFW;

public final class Internal {
    private static boolean cheatItems;
    private static final IClientToggleState TOGGLE = new IClientToggleState() {
        @Override public boolean isCheatItemsEnabled() { return cheatItems; }
        @Override public void setCheatItemsEnabled(boolean value) { cheatItems = value; }
    };
    private static final ClientConfig CONFIG = new ClientConfig();
    /**
     * These cheat keys are fixed mouse buttons that match only while cheat mode is on, while JEI's
     * are key mappings the player can rebind.
     */
    private static IJeiKeyMapping cheatKey(int button) { return key -> cheatItems && key == InputConstants.Type.MOUSE.getOrCreate(button); }
    private static final IInternalKeyMappings KEYS = new IInternalKeyMappings() {
        private final IJeiKeyMapping stack = cheatKey(GLFW.GLFW_MOUSE_BUTTON_RIGHT), one = cheatKey(GLFW.GLFW_MOUSE_BUTTON_LEFT);
        @Override public IJeiKeyMapping getCheatItemStack() { return stack; }
        @Override public IJeiKeyMapping getCheatOneItem() { return one; }
    };
    public static IClientToggleState getClientToggleState() { return TOGGLE; }
    public static IJeiClientConfigs getClientConfigs() { return () -> CONFIG; }
    public static IInternalKeyMappings getKeyMappings() { return KEYS; }
}
