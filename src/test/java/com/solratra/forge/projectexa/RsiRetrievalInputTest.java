package com.solratra.forge.projectexa;

import static com.huanghuang.rsintegration.api.RSIItemRetrievalInput.Decision.*;
import static org.junit.jupiter.api.Assertions.*;

import com.huanghuang.rsintegration.api.RSIItemRetrievalInput;
import com.huanghuang.rsintegration.api.RSIItemRetrievalInput.Context;
import com.huanghuang.rsintegration.api.RSIItemRetrievalInput.Jei;
import com.huanghuang.rsintegration.api.RSIItemRetrievalInput.Modifiers;
import com.huanghuang.rsintegration.api.RSIItemRetrievalInput.WorldPick;
import com.mojang.blaze3d.platform.InputConstants;
import com.solratra.forge.ForgeBoot;
import com.solratra.forge.projectexa.gui.GUIEmcPricing;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** RSI retrieval inputs: a world pick goes to the EMC pick unless the client holds the block, every input over the pricing screen stops there, the rest pass. */
class RsiRetrievalInputTest {
    @Test
    void inputsAreHandledOrPassed() {
        Item stone = new Item(new Item.Properties());
        ForgeBoot.connect("rsi", 0);
        LocalPlayer client = Minecraft.m_91087_().f_91074_;
        Modifiers none = new Modifiers(false, false);
        InputConstants.Key left = InputConstants.Type.MOUSE.m_84895_(GLFW.GLFW_MOUSE_BUTTON_LEFT);
        try {
            Context pick = new Context(new WorldPick(new BlockHitResult(new BlockPos(3, 64, 7), false)), new ItemStack(stone), none, left);
            assertEquals(HANDLED, RSIItemRetrievalInput.dispatch(pick));
            client.getInventory().setItem(0, new ItemStack(stone));
            assertEquals(PASS, RSIItemRetrievalInput.dispatch(pick));

            // A right click over the pricing screen, opened by its command, selects nothing, yet no other handler gets it.
            ForgeBoot.disconnect();
            GUIEmcPricing pricing = EmcPricingScreenTest.open();
            InputConstants.Key right = InputConstants.Type.MOUSE.m_84895_(GLFW.GLFW_MOUSE_BUTTON_RIGHT);
            assertEquals(HANDLED, RSIItemRetrievalInput.dispatch(new Context(new Jei(pricing), ItemStack.f_41583_, none, right)));

            // A control-held middle click over another screen is left to other handlers.
            InputConstants.Key middle = InputConstants.Type.MOUSE.m_84895_(GLFW.GLFW_MOUSE_BUTTON_MIDDLE);
            Screen other = new Screen(Component.m_237119_()) {};
            assertEquals(PASS, RSIItemRetrievalInput.dispatch(new Context(new Jei(other), new ItemStack(stone), new Modifiers(false, true), middle)));
        } finally {
            ForgeBoot.disconnect();
        }
    }
}
