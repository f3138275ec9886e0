// Stand-in for EMI's EmiPlugin: a plugin EMI calls on every reload.
package dev.emi.emi.api;

public interface EmiPlugin {
    void register(EmiRegistry registry);
}
