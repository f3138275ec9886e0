/*
 * Holds two client flags that the getters expose and the setters change, and the logout handler
 * turns both off so the next connection starts with them off.
 */
package com.solratra.forge.projectexa.config;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-only JEI EMC feature flags sent by the server. Both start false and are cleared again on
 * logout.
 */
@Mod.EventBusSubscriber(modid = "projectexa", value = Dist.CLIENT)
public final class JeiEmcClientState {
    /**
     * volatile makes a write from one thread visible to readers on another without locking.
     */
    private static volatile boolean enabled;
    private static volatile boolean worldPickEnabled;

    private JeiEmcClientState() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static boolean isWorldPickEnabled() {
        return worldPickEnabled;
    }

    public static void setWorldPickEnabled(boolean value) {
        worldPickEnabled = value;
    }

    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        // Both flags are reset together, so neither feature carries over to another server.
        enabled = false;
        worldPickEnabled = false;
    }
}
