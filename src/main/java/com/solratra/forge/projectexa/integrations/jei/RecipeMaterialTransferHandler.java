package com.solratra.forge.projectexa.integrations.jei;

import com.solratra.forge.projectexa.net.PacketHandler;
import com.solratra.forge.projectexa.net.packets.IPacket;
import com.solratra.forge.projectexa.net.packets.to_server.PacketOpenArcaneTransmutationTablet;

import java.util.Optional;

import javax.annotation.Nullable;

import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.transfer.IRecipeTransferError;
import mezz.jei.api.recipe.transfer.IRecipeTransferHandler;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.crafting.Recipe;

/**
 * Base of the mod-recipe handlers: in any menu, the "+" asks the server to buy the recipe's
 * missing materials with EMC. Handed out by the transfer manager per category, never registered
 * under a recipe type.
 */
abstract class RecipeMaterialTransferHandler implements IRecipeTransferHandler<AbstractContainerMenu, Object> {
    // Returned when nothing can be requested, so the button stays hidden.
    static final IRecipeTransferError HIDDEN = () -> IRecipeTransferError.Type.INTERNAL;

    /**
     * The server request for a recipe of this type and id; the packet's own checks throw
     * IllegalArgumentException for a type it does not accept. Null hides the button.
     */
    @Nullable
    IPacket request(ResourceLocation recipeType, ResourceLocation recipeId) {
        return null;
    }

    /**
     * The server request for the recipe JEI shows, or null to hide the button. A Recipe's type
     * and id go to request(type, id); handlers of recipes without an id override this.
     */
    @Nullable
    IPacket request(Object recipe, IRecipeSlotsView slots) {
        if (!(recipe instanceof Recipe<?> modRecipe)) return null;
        ResourceLocation type = BuiltInRegistries.RECIPE_TYPE.getKey(modRecipe.m_6671_());
        try {
            return type == null ? null : request(type, modRecipe.m_6423_());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public Class<? extends AbstractContainerMenu> getContainerClass() {
        return AbstractContainerMenu.class;
    }

    @Override
    public Optional<MenuType<AbstractContainerMenu>> getMenuType() {
        return Optional.empty();
    }

    @Override
    public RecipeType<Object> getRecipeType() {
        return null;
    }

    @Nullable
    @Override
    public IRecipeTransferError transferRecipe(AbstractContainerMenu container, Object recipe, IRecipeSlotsView slots, Player player, boolean maxTransfer, boolean doTransfer) {
        IPacket packet = PacketOpenArcaneTransmutationTablet.hasTablet(player) ? request(recipe, slots) : null;
        if (packet == null) return HIDDEN;
        if (doTransfer) PacketHandler.sendToServer(packet);
        return null;
    }
}
