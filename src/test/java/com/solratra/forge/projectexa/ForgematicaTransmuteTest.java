package com.solratra.forge.projectexa;

import static org.junit.jupiter.api.Assertions.*;

import com.google.common.collect.ImmutableList;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.sugar.ref.LocalBooleanRef;
import com.mojang.authlib.GameProfile;
import com.solratra.forge.ForgeBoot;
import com.solratra.forge.projectexa.integrations.forgematica.ForgematicaEasyPlace;
import com.solratra.forge.projectexa.integrations.forgematica.ForgematicaMaterialButton;
import com.solratra.forge.projectexa.mixin.ForgematicaConfigMixin;
import com.solratra.forge.projectexa.mixin.ForgematicaEasyPlaceMixin;
import com.solratra.forge.projectexa.mixin.ForgematicaMaterialListMixin;
import com.solratra.forge.projectexa.registries.Items;

import fi.dy.masa.litematica.config.Configs;
import fi.dy.masa.litematica.gui.widgets.WidgetListMaterialList;
import fi.dy.masa.litematica.materials.MaterialListBase;
import fi.dy.masa.litematica.materials.MaterialListEntry;

import java.lang.reflect.Method;
import java.math.BigInteger;

import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.api.capabilities.IKnowledgeProvider;
import moze_intel.projecte.api.proxy.ITransmutationProxy;
import moze_intel.projecte.emc.EMCMappingHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** The Forgematica material list button and Easy Place buy missing blocks with EMC. */
class ForgematicaTransmuteTest {
    private static final Item BRICK = Registry.register(BuiltInRegistries.ITEM, new ResourceLocation("test", "forgematica_brick"), new Item(new Item.Properties()));

    /** GuiMaterialList as the mixin sees it. */
    static final class MaterialList extends ForgematicaMaterialListMixin {
        final MaterialListBase materials = new MaterialListBase();
        final WidgetListMaterialList rows = new WidgetListMaterialList();
        MaterialList() { super(10, 60); }
        @Override public MaterialListBase getMaterialList() { return materials; }
        @Override protected WidgetListMaterialList createListWidget(int listX, int listY) { return rows; }
    }

    /** A server player the loopback channel answers for (4 EMC a brick, 100 EMC) and its client. */
    private static ServerPlayer connect(String name) {
        ServerPlayer server = ForgeBoot.login(name);
        ForgeBoot.SERVER.getPlayerList().getPlayers().remove(server);
        ForgeBoot.SERVER.getPlayerList().getPlayers().add(0, server);
        EMCMappingHandler.emc.put(ItemInfo.fromStack(new ItemStack(BRICK)), 4L);
        IKnowledgeProvider knowledge = ITransmutationProxy.INSTANCE.getKnowledgeProviderFor(server.getUUID());
        knowledge.addKnowledge(new ItemStack(BRICK));
        knowledge.setEmc(BigInteger.valueOf(100));
        server.getInventory().setItem(30, new ItemStack(Items.ARCANE_TRANSMUTATION_TABLET.get()));
        LocalPlayer client = new LocalPlayer(server.m_9236_(), new GameProfile(server.getUUID(), name));
        client.getInventory().setItem(30, new ItemStack(Items.ARCANE_TRANSMUTATION_TABLET.get()));
        Minecraft.m_91087_().f_91074_ = client;
        Minecraft.m_91087_().f_91073_ = server.m_9236_();
        return server;
    }

    private static int count(ServerPlayer player) {
        return player.getInventory().items.stream().filter(s -> s.is(BRICK)).mapToInt(ItemStack::getCount).sum();
    }

    @AfterEach
    void disconnect() {
        ForgeBoot.SERVER.getPlayerList().getPlayers().remove(0);
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91074_ = null;
        mc.f_91073_ = null;
        mc.f_91080_ = null;
        ForgematicaEasyPlace.AUTO_TRANSMUTE.setBooleanValue(false);
        Configs.Generic.EASY_PLACE_MODE.setBooleanValue(false);
    }

