/*
 * Lets a permitted player set or reset an item's custom EMC. record writes the value to ProjectE's
 * custom EMC file at once and keeps a pending change per server, keyed by item, until a reload
 * applies it. Pending changes are paged eight at a time to every open viewer. cancel restores the
 * override that came before, and onReload forgets changes whose written override is now loaded. A
 * reset needs a previewReset for the same item and price first. The client-side copy of the menu
 * stores page, preview and reload progress received from packets.
 */
package com.solratra.forge.projectexa.gui.container;

import com.solratra.forge.projectexa.Main;
import com.solratra.forge.projectexa.commands.CommandReloadEMC;
import com.solratra.forge.projectexa.commands.Permissions;
import com.solratra.forge.projectexa.net.PacketHandler;
import com.solratra.forge.projectexa.net.packets.to_client.PacketEmcPricingPage;
import com.solratra.forge.projectexa.net.packets.to_client.PacketEmcPricingPreview;
import com.solratra.forge.projectexa.net.packets.to_client.PacketEmcPricingReload;
import com.solratra.forge.projectexa.registries.MenuTypes;
import com.solratra.forge.projectexa.util.EmcResetPreview;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

import moze_intel.projecte.PEPermissions;
import moze_intel.projecte.api.nss.NSSItem;
import moze_intel.projecte.api.nss.NormalizedSimpleStack;
import moze_intel.projecte.api.proxy.IEMCProxy;
import moze_intel.projecte.config.CustomEMCParser;

import net.minecraft.Util;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/** Server-side EMC pricing state backed by ProjectE's configured-EMC persistence and reload. */
public final class ContainerEmcPricing extends ContainerBase {
    public static final int INVENTORY_X = 130;
    public static final int INVENTORY_Y = 166;
    public static final int PAGE_SIZE = 8;
    public static final int MAX_ITEM_KEY_LENGTH = 8192;
    /**
     * Keyed weakly by server so a finished server's pending changes can be collected. The
     * LinkedHashMap keeps insertion order, which is the order shown on pages.
     */
    private static final Map<MinecraftServer, Map<NormalizedSimpleStack, PendingChange>> PENDING =
            Collections.synchronizedMap(new WeakHashMap<>());

    private int page;
    private int total;
    private List<Change> changes = List.of();
    private Component status = Component.m_237119_();
    private PacketEmcPricingPreview receivedPreview;
    @Nullable
    private PacketEmcPricingReload.Stage reloadStage;
    private PacketEmcPricingReload.Stage reloadWorkStage = PacketEmcPricingReload.Stage.PREPARING;
    private long reloadStageChangedAt;
    private long reloadElapsedMillis;
    /**
     * The last successful reset preview, which record checks before accepting a reset.
     */
    private NSSItem previewedItem;
    private long previewedPrice;

    public ContainerEmcPricing(int containerId, Inventory inventory) {
        super(MenuTypes.EMC_PRICING.get(), containerId, inventory);
        addPlayerInventory(INVENTORY_X, INVENTORY_Y);
    }

    public static boolean canEdit(CommandSourceStack source) {
        // Editing requires ProjectE's command permissions plus the EMC reload permission.
        return PEPermissions.COMMAND.test(source) && PEPermissions.COMMAND_SET_EMC.test(source)
                && Permissions.RELOAD_EMC.test(source);
    }

