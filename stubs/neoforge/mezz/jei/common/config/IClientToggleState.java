// Stand-in for JEI's IClientToggleState: whether cheat mode is on.
package mezz.jei.common.config;

public interface IClientToggleState {
    boolean isCheatItemsEnabled();
    void setCheatItemsEnabled(boolean value);
}
