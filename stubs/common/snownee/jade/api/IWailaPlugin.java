// Stand-in for Jade's IWailaPlugin: a plugin that registers its client parts.
package snownee.jade.api;

public interface IWailaPlugin {
    default void registerClient(IWailaClientRegistration registration) {}
}
