// Stand-in for JEI's IClientToggleState: JEI's on/off switches such as cheat mode.
package mezz.jei.common.config;

public interface IClientToggleState {
    boolean isCheatItemsEnabled();
    void setCheatItemsEnabled(boolean value);
}
