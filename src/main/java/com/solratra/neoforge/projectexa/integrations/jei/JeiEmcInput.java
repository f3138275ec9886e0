/*
 * Intercepts mouse and key presses on container screens at highest priority when JeiEmcClientState
 * is enabled and ArcaneTabletAccess.hasTablet holds for the player. The input must match JEI's
 * give-stack, give-one or hotbar keys while the cursor is over an item in JEI's ingredient list or
 * bookmarks. The item must then be known, and the player must hold enough stored EMC for its
 * value. In that case a PacketJeiTransmute goes to the server and the event is cancelled, so
 * neither JEI nor the screen acts on it. A handled mouse press is remembered per button with its
 * screen, so the matching drags and release on that screen are cancelled too. Calls to register
 * after the first do nothing.
 */
package com.solratra.neoforge.projectexa.integrations.jei;

import com.mojang.blaze3d.platform.InputConstants;
import com.solratra.neoforge.projectexa.config.JeiEmcClientState;
import com.solratra.neoforge.projectexa.net.packets.to_server.PacketJeiTransmute;
import com.solratra.neoforge.projectexa.util.ArcaneTabletAccess;
import com.solratra.neoforge.projectexa.util.Util;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.runtime.IJeiRuntime;
import mezz.jei.common.Internal;
import mezz.jei.common.config.GiveMode;
import mezz.jei.common.config.IClientConfig;
import mezz.jei.common.config.IClientToggleState;
import mezz.jei.common.input.IInternalKeyMappings;

import moze_intel.projecte.api.capabilities.IKnowledgeProvider;
import moze_intel.projecte.api.proxy.IEMCProxy;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;

public final class JeiEmcInput {
    private static boolean registered;
    /**
     * Maps a mouse button number to the screen that consumed its press; the entry lasts until that
     * button's next release or press, or clearMouseInput.
     */
    private static final Map<Integer, Screen> HANDLED_MOUSE_BUTTONS = new HashMap<>();

    private JeiEmcInput() {}

    public static void register() {
        // Adding the listeners twice would run handle twice per input and send two packets.
        if (registered) return;
        registered = true;
        NeoForge.EVENT_BUS.addListener(EventPriority.HIGHEST, JeiEmcInput::onMouse);
        NeoForge.EVENT_BUS.addListener(EventPriority.HIGHEST, JeiEmcInput::onMouseReleased);
        NeoForge.EVENT_BUS.addListener(EventPriority.HIGHEST, JeiEmcInput::onMouseDragged);
        NeoForge.EVENT_BUS.addListener(EventPriority.HIGHEST, JeiEmcInput::onKey);
    }

    private static void onMouse(ScreenEvent.MouseButtonPressed.Pre event) {
        // Drops any stale entry first, so an unhandled press never leaves an earlier claim on this
        // button.
        HANDLED_MOUSE_BUTTONS.remove(event.getButton());
        if (handle(event.getScreen(), InputConstants.Type.MOUSE.getOrCreate(event.getButton()))) {
            HANDLED_MOUSE_BUTTONS.put(event.getButton(), event.getScreen());
            event.setCanceled(true);
        }
    }

    private static void onMouseReleased(ScreenEvent.MouseButtonReleased.Pre event) {
        // remove both clears the entry and returns the screen; the release is swallowed only on
        // the screen that took the press.
        if (HANDLED_MOUSE_BUTTONS.remove(event.getButton()) == event.getScreen()) event.setCanceled(true);
    }

    private static void onMouseDragged(ScreenEvent.MouseDragged.Pre event) {
        // get leaves the entry in place so the later release can still match it.
        if (HANDLED_MOUSE_BUTTONS.get(event.getMouseButton()) == event.getScreen()) event.setCanceled(true);
    }

    public static void clearMouseInput() { HANDLED_MOUSE_BUTTONS.clear(); }

    private static void onKey(ScreenEvent.KeyPressed.Pre event) {
        if (handle(event.getScreen(), InputConstants.getKey(event.getKeyCode(), event.getScanCode()))) {
            event.setCanceled(true);
        }
    }

