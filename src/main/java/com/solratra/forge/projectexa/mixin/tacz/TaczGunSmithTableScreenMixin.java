package com.solratra.forge.projectexa.mixin.tacz;

import com.solratra.forge.projectexa.integrations.tacz.TaczTransmuteButton;
import com.solratra.forge.projectexa.net.PacketHandler;
import com.solratra.forge.projectexa.net.packets.to_server.PacketOpenArcaneTransmutationTablet;
import com.solratra.forge.projectexa.net.packets.to_server.PacketTaczTransmutation;
import com.tacz.guns.client.gui.GunSmithTableScreen;
import com.tacz.guns.crafting.GunSmithTableIngredient;
import com.tacz.guns.crafting.GunSmithTableRecipe;
import com.tacz.guns.inventory.GunSmithTableMenu;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adds a transmute button to the gun smith table screen that buys the selected recipe's missing
 * inputs with EMC. TACZ is built under SRG names, so its init and render are named so here.
 */
@Mixin(value = GunSmithTableScreen.class, remap = false)
abstract class TaczGunSmithTableScreenMixin extends AbstractContainerScreen<GunSmithTableMenu> {
    @Shadow private GunSmithTableRecipe selectedRecipe;
    /**
     * The shadow body never runs. Mixin binds the call to the screen's own method.
     */
    @Shadow private void getPlayerIngredientCount(GunSmithTableRecipe recipe) { throw new AssertionError(); }
    @Unique private Button projectexa$transmuteButton;
    /**
     * Refreshes still owed after a transmute request, spread over the following game ticks.
     */
    @Unique private int projectexa$refreshesRemaining;
    @Unique private long projectexa$nextRefreshTick;

    protected TaczGunSmithTableScreenMixin(GunSmithTableMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    @Inject(method = "m_7856_", at = @At("TAIL"))
    private void projectexa$addTransmuteButton(CallbackInfo callback) {
        // Placed relative to leftPos and topPos, so it moves with the screen.
        projectexa$transmuteButton = m_142416_(new TaczTransmuteButton(f_97735_ + 265, f_97736_ + 161, this::projectexa$transmute));
        // Visibility is set right away so the button does not show before the first render
        // decides.
        projectexa$updateButton();
    }

    @Inject(method = "m_88315_", at = @At("HEAD"))
    private void projectexa$update(GuiGraphics graphics, int mouseX, int mouseY, float partialTick, CallbackInfo callback) {
        // Rechecked every frame, because the selected recipe and the tablet can change while the
        // screen is open.
        projectexa$updateButton();
        if (projectexa$refreshesRemaining > 0 && f_96541_.f_91073_ != null
                && f_96541_.f_91073_.m_46467_() >= projectexa$nextRefreshTick) {
            // At most one ingredient recount per game tick. Four recounts cover the ticks after
            // the request in which the server's result can arrive.
            projectexa$nextRefreshTick = f_96541_.f_91073_.m_46467_() + 1L;
            projectexa$refreshesRemaining--;
            getPlayerIngredientCount(selectedRecipe);
        }
    }

    @Unique
    private void projectexa$updateButton() {
        if (projectexa$transmuteButton == null) return;
        boolean available = selectedRecipe != null
                && selectedRecipe.getInputs().size() <= 64
                && PacketOpenArcaneTransmutationTablet.hasTablet(f_96541_.f_91074_);
        projectexa$transmuteButton.f_93624_ = available;
        projectexa$transmuteButton.f_93623_ = available;
    }

    @Unique
    private void projectexa$transmute(Button button) {
        if (!button.f_93623_ || selectedRecipe == null || f_96541_.f_91073_ == null) return;
        List<ItemStack> selected = new ArrayList<>();
        // Picks the alternative the screen shows for each input, changing once per second.
        // floorMod keeps the index in range: rotation 7 with 3 alternatives picks index 1.
        long rotation = System.currentTimeMillis() / 1000L;
        for (GunSmithTableIngredient input : selectedRecipe.getInputs()) {
            ItemStack[] values = input.getIngredient().m_43908_();
            // An ingredient with no items sends the empty stack, so list positions stay aligned
            // with the recipe inputs.
            selected.add(values.length == 0 ? ItemStack.f_41583_ : values[Math.floorMod(rotation, values.length)].m_255036_(1));
        }
        PacketHandler.sendToServer(new PacketTaczTransmutation(selectedRecipe.m_6423_(), selected));
        // Schedules four recounts, starting next tick.
        projectexa$refreshesRemaining = 4;
        projectexa$nextRefreshTick = f_96541_.f_91073_.m_46467_() + 1L;
    }
}
