// Stand-in for RSI's RSIPlanExtensions: decorations added to RSI's crafting plan screen.
package com.huanghuang.rsintegration.api;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.minecraft.resources.ResourceLocation;

public final class RSIPlanExtensions {
    public static final Map<ResourceLocation, BiConsumer<Context, Consumer<Decoration>>> EXTENSIONS = new LinkedHashMap<>();
    public static void register(ResourceLocation id, BiConsumer<Context, Consumer<Decoration>> extension) { EXTENSIONS.put(id, extension); }
    public enum Source { BACKPACKS }
    public record Context(boolean complete, List<SourceAllocation> sourceAllocations) {}
    public record SourceAllocation(ResourceLocation sourceId, IntegrationResourceKey key, long count) {}
    public record MaterialNote(String text, List<String> tooltip) {}
    public record Decoration(List<String> lines, Map<IntegrationResourceKey, MaterialNote> notes) {}
}