    @Override
    public boolean m_6875_(Player player) {
        // Only the player who opened the menu may use it. Server players must also still pass
        // canEdit, so losing permission closes access.
        return player == playerInv.f_35978_ && (!(player instanceof ServerPlayer serverPlayer)
                || canEdit(serverPlayer.m_20203_()));
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = tryGetSlot(index);
        if (slot == null || !slot.m_6657_() || !m_6875_(player)) {
            return ItemStack.f_41583_;
        }

        ItemStack stack = slot.m_7993_();
        ItemStack original = stack.m_41777_();
        // Shift-clicks move between the first 27 slots and the remaining slots of the menu in
        // either direction.
        int mainSlots = 9 * 3;
        boolean moved = index < mainSlots
                ? m_38903_(stack, mainSlots, f_38839_.size(), false)
                : m_38903_(stack, 0, mainSlots, false);
        if (!moved) {
            return ItemStack.f_41583_;
        }

        if (stack.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        slot.m_142406_(player, stack);
        return original;
    }

    public void showPage(ServerPlayer player, int requestedPage) {
        Map<NormalizedSimpleStack, PendingChange> pending = pending(player.f_8924_);
        // Clamps to the existing pages. For example, 17 pending changes give last page 2, so a
        // request for page 5 shows page 2.
        page = Math.max(0, Math.min(requestedPage, lastPage(pending.size())));
        List<Change> pageChanges = pending.values().stream().skip((long) page * PAGE_SIZE).limit(PAGE_SIZE)
                .map(PendingChange::change).toList();
        PacketHandler.sendTo(new PacketEmcPricingPage(f_38840_, page, pending.size(), pageChanges, status), player);
    }

    public void previewReset(ServerPlayer player, ItemStack stack, long requestId) {
        previewedItem = null;
        // -1 means no preview was possible (empty stack, oversized key or failed calculation). -2
        // means reset permission is missing, and anything else is the non-negative price.
        long preview = -1L;
        if (!canReset(player)) {
            preview = -2L;
        } else if (!stack.m_41619_()) {
            NSSItem item = NSSItem.createItem(stack.m_41720_(), stack.m_41783_());
            // Oversized item keys are refused, matching the limit record applies.
            if (item.json().length() <= MAX_ITEM_KEY_LENGTH) {
                try {
                    preview = Math.max(0L, EmcResetPreview.calculate(player.f_8924_, stack, item));
                    // Remembered only after a successful calculation, so a failed preview cannot
                    // authorise a reset.
                    previewedItem = item;
                    previewedPrice = preview;
                } catch (RuntimeException error) {
                    Main.Logger.error("Could not preview EMC after resetting {}", item, error);
                }
            }
        }
        PacketHandler.sendTo(new PacketEmcPricingPreview(f_38840_, requestId, preview), player);
    }

    private static boolean canReset(ServerPlayer player) {
        return PEPermissions.COMMAND_RESET_EMC.test(player.m_20203_());
    }

    public void record(ServerPlayer player, ItemStack sourceStack, long requestedPrice, boolean reload,
                       boolean reset) {
        if (sourceStack.m_41619_() || requestedPrice < 0) {
            reportRecordFailure(player, "invalid", reload);
            return;
        }

        ItemStack stack = sourceStack.m_255036_(1);
        NSSItem item = NSSItem.createItem(stack.m_41720_(), stack.m_41783_());
        String itemKey = item.json();
        if (itemKey.length() > MAX_ITEM_KEY_LENGTH) {
            reportRecordFailure(player, "invalid", reload);
            return;
        }

        Map<NormalizedSimpleStack, PendingChange> pending = pending(player.f_8924_);
        PendingChange existing = pending.get(item);
        if (reset && !canReset(player)) {
            reportRecordFailure(player, "reset_denied", reload);
            return;
        }
        // A reset must either match the last preview exactly or repeat a pending reset at the same
        // price. Otherwise the client is told to refresh the preview.
        if (reset && (!item.equals(previewedItem) || requestedPrice != previewedPrice)
                && (existing == null || !existing.change().reset() || requestedPrice != existing.change().newPrice())) {
            reportRecordFailure(player, "reset_refresh", reload);
            return;
        }
        try {
            // The old price is read before the file is edited, so the change shows the value in
            // effect at that moment.
            long originalPrice = IEMCProxy.INSTANCE.getValue(stack);
            Long previousOverride = configuredPrice(item);
            // If the file still holds what an earlier pending change wrote, the earlier baseline
            // is kept. For example, with config 100, record 200 then 300: the second record sees
            // 200, so cancel later restores 100.
            if (existing != null && Objects.equals(previousOverride, existing.recordedOverride())) {
                previousOverride = existing.previousOverride();
            }
            if (reset) {
                CustomEMCParser.removeFromFile(itemKey);
            } else {
                CustomEMCParser.addToFile(itemKey, requestedPrice);
            }
            // Replacing an existing key keeps its original place in the LinkedHashMap order.
            pending.put(item, new PendingChange(
                    new Change(stack, originalPrice, requestedPrice, reset), previousOverride));
        } catch (RuntimeException error) {
            Main.Logger.error("Could not record a custom EMC value", error);
            reportRecordFailure(player, "record_failed", reload);
            return;
        }

        if (reload) {
            reload(player);
        } else {
            status = message("recorded");
            updateViewers(player.f_8924_);
        }
    }

    public void cancel(ServerPlayer player, ItemStack sourceStack, long expectedPrice, boolean reset) {
        if (sourceStack.m_41619_()) {
            return;
        }
        NSSItem item = NSSItem.createItem(sourceStack.m_41720_(), sourceStack.m_41783_());
        Map<NormalizedSimpleStack, PendingChange> pending = pending(player.f_8924_);
        PendingChange pendingChange = pending.get(item);
        // A cancel that no longer matches the pending change only refreshes the page.
        if (pendingChange == null || pendingChange.change().newPrice() != expectedPrice
                || pendingChange.change().reset() != reset) {
            showPage(player, page);
            return;
        }
        try {
            // The file is restored only if it still holds exactly what this change wrote, so a
            // later edit to the same item is left alone.
            if (Objects.equals(configuredPrice(item), pendingChange.recordedOverride())) {
                if (pendingChange.previousOverride() == null) {
                    CustomEMCParser.removeFromFile(item.json());
                } else {
                    CustomEMCParser.addToFile(item.json(), pendingChange.previousOverride());
                }
            }
        } catch (RuntimeException error) {
            Main.Logger.error("Could not cancel a pending EMC change", error);
            report(player, "cancel_failed");
            return;
        }
        pending.remove(item);
        status = message("cancelled");
        updateViewers(player.f_8924_);
    }

    @Nullable
    private static Long configuredPrice(NormalizedSimpleStack item) {
        // Returns the first matching entry, and null when the item has no configured override.
        for (CustomEMCParser.CustomEMCEntry entry : CustomEMCParser.currentEntries.entries) {
            if (entry.item.equals(item)) {
                return entry.emc;
            }
        }
        return null;
    }

    public void reload(ServerPlayer player) {
        long elapsed = CommandReloadEMC.reloadWithProgress(player.m_20203_().m_81324_(),
                stage -> sendReloadStage(player, stage));
        // Success needs a non-negative elapsed time and no pending change left afterwards. Any
        // change whose override did not load makes the reload report failure.
        boolean reloaded = elapsed >= 0L && pending(player.f_8924_).isEmpty();
        report(player, reloaded ? "reloaded" : "reload_failed");
        PacketEmcPricingReload.Stage stage = reloaded
                ? PacketEmcPricingReload.Stage.COMPLETE : PacketEmcPricingReload.Stage.FAILED;
        PacketHandler.sendTo(new PacketEmcPricingReload(f_38840_, stage, reloaded ? elapsed : 0L), player);
    }

    /** Forget only changes whose exact config override was applied by a reload. */
    public static void onReload(MinecraftServer server) {
        Map<NormalizedSimpleStack, PendingChange> pending = pending(server);
        // putIfAbsent keeps the first entry per item, matching configuredPrice.
        Map<NormalizedSimpleStack, Long> configured = new HashMap<>();
        for (CustomEMCParser.CustomEMCEntry entry : CustomEMCParser.currentEntries.entries) {
            if (pending.containsKey(entry.item)) {
                configured.putIfAbsent(entry.item, entry.emc);
            }
        }
        // A reset records null, so it is forgotten once the item has no configured entry. A set
        // price is forgotten once the configured value equals it.
        pending.entrySet().removeIf(entry -> Objects.equals(configured.get(entry.getKey()),
                entry.getValue().recordedOverride()));
        updateViewers(server);
    }

    private static Map<NormalizedSimpleStack, PendingChange> pending(MinecraftServer server) {
        return PENDING.computeIfAbsent(server, ignored -> new LinkedHashMap<>());
    }

    private static void updateViewers(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            // Only viewers who still pass the access check are refreshed.
            if (player.f_36096_ instanceof ContainerEmcPricing menu && menu.m_6875_(player)) {
                menu.showPage(player, menu.page);
            }
        }
    }

