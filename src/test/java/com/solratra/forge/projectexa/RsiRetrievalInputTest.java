package com.solratra.forge.projectexa;

import static com.huanghuang.rsintegration.api.RSIItemRetrievalInput.Decision.*;
import static org.junit.jupiter.api.Assertions.*;

import com.huanghuang.rsintegration.api.RSIItemRetrievalInput;
import com.huanghuang.rsintegration.api.RSIItemRetrievalInput.Context;
import com.huanghuang.rsintegration.api.RSIItemRetrievalInput.Jei;
import com.huanghuang.rsintegration.api.RSIItemRetrievalInput.Modifiers;
import com.huanghuang.rsintegration.api.RSIItemRetrievalInput.WorldPick;
import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.InputConstants;
import com.solratra.forge.ForgeBoot;
import com.solratra.forge.projectexa.gui.GUIEmcPricing;
import com.solratra.forge.projectexa.gui.container.ContainerEmcPricing;
import com.solratra.forge.projectexa.registries.Items;

import java.lang.reflect.Field;
import java.math.BigInteger;

import mezz.jei.api.ingredients.ITypedIngredient;
import mezz.jei.common.Internal;
import mezz.jei.library.runtime.JeiRuntime;
import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.api.capabilities.IKnowledgeProvider;
import moze_intel.projecte.api.proxy.ITransmutationProxy;
import moze_intel.projecte.emc.EMCMappingHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** RSI retrieval inputs: a world pick buys the block with EMC, a left click over the pricing screen selects JEI's item, the rest pass. */
class RsiRetrievalInputTest {
    @Test
    void inputsGoToTheEmcPickOrThePricingScreen() throws ReflectiveOperationException {
        ServerPlayer server = ForgeBoot.loginFirst("rsi");
        Item stone = new Item(new Item.Properties());
        EMCMappingHandler.emc.put(ItemInfo.fromStack(new ItemStack(stone)), 10L);
        IKnowledgeProvider knowledge = ITransmutationProxy.INSTANCE.getKnowledgeProviderFor(server.getUUID());
        knowledge.addKnowledge(new ItemStack(stone));
        knowledge.setEmc(BigInteger.valueOf(25));
        server.getInventory().setItem(20, new ItemStack(Items.ARCANE_TRANSMUTATION_TABLET.get()));
        BlockPos pos = new BlockPos(3, 64, 7);
        server.m_9236_().blockStates.put(pos, new BlockState(new ItemStack(stone)));
        server.lookingAt = pos;

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer client = mc.f_91074_ = new LocalPlayer(server.m_9236_(), new GameProfile(server.getUUID(), "rsi"));
        client.getInventory().setItem(20, new ItemStack(Items.ARCANE_TRANSMUTATION_TABLET.get()));
        mc.f_91073_ = server.m_9236_();
        JeiRuntime runtime = (JeiRuntime) Internal.getJeiRuntime();
        Modifiers none = new Modifiers(false, false);
        InputConstants.Key left = InputConstants.Type.MOUSE.m_84895_(GLFW.GLFW_MOUSE_BUTTON_LEFT);
        try {
            Context pick = new Context(new WorldPick(new BlockHitResult(pos, false)), new ItemStack(stone), none, left);
            assertEquals(HANDLED, RSIItemRetrievalInput.dispatch(pick));
            ItemStack delivered = server.getInventory().getItem(server.getInventory().f_35977_);
            assertTrue(delivered.is(stone) && delivered.getCount() == 1);
            assertEquals(BigInteger.valueOf(15), knowledge.getEmc());

            GUIEmcPricing pricing = new GUIEmcPricing(new ContainerEmcPricing(0, client.getInventory()), client.getInventory(), Component.m_237119_());
            mc.m_91152_(pricing);
            runtime.getIngredientListOverlay().underMouse = (ITypedIngredient<ItemStack>) () -> new ItemStack(stone, 4);
            assertEquals(HANDLED, RSIItemRetrievalInput.dispatch(new Context(new Jei(pricing), ItemStack.f_41583_, none, left)));
            Field target = GUIEmcPricing.class.getDeclaredField("target");
            target.setAccessible(true);
            assertTrue(((ItemStack) target.get(pricing)).is(stone));

            // A control-held middle click over another screen is left to other handlers.
            InputConstants.Key middle = InputConstants.Type.MOUSE.m_84895_(GLFW.GLFW_MOUSE_BUTTON_MIDDLE);
            Screen other = new Screen(Component.m_237119_()) {};
            assertEquals(PASS, RSIItemRetrievalInput.dispatch(new Context(new Jei(other), new ItemStack(stone), new Modifiers(false, true), middle)));
        } finally {
            runtime.getIngredientListOverlay().underMouse = null;
            ForgeBoot.SERVER.getPlayerList().getPlayers().remove(server);
            mc.m_91152_(null);
            mc.f_91074_ = null;
            mc.f_91073_ = null;
        }
    }
}
