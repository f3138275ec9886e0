package com.solratra.neoforge.projectexa.integrations.beyond;

import java.util.ArrayDeque;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Per-menu terminal state, held by the menu itself and reached through {@link Holder}.
 */
public final class TerminalSession {
    /**
     * On the server this is only true while the player has an EMC account. The client flips its
     * own copy before sending a toggle.
     */
    public boolean enabled;
    public ResourceLocation lastRecipe;

    /**
     * Snapshot of grid stacks taken after a result is taken.
     */
    public List<ItemStack> afterTake = List.of();

    /**
     * Stacks displaced while taking a result.
     */
    final ArrayDeque<ItemStack> displaced = new ArrayDeque<>();

    boolean taking;
    boolean gridChanged;
    boolean emcChanged;

    /**
     * The menu must implement Holder, or the cast throws ClassCastException.
     */
    public static TerminalSession of(Object menu) {
        return ((Holder) menu).projectexa$session();
    }

    public interface Holder {
        TerminalSession projectexa$session();
    }
}
