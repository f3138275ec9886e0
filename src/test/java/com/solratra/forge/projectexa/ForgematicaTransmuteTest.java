/*
 * Drives the Forgematica integration from the client side, covering two paths. The material list's
 * button buys the shortage with EMC, but only once the player carries a tablet. Easy Place buys
 * one missing schematic block. Each test connects a server player holding 100 EMC who knows the
 * 4-EMC brick, then counts bricks on the server and reads EMC after the action. The after-each
 * hook clears the connection, the schematic blocks and both toggles, which the tests change and
 * which outlive a single test.
 */
package com.solratra.forge.projectexa;

import static org.junit.jupiter.api.Assertions.*;

import com.google.common.collect.ImmutableList;
import com.solratra.forge.ForgeBoot;
import com.solratra.forge.projectexa.integrations.forgematica.ForgematicaEasyPlace;
import com.solratra.forge.projectexa.registries.Items;
import com.solratra.forge.projectexa.util.Util;

import fi.dy.masa.litematica.config.Configs;
import fi.dy.masa.litematica.gui.GuiMaterialList;
import fi.dy.masa.litematica.gui.widgets.WidgetListMaterialList;
import fi.dy.masa.litematica.materials.MaterialListBase;
import fi.dy.masa.litematica.materials.MaterialListEntry;
import fi.dy.masa.litematica.util.WorldUtils;
import fi.dy.masa.litematica.world.SchematicWorldHandler;

import java.math.BigInteger;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The Forgematica material list button and Easy Place buy missing blocks with EMC. */
class ForgematicaTransmuteTest {
    private static final Item BRICK = ForgeBoot.item("forgematica_brick", 4);

    /**
     * Sums brick counts over the server player's whole main inventory, so split stacks count
     * together.
     */
    private static int count(ServerPlayer player) {
        return player.getInventory().items.stream().filter(s -> s.is(BRICK)).mapToInt(ItemStack::getCount).sum();
    }

    @AfterEach
    void disconnect() {
        ForgeBoot.disconnect();
        SchematicWorldHandler.getSchematicWorld().blockStates.clear();
        // Both toggles are set on by the Easy Place test and are switched back here even when it
        // fails.
        ForgematicaEasyPlace.AUTO_TRANSMUTE.setBooleanValue(false);
        Configs.Generic.EASY_PLACE_MODE.setBooleanValue(false);
    }

    @Test
    void transmuteButtonBuysTheShortageAndTheResultRefreshesTheList() {
        ServerPlayer server = ForgeBoot.connect("builder", 100, BRICK);
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer client = mc.f_91074_;
        client.getInventory().setItem(0, new ItemStack(BRICK, 3));
        MaterialListBase materials = new MaterialListBase();
        materials.getMaterialsAll().add(new MaterialListEntry(new ItemStack(BRICK), 10, 10, 0));
        // One-element array so the anonymous screen can hand back the list widget it creates,
        // letting the test read its refresh count and height.
        WidgetListMaterialList[] rows = {null};
        GuiMaterialList screen = new GuiMaterialList(materials) {
            @Override protected WidgetListMaterialList createListWidget(int listX, int listY) { return rows[0] = super.createListWidget(listX, listY); }
        };

        // No tablet, no button; with one it sits right-aligned in a lower row, the top row being full.
        client.getInventory().setItem(30, ItemStack.EMPTY);
        mc.m_91152_(screen);
        assertFalse(screen.m_6375_(400, 190, 0));
        client.getInventory().setItem(30, new ItemStack(Items.ARCANE_TRANSMUTATION_TABLET.get()));
        mc.m_91152_(screen);
        assertTrue(screen.m_6375_(400, 190, 0));
        // 10 still to place, 3 carried: 7 bought at 4 EMC.
        assertEquals(7, count(server));
        // 7 bricks at 4 EMC cost 28, so 100 - 28 = 72.
        assertEquals(BigInteger.valueOf(72), Util.getKnowledgeProvider(server).getEmc());
        assertEquals("text.projectexa.forgematica.converted", ((MutableComponent) client.shownMessages.get(0)).getKey());
        assertEquals(2, rows[0].refreshes);
        assertEquals(240 - 80 - 24, rows[0].height);
        // The list still reports 3 available, the bricks put on the client, although the server
        // now holds 7.
        assertEquals(3, materials.getMaterialsAll().get(0).getCountAvailable());
        // The list twice over: 20 wanted, 7 already bought, 13 more.
        materials.setMultiplier(2);
        assertTrue(screen.m_6375_(400, 190, 0));
        assertEquals(20, count(server));
    }

    @Test
    void easyPlaceBuysOneMissingBlockAndConsumesThePlacement() {
        // The options list must have Auto Transmute right after Easy Place mode, ahead of the
        // reach and first-placement options.
        assertEquals(ImmutableList.of(Configs.Generic.EASY_PLACE_MODE, ForgematicaEasyPlace.AUTO_TRANSMUTE, Configs.Generic.EASY_PLACE_VANILLA_REACH,
                Configs.Generic.EASY_PLACE_FIRST), Configs.Generic.OPTIONS);

        ServerPlayer server = ForgeBoot.connect("placer", 100, BRICK);
        ForgematicaEasyPlace.AUTO_TRANSMUTE.setBooleanValue(true);
        Configs.Generic.EASY_PLACE_MODE.setBooleanValue(true);
        BlockPos pos = new BlockPos(4, 65, 4);
        // The schematic wants one brick at pos and the crosshair hit points there, while the
        // server player carries none.
        SchematicWorldHandler.getSchematicWorld().blockStates.put(pos, new BlockState(new ItemStack(BRICK)));
        Minecraft.m_91087_().f_91077_ = new BlockHitResult(pos, true);
        // CONSUME means the placement was used up; one brick bought at 4 EMC leaves 100 - 4 = 96.
        assertEquals(InteractionResult.CONSUME, WorldUtils.doEasyPlaceAction(Minecraft.m_91087_()));
        assertEquals(1, count(server));
        assertEquals(BigInteger.valueOf(96), Util.getKnowledgeProvider(server).getEmc());
    }
}
