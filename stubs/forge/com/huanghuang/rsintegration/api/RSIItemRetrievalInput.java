// Stand-in for RSI's RSIItemRetrievalInput: keeps the registered item retrieval input handlers and consults them by priority, highest first, until one handles the input.
package com.huanghuang.rsintegration.api;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;

public final class RSIItemRetrievalInput {
    private static final List<Handler> HANDLERS = new ArrayList<>();
    public static void register(ResourceLocation id, int priority, Function<Context, Decision> handler) { HANDLERS.removeIf(h -> h.id().equals(id)); HANDLERS.add(new Handler(id, priority, handler)); HANDLERS.sort(Comparator.comparingInt(Handler::priority).reversed()); }
    public static Decision dispatch(Context context) { for (Handler h : HANDLERS) if (h.handler().apply(context) == Decision.HANDLED) return Decision.HANDLED; return Decision.PASS; }
    private record Handler(ResourceLocation id, int priority, Function<Context, Decision> handler) {}
    public enum Decision { HANDLED, PASS }
    public sealed interface Origin permits WorldPick, Jei {}
    public record WorldPick(BlockHitResult hit) implements Origin {}
    public record Jei(Screen screen) implements Origin {}
    public record Modifiers(boolean shift, boolean control) {}
    public record Context(Origin origin, ItemStack target, Modifiers modifiers, InputConstants.Key input) {}
}
