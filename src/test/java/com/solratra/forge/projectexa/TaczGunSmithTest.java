/*
 * Checks that the transmute button on TACZ's gun smith table screen uses EMC to buy whatever
 * inputs of the selected recipe the server player lacks. The recipe is put in the server's recipe
 * manager, and both the server player and the client screen get a GunSmithTableMenu with id 7. The
 * screen's private selectedRecipe is set by reflection, and the screen is rendered before the
 * button is found. Two clicks then show a full purchase, followed by one limited by the remaining
 * balance.
 */
package com.solratra.forge.projectexa;

import static org.junit.jupiter.api.Assertions.*;

import com.solratra.forge.ForgeBoot;
import com.solratra.forge.projectexa.integrations.tacz.TaczTransmuteButton;
import com.solratra.forge.projectexa.registries.Items;
import com.solratra.forge.projectexa.util.Util;
import com.tacz.guns.client.gui.GunSmithTableScreen;
import com.tacz.guns.crafting.GunSmithTableIngredient;
import com.tacz.guns.crafting.GunSmithTableRecipe;
import com.tacz.guns.inventory.GunSmithTableMenu;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.util.List;

import moze_intel.projecte.api.capabilities.IKnowledgeProvider;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import org.junit.jupiter.api.Test;

/** The transmute button on TACZ's gun smith table buys the selected recipe's missing inputs with EMC. */
class TaczGunSmithTest {
    @Test
    void theGunSmithButtonBuysTheMissingInputs() throws Exception {
        // Iron is priced at 10 EMC and copper at 4. connect gives 30 EMC with both items known.
        Item iron = ForgeBoot.item("tacz_iron", 10), copper = ForgeBoot.item("tacz_copper", 4);
        ServerPlayer server = ForgeBoot.connect("gunsmith", 30, iron, copper);
        IKnowledgeProvider knowledge = Util.getKnowledgeProvider(server);
        Minecraft mc = Minecraft.m_91087_();
        // TACZ counts as loaded only inside this try-with-resources block, and the resource is
        // closed when the block ends.
        try (ForgeBoot.Loaded tacz = ForgeBoot.loaded("tacz")) {
            // One iron is held, so only one of the recipe's two iron is left to buy.
            server.getInventory().setItem(0, new ItemStack(iron));
            ResourceLocation id = new ResourceLocation("tacz", "gun/test");
            GunSmithTableRecipe recipe = new GunSmithTableRecipe(id, ItemStack.EMPTY, List.of(
                    new GunSmithTableIngredient(Ingredient.of(iron), 2), new GunSmithTableIngredient(Ingredient.of(copper), 3)));
            // Registered under the same id that the finally block removes, so the recipe manager
            // ends as it began.
            ForgeBoot.SERVER.m_129894_().recipes.put(id, recipe);
            server.f_36096_ = new GunSmithTableMenu(7);

            LocalPlayer client = mc.f_91074_;
            GunSmithTableScreen screen = new GunSmithTableScreen(new GunSmithTableMenu(7), client.getInventory(), Component.m_237119_());
            // selectedRecipe is private, so reflection sets it to the test recipe as if the player
            // had chosen it.
            Field selected = GunSmithTableScreen.class.getDeclaredField("selectedRecipe");
            selected.setAccessible(true);
            selected.set(screen, recipe);
            mc.m_91152_(screen);
            // The screen is rendered once before the button is looked up and its f_93624_ flag is
            // asserted.
            screen.m_88315_(new GuiGraphics(), 0, 0, 0);
            // orElseThrow fails the test if no TaczTransmuteButton is among the screen's widgets.
            TaczTransmuteButton button = (TaczTransmuteButton) screen.m_6702_().stream().filter(w -> w instanceof TaczTransmuteButton).findFirst().orElseThrow();
            assertTrue(button.f_93624_);

            // One iron is held, so one iron (10) and three copper (12) are bought.
            button.m_5691_();
            assertEquals(2, server.getInventory().items.stream().filter(s -> s.is(iron)).mapToInt(ItemStack::getCount).sum());
            assertEquals(3, server.getInventory().items.stream().filter(s -> s.is(copper)).mapToInt(ItemStack::getCount).sum());
            // The purchase cost 10 + 12 = 22, and 30 − 22 leaves 8.
            assertEquals(BigInteger.valueOf(8), knowledge.getEmc());

            // With too little EMC for an iron, only what the balance covers is bought.
            server.getInventory().items.replaceAll(s -> s.is(Items.ARCANE_TRANSMUTATION_TABLET.get()) ? s : ItemStack.EMPTY);
            // Everything but the tablet was just cleared, so the recipe again lacks 2 iron and 3
            // copper, with 8 EMC to spend.
            button.m_5691_();
            assertEquals(0, server.getInventory().items.stream().filter(s -> s.is(iron)).count());
            // Eight EMC buys two copper at 4 each and no iron at 10, ending at 0.
            assertEquals(2, server.getInventory().items.stream().filter(s -> s.is(copper)).mapToInt(ItemStack::getCount).sum());
            assertEquals(BigInteger.ZERO, knowledge.getEmc());
        } finally {
            // Removed with a new but equal key, since ResourceLocation compares by value.
            ForgeBoot.SERVER.m_129894_().recipes.remove(new ResourceLocation("tacz", "gun/test"));
            ForgeBoot.disconnect();
        }
    }
}
