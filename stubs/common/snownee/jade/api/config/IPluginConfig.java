// Stand-in for Jade's IPluginConfig: the plugin options handed to providers.
package snownee.jade.api.config;

public interface IPluginConfig {
}
