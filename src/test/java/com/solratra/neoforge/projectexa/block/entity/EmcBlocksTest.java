/*
 * Places ProjectExa blocks through their block items and drives them with server ticks and
 * empty-hand clicks. Collectors store EMC over ticks, open only for their owner with a menu and
 * screen for their tier, and pass stored EMC to the owner once the owner is online. The condenser
 * MK3 turns input into copies of its locked item, and opens its input or output menu depending on
 * sneaking. Menus are checked on the server player, the client player and the client screen.
 */
package com.solratra.neoforge.projectexa.block.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solratra.neoforge.projectexa.NeoForgeBoot;
import com.solratra.neoforge.projectexa.gui.GUICollector;
import com.solratra.neoforge.projectexa.gui.GUICondenserMK3Input;
import com.solratra.neoforge.projectexa.gui.GUICondenserMK3Output;
import com.solratra.neoforge.projectexa.gui.container.ContainerCollector;
import com.solratra.neoforge.projectexa.gui.container.ContainerCondenserMK3;
import com.solratra.neoforge.projectexa.gui.container.ContainerCondenserMK3Input;
import com.solratra.neoforge.projectexa.gui.container.ContainerCondenserMK3Output;
import com.solratra.neoforge.projectexa.integrations.OtherMods;
import com.solratra.neoforge.projectexa.registries.Items;
import com.solratra.neoforge.projectexa.registries.MenuTypes;

import java.math.BigInteger;
import java.util.List;

