// Stand-in for JEI's CommandUtil: gives cheated items according to the client config.
package mezz.jei.gui.util;

import mezz.jei.common.config.IClientConfig;

public class CommandUtil {
    private final IClientConfig clientConfig;
    public CommandUtil(IClientConfig clientConfig) { this.clientConfig = clientConfig; }
}