    @Test
    void transmuteButtonBuysTheShortageAndTheResultRefreshesTheList() throws Exception {
        ServerPlayer server = connect("builder");
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer client = mc.f_91074_;
        client.getInventory().setItem(0, new ItemStack(BRICK, 3));
        MaterialList list = new MaterialList();
        list.materials.getMaterialsAll().add(new MaterialListEntry(new ItemStack(BRICK), 20, 10, 0));
        mc.f_91080_ = list;

        int[] clicks = {0};
        ForgematicaMaterialButton button = list.addButton(new ForgematicaMaterialButton(40, 24, 80, "Transmute"), (b, mouse) -> clicks[0]++);
        client.getInventory().setItem(30, ItemStack.EMPTY);
        assertFalse(button.onMouseClicked(50, 30, 0));
        client.getInventory().setItem(30, new ItemStack(Items.ARCANE_TRANSMUTATION_TABLET.get()));
        assertTrue(button.onMouseClicked(50, 30, 0));
        assertEquals(1, clicks[0]);

        Method transmute = ForgematicaMaterialListMixin.class.getDeclaredMethod("projectexa$transmute");
        transmute.setAccessible(true);
        transmute.invoke(list);
        // 10 still to place, 3 carried: 7 bought at 4 EMC.
        assertEquals(7, count(server));
        assertEquals(BigInteger.valueOf(72), ITransmutationProxy.INSTANCE.getKnowledgeProviderFor(server.getUUID()).getEmc());
        assertEquals("text.projectexa.forgematica.converted", ((MutableComponent) client.shownMessages.get(0)).getKey());
        assertEquals(2, list.rows.refreshes);
        assertEquals(3, list.materials.getMaterialsAll().get(0).getCountAvailable());
    }

    @Test
    void easyPlaceBuysOneMissingBlockAndConsumesThePlacement() throws Exception {
        Method addOption = ForgematicaConfigMixin.class.getDeclaredMethod("projectexa$addOption", CallbackInfo.class);
        addOption.setAccessible(true);
        ForgematicaConfigMixin.OPTIONS = ImmutableList.of(Configs.Generic.EASY_PLACE_MODE, Configs.Generic.EASY_PLACE_FIRST);
        addOption.invoke(null, (Object) null);
        assertEquals(ImmutableList.of(Configs.Generic.EASY_PLACE_MODE, ForgematicaEasyPlace.AUTO_TRANSMUTE, Configs.Generic.EASY_PLACE_FIRST), ForgematicaConfigMixin.OPTIONS);

        ServerPlayer server = connect("placer");
        ForgematicaEasyPlace.AUTO_TRANSMUTE.setBooleanValue(true);
        Configs.Generic.EASY_PLACE_MODE.setBooleanValue(true);
        Method[] handlers = {null, null};
        for (Method m : ForgematicaEasyPlaceMixin.class.getDeclaredMethods()) {
            if (m.getName().equals("projectexa$transmuteMissing")) handlers[0] = m;
            if (m.getName().equals("projectexa$consumePendingPlacement")) handlers[1] = m;
            m.setAccessible(true);
        }
        boolean[] shared = {false};
        LocalBooleanRef awaiting = new LocalBooleanRef() {
            @Override public boolean get() { return shared[0]; }
            @Override public void set(boolean value) { shared[0] = value; }
        };
        Operation<Void> pickBlock = args -> null;
        handlers[0].invoke(null, new ItemStack(BRICK), new BlockPos(4, 65, 4), server.m_9236_(), Minecraft.m_91087_(), pickBlock, awaiting);
        assertEquals(InteractionResult.CONSUME, handlers[1].invoke(null, InteractionResult.FAIL, awaiting));
        assertEquals(1, count(server));
        assertEquals(BigInteger.valueOf(96), ITransmutationProxy.INSTANCE.getKnowledgeProviderFor(server.getUUID()).getEmc());
    }
}
