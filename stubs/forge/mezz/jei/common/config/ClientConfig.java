// Stand-in for JEI's ClientConfig: holds the client options, at JEI's defaults.
package mezz.jei.common.config;

public class ClientConfig implements IClientConfig {
    public GiveMode giveMode = GiveMode.MOUSE_PICKUP;
    public boolean cheatToHotbarUsingHotkeysEnabled;
    @Override public GiveMode getGiveMode() { return giveMode; }
    @Override public boolean isCheatToHotbarUsingHotkeysEnabled() { return cheatToHotbarUsingHotkeysEnabled; }
}
