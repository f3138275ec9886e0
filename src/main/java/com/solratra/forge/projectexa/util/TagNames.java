package com.solratra.forge.projectexa.util;

/**
 * NBT keys the mod writes on item stacks.
 */
public final class TagNames {
    /** UUID of the player carrying the stack. */
    public static final String OWNER = "Owner";
    /** Whether Alchemical Collection is switched on for the stack. */
    public static final String ALCHEMICAL_COLLECTION_ENABLED = "AlchemicalCollectionEnabled";

    private TagNames() {
    }
}
