// Stand-in for JEI's IClientConfig: the client options the project reads.
package mezz.jei.common.config;

public interface IClientConfig {
    GiveMode getGiveMode();
    boolean isCheatToHotbarUsingHotkeysEnabled();
}
