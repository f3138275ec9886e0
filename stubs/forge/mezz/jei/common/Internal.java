// Stand-in for JEI's Internal: JEI's client state; cheat keys (left/right click one item, middle click a stack) work only in cheat mode.
package mezz.jei.common;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.List;
import mezz.jei.api.runtime.IJeiRuntime;
import mezz.jei.common.config.ClientConfig;
import mezz.jei.common.config.IClientToggleState;
import mezz.jei.common.config.IJeiClientConfigs;
import mezz.jei.common.input.IInternalKeyMappings;
import mezz.jei.api.runtime.IJeiKeyMapping;
import org.lwjgl.glfw.GLFW;

public final class Internal {
    private static final ClientConfig CLIENT_CONFIG = new ClientConfig();
    private static final IClientToggleState TOGGLES = new IClientToggleState() {
        private boolean cheat;
        @Override public boolean isCheatItemsEnabled() { return cheat; }
        @Override public void setCheatItemsEnabled(boolean value) { cheat = value; }
    };
    /**
     * Cheat keys here are fixed mouse buttons that match only in cheat mode; JEI's are key
     * mappings a player can rebind.
     */
    private static final IInternalKeyMappings KEYS = new IInternalKeyMappings() {
        @Override public IJeiKeyMapping getCheatOneItem() { return cheat(GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_MOUSE_BUTTON_RIGHT); }
        @Override public IJeiKeyMapping getCheatItemStack() { return cheat(GLFW.GLFW_MOUSE_BUTTON_MIDDLE); }
    };
    private static IJeiRuntime runtime;
    private static IJeiKeyMapping cheat(Integer... buttons) { return key -> TOGGLES.isCheatItemsEnabled() && List.of(buttons).stream().anyMatch(b -> InputConstants.Type.MOUSE.m_84895_(b) == key); }
    public static IClientToggleState getClientToggleState() { return TOGGLES; }
    public static IInternalKeyMappings getKeyMappings() { return KEYS; }
    public static IJeiClientConfigs getJeiClientConfigs() { return () -> CLIENT_CONFIG; }
    public static IJeiRuntime getJeiRuntime() { return runtime; }
    public static void setRuntime(IJeiRuntime jeiRuntime) { runtime = jeiRuntime; }
}
