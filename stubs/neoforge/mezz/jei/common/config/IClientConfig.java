// Stand-in for JEI's IClientConfig: JEI's client options.
package mezz.jei.common.config;

import java.util.function.Supplier;

public interface IClientConfig {
    Supplier<GiveMode> giveMode();
    Supplier<Boolean> cheatToHotbarUsingHotkeysEnabled();
}
