/*
 * Exercises two client-side TACZ hooks against a booted game: the HUD ammo counter and the gun
 * smith table's transmute button. Each test adds temporary TACZ data, acts through real client
 * objects, and undoes shared global state in a finally block so later tests start clean. The first
 * test reads ClientAmmoCount with an owned warehouse and learned ammo in the inventory. The second
 * opens the gun smith menu on the server, mirrors it with a client screen, selects a recipe,
 * presses the button, and checks the server player's items and EMC.
 */
package com.solratra.neoforge.projectexa.integrations.tacz;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solratra.neoforge.projectexa.NeoForgeBoot;
import com.solratra.neoforge.projectexa.integrations.OtherMods;
import com.solratra.neoforge.projectexa.registries.DataComponentTypes;
import com.solratra.neoforge.projectexa.registries.Items;
import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.api.item.builder.AmmoItemBuilder;
import com.tacz.guns.api.item.builder.GunItemBuilder;
import com.tacz.guns.api.item.gun.FireMode;
import com.tacz.guns.client.gameplay.ClientAmmoCount;
import com.tacz.guns.client.gui.GunSmithTableScreen;
import com.tacz.guns.crafting.GunSmithTableIngredient;
import com.tacz.guns.crafting.GunSmithTableRecipe;
import com.tacz.guns.init.ModRecipe;
import com.tacz.guns.inventory.GunSmithTableMenu;
import com.tacz.guns.resource.index.CommonGunIndex;
import com.tacz.guns.resource.pojo.data.gun.GunData;

import java.io.InputStreamReader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import moze_intel.projecte.api.capabilities.IKnowledgeProvider;
import moze_intel.projecte.emc.components.DataComponentManager;

