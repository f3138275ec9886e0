package com.solratra.neoforge.projectexa.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.solratra.neoforge.projectexa.NeoForgeBoot;
import com.solratra.neoforge.projectexa.client.Keybinds;
import com.solratra.neoforge.projectexa.gui.GUIArcaneTransmutationTablet;
import com.solratra.neoforge.projectexa.gui.GUICollector;
import com.solratra.neoforge.projectexa.gui.GUICondenserMK3Input;
import com.solratra.neoforge.projectexa.gui.GUICondenserMK3Output;
import com.solratra.neoforge.projectexa.gui.GUIPersonalEmcWarehouse;
import com.solratra.neoforge.projectexa.gui.GUIStoneTable;
import com.solratra.neoforge.projectexa.gui.container.ContainerArcaneTransmutationTablet;
import com.solratra.neoforge.projectexa.gui.container.ContainerPersonalEmcWarehouse;
import com.solratra.neoforge.projectexa.registries.DataComponentTypes;
import com.solratra.neoforge.projectexa.registries.Items;
import com.solratra.neoforge.projectexa.registries.MenuTypes;

import java.math.BigInteger;
import java.util.Map;

import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.api.proxy.ITransmutationProxy;
import moze_intel.projecte.emc.EMCMappingHandler;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class ClientEventsTest {
    @Test
    void openTabletKeyOnAClientTickOpensTheTabletOnTheServer() {
        ServerPlayer player = NeoForgeBoot.login("KeyPresser");
        player.getInventory().setItem(20, new ItemStack(Items.ARCANE_TRANSMUTATION_TABLET.get()));
        Minecraft mc = Minecraft.getInstance();
        NeoForgeBoot.client(player);
        try {
            KeyMapping.click(Keybinds.OPEN_TRANSMUTATION_TABLET.getKey());
            mc.tick();
            assertInstanceOf(ContainerArcaneTransmutationTablet.class, player.containerMenu);
        } finally {
            mc.player = null;
        }
    }

    @Test
    void eachMenuTypeOpensItsScreen() {
        Minecraft mc = Minecraft.getInstance();
        NeoForgeBoot.client(NeoForgeBoot.newPlayer("Viewer"));
        try {
            Map<MenuType<?>, Class<?>> screens = Map.of(
                    MenuTypes.STONE_TABLE.get(), GUIStoneTable.class,
                    MenuTypes.PERSONAL_EMC_WAREHOUSE.get(), GUIPersonalEmcWarehouse.class,
                    MenuTypes.COLLECTOR_TIER_1.get(), GUICollector.Tier1.class,
                    MenuTypes.COLLECTOR_TIER_2.get(), GUICollector.Tier2.class,
                    MenuTypes.COLLECTOR_TIER_3.get(), GUICollector.Tier3.class,
                    MenuTypes.CONDENSER_MK3_INPUT.get(), GUICondenserMK3Input.class,
                    MenuTypes.CONDENSER_MK3_OUTPUT.get(), GUICondenserMK3Output.class,
                    MenuTypes.ARCANE_TRANSMUTATION_TABLET.get(), GUIArcaneTransmutationTablet.class);
            screens.forEach((type, screen) -> {
                MenuScreens.create(type, mc, 7, Component.literal("t"));
                assertSame(screen, mc.screen.getClass());
                assertSame(type, mc.player.containerMenu.getType());
            });
        } finally {
            mc.player = null;
            mc.screen = null;
        }
    }

    @Test
    void aBoundWarehouseOpensAMenuWithItsOwnersLearnedItems() {
        ServerPlayer owner = NeoForgeBoot.login("Stockholder");
        Item gem = new Item(new Item.Properties());
        EMCMappingHandler.emc.put(ItemInfo.fromStack(new ItemStack(gem)), 8L);
        ITransmutationProxy.INSTANCE.getKnowledgeProviderFor(owner.getUUID()).addKnowledge(new ItemStack(gem));
        ITransmutationProxy.INSTANCE.getKnowledgeProviderFor(owner.getUUID()).setEmc(BigInteger.valueOf(100));
        ItemStack warehouse = new ItemStack(Items.PERSONAL_EMC_WAREHOUSE.get());
        warehouse.set(DataComponentTypes.OWNER, new DataComponentTypes.OwnerData(owner.getUUID()));
        owner.getInventory().setItem(owner.getInventory().selected, warehouse);

        Items.PERSONAL_EMC_WAREHOUSE.get().use(owner.level(), owner, InteractionHand.MAIN_HAND);
        ContainerPersonalEmcWarehouse menu = assertInstanceOf(ContainerPersonalEmcWarehouse.class, owner.containerMenu);
        assertEquals(1, menu.getItems().getSlots());
        assertSame(gem, menu.getItems().getStackInSlot(0).getItem());
        assertEquals(12, menu.getItems().getStackInSlot(0).getCount());
    }
}