    /**
     * Returns true only after a packet is sent; every false path leaves the input to the screen
     * and JEI.
     */
    private static boolean handle(Screen screen, InputConstants.Key key) {
        IJeiRuntime runtime = JeiPlugin.RUNTIME;
        Minecraft mc = Minecraft.getInstance();
        if (runtime == null || !JeiEmcClientState.isEnabled() || !(screen instanceof AbstractContainerScreen)
                || mc.player == null || mc.player.isSpectator() || !ArcaneTabletAccess.hasTablet(mc.player)) {
            return false;
        }
        // Key input is skipped while JEI's search field or a focused text box owns the keyboard,
        // so typing a bound letter does not transmute; mouse buttons skip this check.
        if (key.getType() != InputConstants.Type.MOUSE && (runtime.getIngredientListOverlay().hasKeyboardFocus()
                || screen.getFocused() instanceof EditBox edit && edit.isFocused())) return false;
        // Falls back to the bookmark overlay when the ingredient list has no item under the
        // cursor.
        ItemStack stack = runtime.getIngredientListOverlay().getIngredientUnderMouse(VanillaTypes.ITEM_STACK);
        if (stack == null || stack.isEmpty()) {
            stack = runtime.getBookmarkOverlay().getIngredientUnderMouse(VanillaTypes.ITEM_STACK);
        }
        if (stack == null || stack.isEmpty()) return false;

        IClientToggleState toggle = Internal.getClientToggleState();
        // With JEI cheat mode on, JEI handles its own give keys.
        if (toggle.isCheatItemsEnabled()) return false;

        IClientConfig config = Internal.getClientConfigs().getClientConfig();
        IInternalKeyMappings keys = Internal.getKeyMappings();

        // JEI's cheat key bindings are matched with cheat mode temporarily enabled.
        boolean stackKey;
        boolean oneKey;
        toggle.setCheatItemsEnabled(true);
        // The finally turns cheat mode back off, which is its prior state because the method
        // already returned when it was on.
        try {
            stackKey = keys.getCheatItemStack().isActiveAndMatches(key);
            // A key bound to both actions counts as give-stack.
            oneKey = !stackKey && keys.getCheatOneItem().isActiveAndMatches(key);
        } finally { toggle.setCheatItemsEnabled(false); }

        // -1: cursor, -2: inventory, 0-8: hotbar slot.
        int destination = config.giveMode().get() == GiveMode.MOUSE_PICKUP ? -1 : -2;
        // With neither give key matched, only a hotbar number key can apply, and only if JEI's
        // hotbar-give option is on; -3 means no slot matched. For example, the key bound to the
        // third hotbar slot gives destination 2.
        if (!stackKey && !oneKey) {
            if (!config.cheatToHotbarUsingHotkeysEnabled().get()) return false;
            destination = -3;
            for (int i = 0; i < 9; i++) {
                if (mc.options.keyHotbarSlots[i].isActiveAndMatches(key)) {
                    destination = i;
                    break;
                }
            }
            if (destination == -3) return false;
        }

        // Knowledge and cost are checked on the cleaned stack, while the packet carries the
        // original stack cut to a count of one.
        ItemStack clean = Util.cleanStack(stack);
        IKnowledgeProvider provider = Util.getKnowledgeProvider(mc.player);
        if (clean.isEmpty() || provider == null || !provider.hasKnowledge(clean)) return false;
        long cost = IEMCProxy.INSTANCE.getValue(clean);
        if (cost <= 0L) return false;
        // This client check uses stored EMC only; on a shortfall it posts a red chat message with
        // the cost and returns false, so the input is not cancelled.
        if (provider.getEmc().compareTo(BigInteger.valueOf(cost)) < 0) {
            mc.player.sendSystemMessage(Component.translatable("text.projectexa.jei_transmute.insufficient_emc", Long.toString(cost)).withStyle(ChatFormatting.RED));
            return false;
        }

        // A copy of the carried stack is sent only for cursor delivery in the creative inventory;
        // otherwise an empty stack is sent.
        boolean creativeCursor = destination == -1 && screen instanceof CreativeModeInventoryScreen;
        PacketDistributor.sendToServer(new PacketJeiTransmute(stack.copyWithCount(1), mc.player.containerMenu.containerId,
                destination, oneKey, creativeCursor, creativeCursor ? mc.player.containerMenu.getCarried().copy() : ItemStack.EMPTY));
        return true;
    }
}
