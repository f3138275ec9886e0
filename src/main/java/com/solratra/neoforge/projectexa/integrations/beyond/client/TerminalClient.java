package com.solratra.neoforge.projectexa.integrations.beyond.client;

import com.wintercogs.beyonddimensions.api.menu.workbench.StorageWorkbenchTypes;
import com.wintercogs.beyonddimensions.client.ui.InventoryScreenAccess;
import com.wintercogs.beyonddimensions.client.ui.storage.StorageWorkbenchChoice;
import com.wintercogs.beyonddimensions.common.menu.DimensionsNetMenu;
import com.solratra.neoforge.projectexa.integrations.beyond.EmcMaterials;
import com.solratra.neoforge.projectexa.integrations.beyond.TerminalCrafting;
import com.solratra.neoforge.projectexa.integrations.beyond.TerminalPackets;
import com.solratra.neoforge.projectexa.integrations.beyond.TerminalSession;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Client side of the terminal integration: the EMC toggle drawn below the crafting result, fill
 * previews memoised for one game tick, and the fill packet.
 */
public final class TerminalClient {

    private TerminalClient() {}

    private record Key(ResourceLocation id, int count) {}

    private static final Map<Key, Optional<TerminalCrafting.Fill>> cache = new HashMap<>();
    /**
     * Held weakly so the cache never keeps a menu reachable after it is dropped.
     */
    private static WeakReference<DimensionsNetMenu> cachedMenu = new WeakReference<>(null);
    private static long cachedTick;

    /**
     * {@code count == 0} quotes one batch; anything larger plans that many batches. Null when the
     * terminal crafting is not active or nothing can be planned.
     */
    public static TerminalCrafting.Fill preview(DimensionsNetMenu menu, ResourceLocation id, int count) {
        var player = Minecraft.getInstance().player;
        if (player == null || !TerminalCrafting.active(menu, player))
            return null;
        long tick = player.level().getGameTime();
        // Entries belong to one menu and one game tick. A different menu or a new tick clears them
        // all.
        if (cachedMenu.get() != menu || cachedTick != tick) {
            cachedMenu = new WeakReference<>(menu);
            cachedTick = tick;
            cache.clear();
        }
        // Wrapped in Optional because computeIfAbsent stores nothing for a null result. This way
        // failed plans are memoised too.
        return cache.computeIfAbsent(new Key(id, count), k -> Optional
                .ofNullable(count == 0
                        ? TerminalCrafting.quoteOne(menu, player, id)
                        : TerminalCrafting.plan(menu, player, id, count)))
                .orElse(null);
    }

    /**
     * Tooltip lines: the headline, then the one-batch bill if there is one.
     */
    public static List<Component> unavailable(DimensionsNetMenu menu, ResourceLocation id) {
        var out = new ArrayList<Component>();
        out.add(Component.translatable("projectexa.beyond.unavailable"));
        var quote = preview(menu, id, 0);
        if (quote != null)
            out.addAll(quote.bill().tooltip());
        return out;
    }

    /**
     * Sends the fill with the quoted total as the spending limit; the server re-derives the plan.
     */
    public static void submit(DimensionsNetMenu menu, TerminalCrafting.Fill fill) {
        // The quoted bill total becomes the spending limit the server applies its own plan under.
        PacketDistributor.sendToServer(new TerminalPackets.Fill(
                menu.containerId, fill.id(), fill.batches(), fill.bill().total()));
        StorageWorkbenchChoice.reveal(StorageWorkbenchTypes.CRAFTING);
        // The fill changes what later previews would find, so nothing memoised is reused.
        cache.clear();
    }

    // ===== toggle button =====

    /** Registers the toggle's handlers on the NeoForge event bus. */
    public static void register() {
        NeoForge.EVENT_BUS.addListener(TerminalClient::drawToggle);
        NeoForge.EVENT_BUS.addListener(TerminalClient::clickToggle);
    }

