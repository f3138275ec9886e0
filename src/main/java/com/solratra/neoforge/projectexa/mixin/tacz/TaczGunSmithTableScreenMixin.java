/*
 * Adds a transmute button to the gun smith table screen that sends the selected recipe, with one
 * concrete item picked for each input, to the server as PacketTaczTransmutation. The button is
 * created at the end of init and shown or hidden again on every render, depending on the selected
 * recipe, the player's tablet and whether the server knows the packet. A click also arms a counter
 * that reruns the screen's own getPlayerIngredientCount four times, at most once per game tick,
 * from the render hook. That way the displayed ingredient counts are recomputed over the ticks
 * after the request is sent.
 */
package com.solratra.neoforge.projectexa.mixin.tacz;

import com.tacz.guns.client.gui.GunSmithTableScreen;
import com.tacz.guns.crafting.GunSmithTableRecipe;
import com.tacz.guns.inventory.GunSmithTableMenu;
import com.tacz.guns.util.time.GunTime;
import com.solratra.neoforge.projectexa.integrations.tacz.TaczTransmuteButton;
import com.solratra.neoforge.projectexa.net.packets.to_server.PacketTaczTransmutation;
import com.solratra.neoforge.projectexa.util.ArcaneTabletAccess;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = GunSmithTableScreen.class, remap = false)
abstract class TaczGunSmithTableScreenMixin extends AbstractContainerScreen<GunSmithTableMenu> {
    @Shadow private RecipeHolder<GunSmithTableRecipe> selectedRecipe;
    @Shadow private void getPlayerIngredientCount(RecipeHolder<GunSmithTableRecipe> recipe) { throw new AssertionError(); }
    /**
     * Stays null until init has run, which projectexa$updateButton checks before touching it.
     */
    @Unique private Button projectexa$transmuteButton;
    /**
     * Ingredient recounts still to run; a click sets it to 4 and each qualifying render lowers it
     * by one.
     */
    @Unique private int projectexa$refreshesRemaining;
    /**
     * Game time at or after which the next recount may run.
     */
    @Unique private long projectexa$nextRefreshTick;

    protected TaczGunSmithTableScreenMixin(GunSmithTableMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    @Inject(method = "init", at = @At("TAIL"))
    private void projectexa$addTransmuteButton(CallbackInfo callback) {
        // Placed at a fixed offset from the screen's top-left corner, so it moves with the screen
        // when leftPos and topPos change.
        projectexa$transmuteButton = addRenderableWidget(
                new TaczTransmuteButton(leftPos + 265, topPos + 161, this::projectexa$transmute)
        );
        // Sets visibility right away, so the button does not show before the first render has
        // checked it.
        projectexa$updateButton();
    }

    @Inject(method = "render", at = @At("HEAD"))
    private void projectexa$update(GuiGraphics graphics, int mouseX, int mouseY, float partialTick, CallbackInfo callback) {
        projectexa$updateButton();
        if (projectexa$refreshesRemaining > 0
                && minecraft.level != null
                && minecraft.level.getGameTime() >= projectexa$nextRefreshTick) {
            // One tick spacing: after a click at tick 100, recounts run at ticks 101, 102, 103 and
            // 104 if a frame renders in each tick.
            projectexa$nextRefreshTick = minecraft.level.getGameTime() + 1L;
            projectexa$refreshesRemaining--;
            getPlayerIngredientCount(selectedRecipe);
        }
    }

    @Unique
    private void projectexa$updateButton() {
        if (projectexa$transmuteButton == null) return;
        // The button is shown only when all hold: a recipe is selected with at most 64 inputs, the
        // player has the arcane tablet, a connection exists, and the server has registered the
        // optional TACZ channel.
        boolean available = selectedRecipe != null
                && selectedRecipe.value().getInputs().size() <= 64
                && ArcaneTabletAccess.hasTablet(minecraft.player)
                && minecraft.getConnection() != null
                && NetworkRegistry.hasChannel(minecraft.getConnection(), PacketTaczTransmutation.TYPE.id());
        projectexa$transmuteButton.visible = available;
        projectexa$transmuteButton.active = available;
    }

    @Unique
    private void projectexa$transmute(Button button) {
        // Guards against a press while the button is inactive or before a level exists.
        if (!button.active || selectedRecipe == null || minecraft.level == null) return;
        List<ItemStack> selected = new ArrayList<>();
        // Whole seconds pick which alternative is sent: at second 10, an input with 3 options uses
        // index 10 mod 3 = 1.
        long rotation = GunTime.nowMillis() / 1000L;
        for (var input : selectedRecipe.value().getInputs()) {
            var values = input.getIngredient().getItems();
            // An input with no items gets an empty stack, so list positions stay aligned with the
            // recipe inputs.
            selected.add(values.length == 0
                    ? ItemStack.EMPTY
                    : values[Math.floorMod(rotation, values.length)].copyWithCount(1));
        }
        PacketDistributor.sendToServer(new PacketTaczTransmutation(menu.containerId, selectedRecipe.id(), selected));
        projectexa$refreshesRemaining = 4;
        projectexa$nextRefreshTick = minecraft.level.getGameTime() + 1L;
    }
}
