/*
 * Computes what an item's EMC value would be if one custom override were removed, without
 * replacing the live values. calculate calls generate to rebuild a full value table, either from
 * the pregenerated file or by replaying every enabled ProjectE mapper with the skipped override
 * left out of the custom entries. It then keeps the positive item values in a thread-local map.
 * activeValues returns that map only while calculate runs on the same thread, and the target's
 * value is looked up through IEMCProxy inside that window.
 */
package com.solratra.forge.projectexa.util;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.solratra.forge.projectexa.mixin.EmcMappingHandlerAccessor;

import java.io.File;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.api.mapper.IEMCMapper;
import moze_intel.projecte.api.mapper.collector.IMappingCollector;
import moze_intel.projecte.api.nss.NSSFake;
import moze_intel.projecte.api.nss.NSSItem;
import moze_intel.projecte.api.nss.NSSTag;
import moze_intel.projecte.api.nss.NormalizedSimpleStack;
import moze_intel.projecte.api.proxy.IEMCProxy;
import moze_intel.projecte.config.CustomEMCParser;
import moze_intel.projecte.config.ProjectEConfig;
import moze_intel.projecte.emc.EMCMappingHandler;
import moze_intel.projecte.emc.SimpleGraphMapper;
import moze_intel.projecte.emc.arithmetic.HiddenBigFractionArithmetic;
import moze_intel.projecte.emc.collector.LongToBigFractionCollector;
import moze_intel.projecte.emc.generator.BigFractionToLongGenerator;
import moze_intel.projecte.emc.mappers.CustomEMCMapper;
import moze_intel.projecte.emc.pregenerated.PregeneratedEMC;
import moze_intel.projecte.shaded.org.apache.commons.math3.fraction.BigFraction;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.ReloadableServerResources;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public final class EmcResetPreview {
    /**
     * Per thread, so a preview on one thread is not visible to lookups on another; it is null
     * whenever no calculate call is running on this thread.
     */
    private static final ThreadLocal<Map<ItemInfo, Long>> ACTIVE_VALUES = new ThreadLocal<>();

    private EmcResetPreview() {
    }

    public static long calculate(MinecraftServer server, ItemStack target, NSSItem skippedOverride) {
        Map<ItemInfo, Long> values = new HashMap<>();
        ACTIVE_VALUES.set(values);
        try {
            for (Map.Entry<NormalizedSimpleStack, Long> entry : generate(server, skippedOverride).entrySet()) {
                // Keeps only item keys with a value above zero; tags and other stack kinds, zero
                // values and stacks that ItemInfo cannot convert are dropped.
                if (entry.getKey() instanceof NSSItem item && entry.getValue() > 0) {
                    ItemInfo info = ItemInfo.fromNSS(item);
                    if (info != null) {
                        values.put(info, entry.getValue());
                    }
                }
            }

            // The lookup runs while the map is still installed, which is the only window in which
            // activeValues returns it.
            return IEMCProxy.INSTANCE.getValue(target);
        } finally {
            // Clears the thread-local and resets NSSFake's namespace whether generation succeeded
            // or threw.
            ACTIVE_VALUES.remove();
            NSSFake.resetNamespace();
        }
    }

    @Nullable
    public static Map<ItemInfo, Long> activeValues() {
        return ACTIVE_VALUES.get();
    }

    private static Map<NormalizedSimpleStack, Long> generate(MinecraftServer server, NSSItem skippedOverride) {
        try (CommentedFileConfig config = CommentedFileConfig
                .builder(ProjectEConfig.CONFIG_DIR.resolve("mapping.toml"))
                .build()) {
            config.load();
            Map<NormalizedSimpleStack, Long> pregenerated = new HashMap<>();
            File pregeneratedFile = Path.of("config", "ProjectE", "pregenerated_emc.json").toFile();
            // When pregeneration is on and the file reads successfully, its values are returned
            // unchanged, and skippedOverride has no effect on that path.
            if (Boolean.TRUE.equals(config.get("general.pregenerate")) && pregeneratedFile.canRead()
                    && PregeneratedEMC.tryRead(pregeneratedFile, pregenerated)) {
                return pregenerated;
            }
            SimpleGraphMapper<NormalizedSimpleStack, BigFraction, HiddenBigFractionArithmetic> graph =
                    new SimpleGraphMapper<>(new HiddenBigFractionArithmetic());
            LongToBigFractionCollector<NormalizedSimpleStack, HiddenBigFractionArithmetic> collector =
                    new LongToBigFractionCollector<>(graph);
            ReloadableServerResources resources = server.getServerResources().f_206585_();
            for (IEMCMapper<NormalizedSimpleStack, Long> mapper : EmcMappingHandlerAccessor.projectexa$getMappers()) {
                // Reads each mapper's enabled flag from the mapping config, with the mapper's own
                // availability as the default; disabled mappers add nothing.
                if (!EMCMappingHandler.getOrSetDefault(config, "enabledMappers." + mapper.getName(),
                        mapper.getDescription(), mapper.isAvailable())) {
                    continue;
                }
                // Custom values are added by hand so the skipped override can be left out
                if (mapper.getClass() == CustomEMCMapper.class) {
                    addCustomValues(collector, skippedOverride);
                } else {
                    mapper.addMappings(collector, config, resources,
                            server.m_206579_(), server.m_177941_());
                }
            }
            // Called once all mappers have added their values, and only then is the graph solved
            // into long values.
            collector.finishCollection();
            return new BigFractionToLongGenerator(graph).generateValues();
        }
    }

    /**
     * Replays each current custom entry as a fixed value, except any entry equal to
     * skippedOverride. A tag entry also sets the same value on each of its elements: a tag of
     * three items with EMC 8 gives four setValueBefore calls of 8.
     */
    private static void addCustomValues(IMappingCollector<NormalizedSimpleStack, Long> collector, NSSItem skippedOverride) {
        for (CustomEMCParser.CustomEMCEntry entry : CustomEMCParser.currentEntries.entries) {
            if (entry.item.equals(skippedOverride)) {
                continue;
            }
            collector.setValueBefore(entry.item, entry.emc);
            if (entry.item instanceof NSSTag tag) {
                tag.forEachElement(element -> collector.setValueBefore(element, entry.emc));
            }
        }
    }
}