import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.api.proxy.ITransmutationProxy;
import moze_intel.projecte.emc.EMCMappingHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.BlockHitResult;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class EmcBlocksTest {
    @AfterEach
    void leaveClient() {
        NeoForgeBoot.disconnect();
    }

    /** The player places the block item from the main hand at pos; returns the block entity made there. */
    private static BlockEntity place(ServerPlayer player, BlockItem item, BlockPos pos) {
        // A fresh stack goes into the selected slot, so an empty main hand afterwards shows the
        // placement used it up.
        player.getInventory().setItem(player.getInventory().selected, new ItemStack(item));
        item.useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, new BlockHitResult(pos, false)));
        assertTrue(player.getMainHandItem().isEmpty());
        return player.level().getBlockEntity(pos);
    }

    private static void use(ServerPlayer player, BlockPos pos) {
        // A right-click on the block with no item, made through the block state.
        player.level().getBlockState(pos).useWithoutItem(player.level(), player, new BlockHitResult(pos, false));
    }

    @Test
    void aPlacedCollectorFillsOverServerTicksAndHandsItsEmcToItsOnlineOwner() {
        // Neither player is logged in yet, so the collector is placed while its owner is offline.
        ServerPlayer owner = NeoForgeBoot.newPlayer("CollectorOwner"), stranger = NeoForgeBoot.newPlayer("Stranger");
        BlockPos pos = new BlockPos(5, 64, 5);
        BlockEntityCollector collector = (BlockEntityCollector) place(owner, Items.COLLECTOR_TIER_2.get(), pos);
        // Three ticks store 36, which is 12 per tick for tier 2.
        for (int i = 0; i < 3; i++) NeoForgeBoot.server().tickServer(() -> true);
        assertEquals(BigInteger.valueOf(36), collector.getStoredEmc());

        use(stranger, pos);
        // The stranger's click opens nothing, so the inventory menu stays the open one.
        assertSame(stranger.inventoryMenu, stranger.containerMenu);
        // The owner joins and takes over the client before clicking, so the menu opened on the
        // server also appears on the client.
        NeoForgeBoot.server().getPlayerList().placeNewPlayer(owner);
        NeoForgeBoot.client(owner);
        use(owner, pos);
        assertInstanceOf(ContainerCollector.class, owner.containerMenu);
        var client = assertInstanceOf(ContainerCollector.class, Minecraft.getInstance().player.containerMenu);
        assertInstanceOf(GUICollector.Tier2.class, Minecraft.getInstance().screen);
        NeoForgeBoot.server().tickServer(() -> true);
        // On this tick the client menu shows the 36 stored and the collector empties. The owner
        // gets 48, the 36 plus one more tick's 12.
        assertEquals(BigInteger.valueOf(36), client.getStoredEmc());
        assertEquals(BigInteger.ZERO, collector.getStoredEmc());
        assertEquals(BigInteger.valueOf(48), ITransmutationProxy.INSTANCE.getKnowledgeProviderFor(owner.getUUID()).getEmc());

        // Tiers 1 and 3 open their own menus and screens.
        var tiers = List.of(List.of(Items.COLLECTOR_TIER_1.get(), MenuTypes.COLLECTOR_TIER_1.get(), GUICollector.Tier1.class), List.of(Items.COLLECTOR_TIER_3.get(), MenuTypes.COLLECTOR_TIER_3.get(), GUICollector.Tier3.class));
        for (List<?> tier : tiers) {
            // Tiers 1 and 3 go at y 65 and 66, above the tier 2 collector, by their index in the
            // list.
            BlockPos at = new BlockPos(5, 65 + tiers.indexOf(tier), 5);
            place(owner, (BlockItem) tier.get(0), at);
            use(owner, at);
            assertSame(tier.get(1), Minecraft.getInstance().player.containerMenu.getType());
            assertSame(tier.get(2), Minecraft.getInstance().screen.getClass());
        }
    }

    @Test
    void aPlacedCondenserTurnsInputFromItsMenuIntoTheLockedItem() {
        ServerPlayer owner = NeoForgeBoot.login("CondenserOwner");
        Item gem = OtherMods.item("test", "condenser_gem");
        Item dust = OtherMods.item("test", "condenser_dust");
        // A gem costs 64 EMC and a dust costs 16.
        EMCMappingHandler.emc.put(ItemInfo.fromStack(new ItemStack(gem)), 64L);
        EMCMappingHandler.emc.put(ItemInfo.fromStack(new ItemStack(dust)), 16L);
        BlockPos pos = new BlockPos(6, 64, 6);
        BlockEntityCondenserMK3 condenser = (BlockEntityCondenserMK3) place(owner, Items.CONDENSER_MK3.get(), pos);
        NeoForgeBoot.client(owner);
        use(owner, pos);
        var input = assertInstanceOf(ContainerCondenserMK3Input.class, owner.containerMenu);
        assertInstanceOf(GUICondenserMK3Input.class, Minecraft.getInstance().screen);
        // Menu slot 0 gets one gem and slot 5 gets ten dust, 160 EMC of dust in all.
        input.getSlot(0).set(new ItemStack(gem));
        input.getSlot(5).set(new ItemStack(dust, 10));
        // One tick makes two gems worth 128 EMC, leaving 160 - 128 = 32 stored, and input index 4
        // ends up empty.
        NeoForgeBoot.server().tickServer(() -> true);
        assertTrue(condenser.input.getItem(4).isEmpty());
        assertSame(gem, condenser.output.getItem(0).getItem());
        assertEquals(2, condenser.output.getItem(0).getCount());
        assertEquals(BigInteger.valueOf(32), condenser.getStoredEmc());

        // Sneaking while clicking opens the output menu and screen instead of the input ones.
        owner.setShiftKeyDown(true);
        use(owner, pos);
        assertInstanceOf(ContainerCondenserMK3Output.class, owner.containerMenu);
        assertInstanceOf(GUICondenserMK3Output.class, Minecraft.getInstance().screen);
        var client = assertInstanceOf(ContainerCondenserMK3.class, Minecraft.getInstance().player.containerMenu);
        NeoForgeBoot.server().tickServer(() -> true);
        assertSame(gem, client.getLock().getItem());
        // Progress 0.5 is the 32 stored against the gem's price of 64.
        assertEquals(0.5F, client.getProgress(), 1e-6);
    }
}
