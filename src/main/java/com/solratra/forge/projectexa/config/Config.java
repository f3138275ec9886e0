/*
 * Builds the common config spec as four boolean switches, each on by default, defined one after
 * another on a single shared builder and then frozen into Spec.
 */
package com.solratra.forge.projectexa.config;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Common config, kept in project-expansion.toml.
 */
public class Config {
    /**
     * Used by every field initialiser below, so static initialisation order matters: each define
     * must run before Spec is built.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    public static final ForgeConfigSpec.BooleanValue enableJeiEmcRetrieval = BUILDER
            .comment("Lets players holding an Arcane Transmutation Tablet buy items shown in JEI with EMC.")
            .define("enableJeiEmcRetrieval", true);
    public static final ForgeConfigSpec.BooleanValue enableWorldEmcPick = BUILDER
            .comment("Lets pick-block on a block in the world buy that block with EMC.")
            .define("enableWorldEmcPick", true);
    public static final ForgeConfigSpec.BooleanValue persistentNbtEmcFallback = BUILDER
            .comment("Items with NBT but no EMC of their own fall back to the EMC of their persistent NBT form.")
            .define("persistentNbtEmcFallback", true);
    public static final ForgeConfigSpec.BooleanValue rsiCraftingAutoLearn = BUILDER
            .comment("Products crafted through Refined Storage Integration are learned by players holding a tablet.")
            .define("rsiCraftingAutoLearn", true);

    /**
     * Must stay last, since build() only includes values defined on BUILDER before it runs.
     */
    public static final ForgeConfigSpec Spec = BUILDER.build();
}
