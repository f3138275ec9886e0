/*
 * Builds one server settings spec when the class loads. Four boolean switches are defined in turn
 * on a single builder, each with its comment text. Only then is the builder built into Spec, so
 * each value field belongs to that spec.
 */
package com.solratra.neoforge.projectexa.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * The mod's settings. {@link #server} is registered as a SERVER config, so its values come from
 * the world's save and are read on the server.
 */
public final class Config {
    /**
     * Created eagerly when the class loads, so Spec exists before anything reads or registers it.
     */
    public static final Server server = new Server(new ModConfigSpec.Builder());

    private Config() {
    }

    public static final class Server {
        public final ModConfigSpec Spec;
        public final ModConfigSpec.BooleanValue enableJeiEmcRetrieval;
        public final ModConfigSpec.BooleanValue enableWorldEmcPick;
        public final ModConfigSpec.BooleanValue allowLargeRecipeTransferCandidates;
        public final ModConfigSpec.BooleanValue persistentNbtEmcFallback;

        private Server(ModConfigSpec.Builder builder) {
            enableJeiEmcRetrieval = builder
                    .comment("Allow players carrying an arcane transmutation tablet to buy learned items with EMC from JEI")
                    .define("enableJeiEmcRetrieval", true);
            enableWorldEmcPick = builder
                    .comment("Allow players carrying an arcane transmutation tablet to buy a block with EMC by picking it in the world")
                    .define("enableWorldEmcPick", true);
            // Off by default; the other three switches default to true.
            allowLargeRecipeTransferCandidates = builder
                    .comment("Accept more than 256 candidate items per slot in recipe transfers")
                    .define("allowLargeRecipeTransferCandidates", false);
            persistentNbtEmcFallback = builder
                    .comment("Price items with modified components and no own EMC value like their persistent form")
                    .define("persistentNbtEmcFallback", true);
            // build runs last, because a value defined on the builder after it would not be part
            // of Spec.
            Spec = builder.build();
        }
    }
}
