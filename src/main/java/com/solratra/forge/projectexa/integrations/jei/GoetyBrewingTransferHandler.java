package com.solratra.forge.projectexa.integrations.jei;

import com.solratra.forge.projectexa.net.packets.IPacket;
import com.solratra.forge.projectexa.net.packets.to_server.PacketGoetyRecipeTransmutation;

import java.util.List;

import javax.annotation.Nullable;

import mezz.jei.api.gui.ingredient.IRecipeSlotView;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.RecipeIngredientRole;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Buys the materials of a Goety brew. Brews are built in, so the request carries no recipe id but
 * the brew's catalyst, the last catalyst JEI lays out; the server adds the glass bottle.
 */
public final class GoetyBrewingTransferHandler extends RecipeMaterialTransferHandler {
    public static final GoetyBrewingTransferHandler INSTANCE = new GoetyBrewingTransferHandler();
    private static final ResourceLocation BREWING = new ResourceLocation("goety", "brewing");

    private GoetyBrewingTransferHandler() {
    }

    @Nullable
    @Override
    IPacket request(Object recipe, IRecipeSlotsView slots) {
        List<IRecipeSlotView> catalysts = slots.getSlotViews(RecipeIngredientRole.CATALYST);
        ItemStack catalyst = catalysts.isEmpty() ? ItemStack.f_41583_
                : catalysts.get(catalysts.size() - 1).getDisplayedItemStack().orElse(ItemStack.f_41583_);
        return catalyst.m_41619_() ? null : new PacketGoetyRecipeTransmutation(BREWING, null, catalyst);
    }
}
