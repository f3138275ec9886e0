/*
 * Holds three client-side flags for the JEI EMC features, which other code sets and reads through
 * static accessors. All three start false and are cleared again when the client player logs out,
 * so a value from one connection never carries into the next. The fields are volatile, so a write
 * on one thread is seen by reads on another.
 */
package com.solratra.neoforge.projectexa.config;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;

@EventBusSubscriber(modid = "projectexa", value = Dist.CLIENT)
public final class JeiEmcClientState {
    private static volatile boolean enabled;
    private static volatile boolean worldPickEnabled;
    private static volatile boolean largeRecipeTransferCandidatesAllowed;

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

    public static boolean allowsLargeRecipeTransferCandidates() {
        return largeRecipeTransferCandidatesAllowed;
    }

    public static void setAllowLargeRecipeTransferCandidates(boolean value) {
        largeRecipeTransferCandidatesAllowed = value;
    }

    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        // Logout puts every flag back to false, the same state as at class load.
        enabled = false;
        worldPickEnabled = false;
        largeRecipeTransferCandidatesAllowed = false;
    }
}