    private static final int TOGGLE_W = 34;
    private static final int TOGGLE_H = 12;

    /**
     * Where the toggle sits: just below the result slot, right-aligned to it, only while the
     * crafting workbench is installed and the box fits right of the grid's last slot, on screen and
     * no lower than that slot's bottom.
     */
    private static Rect2i toggleBounds(Screen screen, DimensionsNetMenu menu) {
        if (InventoryScreenAccess.menu(screen) != menu
                || menu.workbenchWidget(StorageWorkbenchTypes.CRAFTING) == null)
            return null;
        var result = InventoryScreenAccess.slot(screen, menu.getSlot(menu.crafting().resultSlot()));
        var grid = InventoryScreenAccess.slot(screen,
                menu.crafting().inputSlots().get(menu.crafting().inputSlots().size() - 1));
        if (result == null || grid == null)
            return null;
        // Right edge sits 2 px past the result slot's. For example, a slot at x=100 with width 18
        // gives 100+18+2-34 = 86, so the box spans 86 to 120.
        int x = result.getX() + result.getWidth() + 2 - TOGGLE_W;
        int y = result.getY() + result.getHeight() + 4;
        // The box must start right of the grid's last slot and end on screen.
        if (x < grid.getX() + grid.getWidth() || x + TOGGLE_W > screen.width)
            return null;
        // The bottom may not pass the screen or the last grid slot's bottom edge.
        if (y < 0 || y + TOGGLE_H > Math.min(screen.height, grid.getY() + grid.getHeight()))
            return null;
        return new Rect2i(x, y, TOGGLE_W, TOGGLE_H);
    }

    private static void drawToggle(ScreenEvent.Render.Post event) {
        if (!(event.getScreen() instanceof AbstractContainerScreen<?> screen)
                || !(screen.getMenu() instanceof DimensionsNetMenu menu))
            return;
        var b = toggleBounds(screen, menu);
        if (b == null)
            return;
        boolean on = TerminalSession.of(menu).enabled;
        var g = event.getGuiGraphics();
        var font = Minecraft.getInstance().font;
        g.fill(b.getX(), b.getY(), b.getX() + b.getWidth(), b.getY() + b.getHeight(),
                on ? 0xFF316744 : 0xFF404047);
        g.drawCenteredString(font, on ? "EMC +" : "EMC \u2212",
                b.getX() + b.getWidth() / 2, b.getY() + 2, 0xFFFFFF);
        if (b.contains(event.getMouseX(), event.getMouseY()))
            g.renderTooltip(font, Component.translatable("projectexa.beyond.terminal_toggle"),
                    event.getMouseX(), event.getMouseY());
    }

    private static void clickToggle(ScreenEvent.MouseButtonPressed.Pre event) {
        // Only the left button (0) toggles.
        if (event.getButton() != 0
                || !(event.getScreen() instanceof AbstractContainerScreen<?> screen)
                || !(screen.getMenu() instanceof DimensionsNetMenu menu))
            return;
        var b = toggleBounds(screen, menu);
        if (b == null || !b.contains((int) event.getMouseX(), (int) event.getMouseY()))
            return;
        // Cancelled so the click does not also reach the screen underneath.
        event.setCanceled(true);
        var player = Minecraft.getInstance().player;
        var session = TerminalSession.of(menu);
        // Turning on needs an EMC account; turning off is always allowed.
        if (!session.enabled && EmcMaterials.account(player) == null) {
            if (player != null)
                player.displayClientMessage(
                        Component.translatable("projectexa.beyond.tablet"), true);
            return;
        }
        // Flipped locally at once; the server re-checks the account and may keep it off.
        session.enabled = !session.enabled;
        // Previews depend on whether crafting is active, so they must be recomputed.
        cache.clear();
        PacketDistributor.sendToServer(
                new TerminalPackets.Toggle(menu.containerId, session.enabled));
    }
}
