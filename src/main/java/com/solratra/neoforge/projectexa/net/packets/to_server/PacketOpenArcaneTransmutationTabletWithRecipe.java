/*
 * Client-to-server request that opens the arcane transmutation tablet from the player's inventory
 * and fills its grid from a crafting recipe. The handler looks up the recipe by id, lays its
 * ingredients out as a nine-slot grid of candidate stacks, opens the tablet and hands the grid to
 * the menu's onRecipeTransfer. When transferId is zero or more, the outcome is sent back in a
 * result packet tagged with that id and the current container id.
 */
package com.solratra.neoforge.projectexa.net.packets.to_server;

import com.solratra.neoforge.projectexa.Main;
import com.solratra.neoforge.projectexa.gui.container.ContainerArcaneTransmutationTablet;
import com.solratra.neoforge.projectexa.net.packets.IPacket;
import com.solratra.neoforge.projectexa.net.packets.to_client.PacketArcaneRecipeTransferResult;
import com.solratra.neoforge.projectexa.util.ArcaneTabletAccess;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record PacketOpenArcaneTransmutationTabletWithRecipe(ResourceLocation recipeId, boolean transferAll, int transferId) implements IPacket {
    /**
     * The two-argument form sets transferId to -1, which the handler treats as no reply wanted.
     */
    public PacketOpenArcaneTransmutationTabletWithRecipe(ResourceLocation recipeId, boolean transferAll){
        this(recipeId, transferAll, -1);
    }

    public static final CustomPacketPayload.Type<PacketOpenArcaneTransmutationTabletWithRecipe> TYPE = new CustomPacketPayload.Type<>(Main.rl("open_arcane_with_recipe"));
    /**
     * Fields go on the wire in declaration order: recipe id, the transferAll flag, then transferId
     * as a variable-length int.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, PacketOpenArcaneTransmutationTabletWithRecipe> STREAM_CODEC = StreamCodec.composite(
            ResourceLocation.STREAM_CODEC, PacketOpenArcaneTransmutationTabletWithRecipe::recipeId,
            ByteBufCodecs.BOOL, PacketOpenArcaneTransmutationTabletWithRecipe::transferAll,
            ByteBufCodecs.VAR_INT, PacketOpenArcaneTransmutationTabletWithRecipe::transferId,
            PacketOpenArcaneTransmutationTabletWithRecipe::new
    );

    @Override
    public void handle(IPayloadContext context) {
        if(!(context.player() instanceof ServerPlayer player)) return;
        var success = transfer(player);
        if(transferId >= 0){
            // The container id is read after the transfer, so on success it is the id of the
            // tablet menu opened there.
            PacketDistributor.sendToPlayer(player, new PacketArcaneRecipeTransferResult(transferId, player.containerMenu.containerId, success));
        }
    }

    private boolean transfer(ServerPlayer player) {
        if(!ArcaneTabletAccess.hasTablet(player)) return false;
        var holder = player.server.getRecipeManager().byKey(recipeId).orElse(null);
        if(holder == null || !(holder.value() instanceof CraftingRecipe recipe)) return false;
        // Only recipes that fit a 3x3 grid and have one to nine ingredients pass, which keeps
        // every computed slot index within the nine lists.
        if(!recipe.canCraftInDimensions(3, 3) || recipe.getIngredients().isEmpty() || recipe.getIngredients().size() > 9) return false;
        // Each grid entry lists the alternative stacks for that slot; slots with no ingredient
        // stay empty lists.
        List<List<ItemStack>> grid = new ArrayList<>(9);
        for(int i = 0; i < 9; i++) grid.add(new ArrayList<>());
        int width = recipe instanceof ShapedRecipe shaped ? shaped.getWidth() : 3;
        for(int i = 0; i < recipe.getIngredients().size(); i++){
            // Shaped ingredients are stored row by row at the recipe's own width and are remapped
            // to the 3-wide grid; with width 2, index 3 is row 1, column 1, so slot 4. Shapeless
            // ingredients fill slots in order.
            int slot = recipe instanceof ShapedRecipe ? (i / width) * 3 + (i % width) : i;
            grid.set(slot, new ArrayList<>(Arrays.asList(recipe.getIngredients().get(i).getItems())));
        }
        // The tablet is opened only after the recipe has been validated and the grid built.
        if(!ArcaneTabletAccess.openFromInventory(player)) return false;
        if(!(player.containerMenu instanceof ContainerArcaneTransmutationTablet menu) || !menu.stillValid(player)) return false;
        return menu.onRecipeTransfer(recipeId, grid, transferAll);
    }

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