    private void report(ServerPlayer player, String status) {
        this.status = message(status);
        showPage(player, page);
    }

    private void reportRecordFailure(ServerPlayer player, String status, boolean reload) {
        report(player, status);
        if (reload) {
            sendReloadStage(player, PacketEmcPricingReload.Stage.FAILED);
        }
    }

    private void sendReloadStage(ServerPlayer player, PacketEmcPricingReload.Stage stage) {
        PacketHandler.sendTo(new PacketEmcPricingReload(f_38840_, stage), player);
    }

    private static Component message(String status) {
        return Component.m_237115_("gui.projectexa.emc_pricing." + status);
    }

    public void acceptPage(int page, int total, List<Change> changes, Component status) {
        this.page = page;
        this.total = total;
        this.changes = changes;
        this.status = status;
    }

    public void acceptPreview(PacketEmcPricingPreview preview) {
        this.receivedPreview = preview;
    }

    @Nullable
    public PacketEmcPricingPreview takePreview() {
        PacketEmcPricingPreview preview = receivedPreview;
        receivedPreview = null;
        return preview;
    }

    /**
     * reloadWorkStage keeps the last unfinished stage, so it still holds where work was after a
     * finished stage arrives.
     */
    public void acceptReloadStage(PacketEmcPricingReload.Stage stage, long elapsedMillis) {
        this.reloadStage = stage;
        reloadElapsedMillis = elapsedMillis;
        reloadStageChangedAt = Util.m_137550_();
        if (!stage.isFinished()) {
            reloadWorkStage = stage;
        }
    }

    @Nullable
    public PacketEmcPricingReload.Stage reloadStage() {
        return reloadStage;
    }

    public long reloadStageChangedAt() {
        return reloadStageChangedAt;
    }

    public long reloadElapsedMillis() {
        return reloadElapsedMillis;
    }

    public PacketEmcPricingReload.Stage reloadWorkStage() {
        return reloadWorkStage;
    }

    public boolean isReloading() {
        return reloadStage != null && !reloadStage.isFinished();
    }

    public int page() {
        return page;
    }

    public int total() {
        return total;
    }

    public static int lastPage(int total) {
        // For example, totals 0 and 8 give page 0, and 9 gives page 1.
        return Math.max(0, (total - 1) / PAGE_SIZE);
    }

    public List<Change> changes() {
        return changes;
    }

    public Component status() {
        return status;
    }

    public record Change(ItemStack item, long oldPrice, long newPrice, boolean reset) {}

    private record PendingChange(Change change, @Nullable Long previousOverride) {
        @Nullable
        private Long recordedOverride() {
            // A reset expects no override in the file, so null is what it wrote.
            return change.reset() ? null : change.newPrice();
        }
    }
}
