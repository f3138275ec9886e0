/*
 * Shows an estimated EMC cost on RSI crafting plans on the client. When RSI reports a plan, onPlan
 * stores the current screen, the plan's EMC-source allocations and RSI's publish callback as the
 * single active preview, then sends a quote request to the server. onClientTick repeats the
 * request every 20 end-phase ticks while the same screen stays open with a connection, and drops
 * the preview otherwise. acceptQuote applies only the reply to the latest request id. It then
 * publishes an empty decoration, an unavailable message, or per-material notes with a total that
 * is flagged when it exceeds the balance.
 */
package com.solratra.forge.projectexa.integrations.rsi;

import com.huanghuang.rsintegration.api.IntegrationResourceKey;
import com.huanghuang.rsintegration.api.RSIPlanExtensions;
import com.solratra.forge.projectexa.Main;
import com.solratra.forge.projectexa.net.PacketHandler;
import com.solratra.forge.projectexa.net.packets.to_client.PacketRsiEmcEstimateResult;
import com.solratra.forge.projectexa.net.packets.to_server.PacketRsiEmcEstimate;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public final class RsiPlanEmcPreview {
    /**
     * Null when no plan screen is being previewed; only the most recent plan is tracked.
     */
    private static Preview active;
    /**
     * Increases with every request so that replies to earlier requests fail the id check in
     * acceptQuote.
     */
    private static long requestId;
    private static int refreshTicks;

    private RsiPlanEmcPreview() {
    }

    public static void register() {
        RSIPlanExtensions.register(Main.rl("emc_preview"), RsiPlanEmcPreview::onPlan);
        MinecraftForge.EVENT_BUS.addListener(RsiPlanEmcPreview::onClientTick);
    }

    private static void onPlan(RSIPlanExtensions.Context context,
                               Consumer<RSIPlanExtensions.Decoration> publish) {
        // The open screen is recorded so the preview ends as soon as f_91080_ changes.
        active = new Preview(Minecraft.m_91087_().f_91080_,
                collectAllocations(context), publish);
        requestQuote();
    }

    /**
     * Collects the EMC source's allocations from a complete plan. Returns null if the plan
     * is incomplete or any allocation cannot be sent.
     */
    private static List<PacketRsiEmcEstimate.Allocation> collectAllocations(
            RSIPlanExtensions.Context context) {
        // A null list marks the preview incomplete, and the server then receives complete=false
        // with no allocations.
        if (!context.complete()) {
            return null;
        }
        List<PacketRsiEmcEstimate.Allocation> allocations = new ArrayList<>();
        for (RSIPlanExtensions.SourceAllocation source : context.sourceAllocations()) {
            if (!source.sourceId().equals(RsiEmcMaterialSource.ID)) {
                continue;
            }
            ItemStack target = RsiItemIdentity.toStack(source.key());
            // An unresolvable key, a non-positive count or a 4097th EMC allocation aborts the
            // whole list, so no partial list is ever sent.
            if (target.m_41619_() || source.count() <= 0 || allocations.size() >= 4096) {
                return null;
            }
            allocations.add(new PacketRsiEmcEstimate.Allocation(target, source.count()));
        }
        return List.copyOf(allocations);
    }

    private static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END || active == null) {
            return;
        }
        Minecraft client = Minecraft.m_91087_();
        if (client.f_91080_ != active.screen() || client.m_91403_() == null) {
            active = null;
            return;
        }
        // requestQuote resets the counter, so a new request goes out every 20 ticks.
        if (++refreshTicks >= 20) {
            requestQuote();
        }
    }

    private static void requestQuote() {
        refreshTicks = 0;
        // The id is bumped even without a connection, so any reply still in flight is ignored.
        long id = ++requestId;
        if (Minecraft.m_91087_().m_91403_() == null) {
            return;
        }
        PacketHandler.sendToServer(new PacketRsiEmcEstimate(id, active.complete(),
                active.complete() ? active.allocations() : List.of()));
    }

    public static void acceptQuote(PacketRsiEmcEstimateResult quote) {
        if (active == null || active.screen() != Minecraft.m_91087_().f_91080_
                || quote.requestId() != requestId) {
            // Ignore stale responses and responses for a closed screen.
            return;
        }
        // State 0 publishes an empty decoration with no lines and no notes.
        if (quote.state() == 0) {
            active.publish().accept(new RSIPlanExtensions.Decoration(List.of(), Map.of()));
            return;
        }
        if (quote.state() != 1) {
            // Any other state reports the estimate as unavailable; state 3 uses the plan-specific message.
            String suffix = quote.state() == 3
                    ? ".plan" : "";
            String reason = Component.m_237115_("gui.projectexa.rsi.emc_unavailable" + suffix).getString();
            active.publish().accept(new RSIPlanExtensions.Decoration(List.of(reason), Map.of()));
            return;
        }
        Map<IntegrationResourceKey, RSIPlanExtensions.MaterialNote> notes = new HashMap<>();
        BigInteger total = BigInteger.ZERO;
        // Notes are keyed by item, so a repeated item overwrites its earlier note while both costs
        // are still added to the total.
        for (PacketRsiEmcEstimateResult.Cost cost : quote.costs()) {
            String note = Component.m_237110_("gui.projectexa.rsi.emc_material",
                    number(cost.count()), number(cost.emc())).getString();
            notes.put(IntegrationResourceKey.item(cost.stack()), new RSIPlanExtensions.MaterialNote(note, List.of()));
            total = total.add(cost.emc());
        }
        // The insufficient message appears only when the total is strictly greater than the
        // balance; an equal total uses the normal message.
        String summaryKey = total.compareTo(quote.balance()) > 0
                ? "gui.projectexa.rsi.emc_total_insufficient" : "gui.projectexa.rsi.emc_total";
        String summary = Component.m_237110_(summaryKey, number(total)).getString();
        active.publish().accept(new RSIPlanExtensions.Decoration(List.of(summary), notes));
    }

    private static String number(Object value) {
        // Formats with comma grouping under Locale.ROOT, for example 1234567 becomes 1,234,567;
        // the value must be an integral type such as Long or BigInteger, or format throws.
        return String.format(Locale.ROOT, "%,d", value);
    }

    private record Preview(Screen screen, List<PacketRsiEmcEstimate.Allocation> allocations,
                           Consumer<RSIPlanExtensions.Decoration> publish) {
        private boolean complete() {
            return allocations != null;
        }
    }
}
