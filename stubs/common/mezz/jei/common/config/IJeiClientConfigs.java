// Stand-in for JEI's IJeiClientConfigs: the client's JEI config files.
package mezz.jei.common.config;

public interface IJeiClientConfigs {
    IClientConfig getClientConfig();
}
