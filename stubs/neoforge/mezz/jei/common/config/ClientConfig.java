// Stand-in for JEI's ClientConfig: holds the client options, at JEI's defaults.
package mezz.jei.common.config;

import java.util.function.Supplier;

public class ClientConfig implements IClientConfig {
    public GiveMode giveMode = GiveMode.MOUSE_PICKUP;
    public boolean cheatToHotbarUsingHotkeysEnabled;
    @Override public Supplier<GiveMode> giveMode() { return () -> giveMode; }
    @Override public Supplier<Boolean> cheatToHotbarUsingHotkeysEnabled() { return () -> cheatToHotbarUsingHotkeysEnabled; }
}