import com.google.gson.Gson;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.HolderLookup;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class TaczClientTest {
    @Test
    void hudAmmoCountIncludesWarehouseAmmoUpToTheLimit() throws ReflectiveOperationException {
        ResourceLocation gunId = ResourceLocation.fromNamespaceAndPath("tacz", "hud_rifle");
        ResourceLocation ammoId = ResourceLocation.fromNamespaceAndPath("tacz", "hud_round");
        // The index entry ties the gun id to ammoId as its ammo; GUN_INDEX is a shared static map,
        // so the finally block removes the entry again.
        TimelessAPI.GUN_INDEX.put(gunId, new CommonGunIndex(new GunData(List.of(FireMode.SEMI), Map.of(), ammoId)));
        // The HUD counts for the client's player; EntityWarehouseCapabilityMixin makes its item
        // handler the warehouse handler.
        LocalPlayer shooter = NeoForgeBoot.client(NeoForgeBoot.newPlayer("Shooter"));
        // With TACZ loaded, its processor keeps the ammo id, so the learned ammo stays priced.
        OtherMods.load("tacz");
        // Processors are cached, so they must be rebuilt after loading tacz for that to take
        // effect; the finally block rebuilds them once more after unloading.
        DataComponentManager.updateCachedProcessors();
        try {
            ItemStack warehouse = new ItemStack(Items.PERSONAL_EMC_WAREHOUSE.get());
            // The warehouse's owner is set to the shooter's UUID so it belongs to this player.
            warehouse.set(DataComponentTypes.OWNER, new DataComponentTypes.OwnerData(shooter.getUUID()));
            shooter.getInventory().setItem(3, warehouse);
            ItemStack gun = GunItemBuilder.create().setId(gunId).build();
            ItemStack round = AmmoItemBuilder.create().setId(ammoId).build();
            // Teaches the round at 10 EMC each with 1000 EMC to spend, the numbers the first
            // expected count is built from.
            NeoForgeBoot.learn(shooter, round, 10, 1000);
            shooter.getInventory().setItem(4, round.copyWithCount(5));
            // TaczClientAmmoCountMixin, applied at start: 5 carried plus what 1000 EMC buys at 10 a round.
            assertEquals(105, ClientAmmoCount.get(shooter, gun, (IGun) gun.getItem()));
            NeoForgeBoot.learn(shooter, round, 10, 1_000_000);
            // At 1,000,000 EMC the sum would be 5 + 100000 = 100005, so getting 9999 shows the
            // count is capped.
            assertEquals(9999, ClientAmmoCount.get(shooter, gun, (IGun) gun.getItem()));
        } finally {
            // Cleanup runs in reverse of setup: disconnect, drop the index entry, unload tacz,
            // then rebuild processors so they no longer include TACZ's.
            NeoForgeBoot.disconnect();
            TimelessAPI.GUN_INDEX.remove(gunId);
            OtherMods.unload("tacz");
            DataComponentManager.updateCachedProcessors();
        }
    }

    @Test
    void transmuteButtonBuysTheSelectedRecipesInputs() {
        Item ingot = OtherMods.item("tacz", "button_ingot");
        ResourceLocation recipeId = ResourceLocation.fromNamespaceAndPath("tacz", "button_rifle");
        // Minimal recipe in which only getInputs matters, asking for 3 of the ingot; matches
        // returns false and every output is EMPTY.
        GunSmithTableRecipe recipe = new GunSmithTableRecipe() {
            @Override public List<GunSmithTableIngredient> getInputs() { return List.of(new GunSmithTableIngredient(Ingredient.of(ingot), 3)); }
            @Override public ItemStack getOutput() { return ItemStack.EMPTY; }
            @Override public boolean matches(RecipeInput input, Level level) { return false; }
            @Override public ItemStack assemble(RecipeInput input, HolderLookup.Provider registries) { return ItemStack.EMPTY; }
            @Override public boolean canCraftInDimensions(int width, int height) { return true; }
            @Override public RecipeType<?> getType() { return ModRecipe.GUN_SMITH_TABLE_CRAFTING.get(); }
            @Override public ItemStack getResultItem(HolderLookup.Provider registries) { return ItemStack.EMPTY; }
        };
        // Purchases land in this server-side player's inventory; the client-side view of the game
        // is taken from Minecraft below.
        ServerPlayer smith = NeoForgeBoot.tabletClient("Smith");
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer client = mc.player;
        // The recipe goes into both recipe managers: the server's through withRecipes, which the
        // try-with-resources closes to remove it, and the client level's directly so the screen
        // can list it.
        try (var added = NeoForgeBoot.withRecipes(smith.server.getRecipeManager(), new RecipeHolder<>(recipeId, recipe))) {
            mc.level.getRecipeManager().replaceRecipes(List.of(new RecipeHolder<>(recipeId, recipe)));
            // 100 EMC at 10 per ingot: buying the 3 inputs should leave 100 - 3 x 10 = 70.
            IKnowledgeProvider knowledge = NeoForgeBoot.learn(smith, new ItemStack(ingot), 10, 100);
            // The server menu's container id is reused for the client menu so the screen and the
            // server menu refer to the same container.
            int menu = smith.openMenu(new SimpleMenuProvider((id, inventory, player) -> new GunSmithTableMenu(id, inventory), Component.translatable("container.tacz.gun_smith_table"))).getAsInt();
            GunSmithTableScreen screen = new GunSmithTableScreen(new GunSmithTableMenu(menu, client.getInventory()), client.getInventory(), Component.empty());
            mc.setScreen(screen);

            // TaczGunSmithTableScreenMixin, applied at start: the button shows once a recipe is selected.
            TaczTransmuteButton button = (TaczTransmuteButton) screen.children().stream().filter(TaczTransmuteButton.class::isInstance).findFirst().orElseThrow();
            screen.render(new GuiGraphics(), 0, 0, 0);
            // Before any recipe is selected, rendering leaves the button hidden.
            assertFalse(button.visible);
            // A click at this offset from the GUI origin must be handled by the screen; it is
            // expected to select the only listed recipe.
            assertTrue(screen.mouseClicked(screen.getGuiLeft() + 150, screen.getGuiTop() + 15, 0));
            screen.render(new GuiGraphics(), 0, 0, 0);
            // The message and tooltip are translation keys, so the en_us lang file is read
            // straight from resources to check the label reads "Transmute" and the tooltip key
            // exists.
            Map<?, ?> lang = new Gson().fromJson(new InputStreamReader(getClass().getResourceAsStream("/assets/projectexa/lang/en_us.json"), StandardCharsets.UTF_8), Map.class);
            assertEquals("Transmute", lang.get(button.getMessage().getString()));
            assertTrue(lang.containsKey(button.getTooltip().message().getString()));
            assertTrue(screen.mouseClicked(button.getX() + 5, button.getY() + 5, 0));

            // Ingots are summed over every slot, since the bought items may be spread across
            // several stacks.
            int bought = 0;
            for (int slot = 0; slot < smith.getInventory().getContainerSize(); slot++)
                if (smith.getInventory().getItem(slot).is(ingot)) bought += smith.getInventory().getItem(slot).getCount();
            assertEquals(3, bought);
            assertEquals(BigInteger.valueOf(70), knowledge.getEmc());
        } finally {
            NeoForgeBoot.disconnect();
        }
    }
}
