package com.solratra.neoforge.projectexa.integrations.emi;

import com.solratra.neoforge.projectexa.config.JeiEmcClientState;
import com.solratra.neoforge.projectexa.gui.container.ContainerArcaneTransmutationTablet;
import com.solratra.neoforge.projectexa.net.packets.to_server.PacketArcaneTransmutationTabletRecipeTransfer;
import com.solratra.neoforge.projectexa.util.RecipeTransferUtil;

import java.util.ArrayList;
import java.util.List;

import dev.emi.emi.api.recipe.EmiPlayerInventory;
import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.handler.EmiCraftContext;
import dev.emi.emi.api.recipe.handler.EmiRecipeHandler;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * EMI's fill on a crafting recipe in the tablet: sends one candidate list per grid slot, and the
 * server fills the grid from the inventory and buys the rest with EMC. EMI lists a shaped
 * recipe's inputs on the 3x3 grid already.
 */
public class ArcaneCraftingTransferHandler implements EmiRecipeHandler<ContainerArcaneTransmutationTablet> {
    @Override
    public EmiPlayerInventory getInventory(AbstractContainerScreen<ContainerArcaneTransmutationTablet> screen) {
        Inventory inventory = screen.getMenu().getPlayer().getInventory();
        List<EmiStack> stacks = new ArrayList<>();
        for (int i = 0; i < inventory.getContainerSize(); i++) stacks.add(EmiStack.of(inventory.getItem(i)));
        return new EmiPlayerInventory(stacks);
    }

    @Override
    public boolean supportsRecipe(EmiRecipe recipe) {
        return recipe.getBackingRecipe() != null && recipe.getBackingRecipe().value() instanceof CraftingRecipe && recipe.getInputs().size() <= 9;
    }

    /**
     * Missing inputs are bought with EMC, so any supported recipe can be filled while the tablet
     * is usable.
     */
    @Override
    public boolean canCraft(EmiRecipe recipe, EmiCraftContext<ContainerArcaneTransmutationTablet> context) {
        ContainerArcaneTransmutationTablet menu = context.getScreenHandler();
        return menu.stillValid(menu.getPlayer());
    }

    /**
     * An amount above one asks for full stacks.
     */
    @Override
    public boolean craft(EmiRecipe recipe, EmiCraftContext<ContainerArcaneTransmutationTablet> context) {
        ContainerArcaneTransmutationTablet menu = context.getScreenHandler();
        List<List<ItemStack>> grid = new ArrayList<>(9);
        for (EmiIngredient input : recipe.getInputs()) {
            List<ItemStack> candidates = input.getEmiStacks().stream().map(EmiStack::getItemStack).filter(stack -> !stack.isEmpty()).toList();
            grid.add(RecipeTransferUtil.filterAvailableCandidates(candidates, menu, JeiEmcClientState.allowsLargeRecipeTransferCandidates()));
        }
        while (grid.size() < 9) grid.add(List.of(ItemStack.EMPTY));
        PacketDistributor.sendToServer(new PacketArcaneTransmutationTabletRecipeTransfer(recipe.getBackingRecipe().id(), grid, context.getAmount() > 1));
        return true;
    }
}
