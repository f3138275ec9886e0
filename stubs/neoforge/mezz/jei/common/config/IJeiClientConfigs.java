// Stand-in for JEI's IJeiClientConfigs: JEI's client config files.
package mezz.jei.common.config;

public interface IJeiClientConfigs {
    IClientConfig getClientConfig();
}
