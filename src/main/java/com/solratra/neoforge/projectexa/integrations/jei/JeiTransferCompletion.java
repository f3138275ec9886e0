/*
 * Tracks JEI recipe transfers that wait for a server answer. transfer gives each real transfer an
 * id, stores its context with a start time and passes the id to the action; check-only calls get
 * -1 and are not tracked. complete later finishes the context as SUCCESS or REJECTED. tick rejects
 * entries older than thirty seconds or owned by another player, and clear rejects them all. Each
 * entry is removed from the map before its context is completed, so this class completes a context
 * at most once.
 */
package com.solratra.neoforge.projectexa.integrations.jei;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.IntFunction;

import mezz.jei.api.recipe.transfer.IRecipeTransferContext;
import mezz.jei.api.recipe.transfer.IRecipeTransferError;
import mezz.jei.api.recipe.transfer.RecipeTransferResult;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

import org.jetbrains.annotations.Nullable;

public final class JeiTransferCompletion {
    /**
     * Thirty seconds in System.nanoTime units.
     */
    private static final long TIMEOUT_NANOS = 30_000_000_000L;
    private static final int MAX_PENDING = 64;
    /**
     * Insertion order makes the first key the oldest transfer, which the size cap evicts first.
     */
    private static final Map<Integer, Pending> PENDING = new LinkedHashMap<>();
    private static int nextId;

    private record Pending(IRecipeTransferContext<?, ?> context, long startedAt) {}

    private JeiTransferCompletion() {}

    @Nullable
    public static IRecipeTransferError transfer(IRecipeTransferContext<?, ?> context, boolean doTransfer, IntFunction<@Nullable IRecipeTransferError> action) {
        if (!doTransfer) return action.apply(-1);
        // Expired entries go first; then, at 64 entries, the oldest are rejected until one slot is
        // free.
        tick();
        while (PENDING.size() >= MAX_PENDING) reject(PENDING.keySet().iterator().next());
        int id;
        // Ids wrap within non-negative ints, so after 2147483647 comes 0; ids still pending are
        // skipped, and at most 64 are held.
        do {
            id = nextId;
            nextId = (nextId + 1) & 0x7FFF_FFFF;
        } while (PENDING.containsKey(id));
        PENDING.put(id, new Pending(context, System.nanoTime()));
        try {
            IRecipeTransferError error = action.apply(id);
            // A non-null error or a thrown exception rejects the entry at once, since no answer is
            // expected.
            if (error != null) reject(id);
            return error;
        } catch (RuntimeException exception) {
            reject(id);
            throw exception;
        }
    }

    public static void complete(int transferId, int containerId, boolean success) {
        Pending pending = PENDING.remove(transferId);
        if (pending == null) return;
        LocalPlayer player = Minecraft.getInstance().player;
        // Success counts only for the same player with the same container still open within the
        // timeout; unknown or finished ids were ignored above.
        boolean accepted = success && player != null && player == pending.context().getPlayer()
                && player.containerMenu.containerId == containerId && System.nanoTime() - pending.startedAt() < TIMEOUT_NANOS;
        pending.context().completeRecipeTransfer(accepted ? RecipeTransferResult.SUCCESS : RecipeTransferResult.REJECTED);
    }

    public static void tick() {
        LocalPlayer player = Minecraft.getInstance().player;
        long now = System.nanoTime();
        // Keys are collected into a list first because reject removes from the map being streamed.
        PENDING.entrySet().stream()
                .filter(entry -> entry.getValue().context().getPlayer() != player || now - entry.getValue().startedAt() >= TIMEOUT_NANOS)
                .map(Map.Entry::getKey)
                .toList()
                .forEach(JeiTransferCompletion::reject);
    }

    public static void clear() {
        // Copies the keys for the same reason: reject removes during iteration.
        new ArrayList<>(PENDING.keySet()).forEach(JeiTransferCompletion::reject);
    }

    private static void reject(int id) {
        Pending pending = PENDING.remove(id);
        if (pending != null) pending.context().completeRecipeTransfer(RecipeTransferResult.REJECTED);
    }
}
