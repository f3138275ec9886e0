package com.solratra.forge.projectexa.net.packets.to_server;

import com.solratra.forge.projectexa.gui.container.ContainerArcaneTransmutationTablet;
import com.solratra.forge.projectexa.item.ItemArcaneTransmutationTablet;
import com.solratra.forge.projectexa.net.packets.IPacket;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraftforge.network.NetworkEvent;

/**
 * Opens the tablet with its crafting grid filled from a crafting recipe known to the server.
 */
public record PacketOpenArcaneTransmutationTabletWithRecipe(ResourceLocation recipeId, boolean transferAll) implements IPacket {
    @Override
    public void handle(NetworkEvent.Context context) {
        ServerPlayer player = context.getSender();
        if (player == null || !PacketOpenArcaneTransmutationTablet.hasTablet(player)
                || !(player.m_9236_().m_7465_().m_44043_(this.recipeId).orElse(null) instanceof CraftingRecipe recipe)) {
            return;
        }
        // Only recipes that fit 3x3 with 1 to 9 ingredients are accepted.
        int size = recipe.m_7527_().size();
        if (!recipe.m_8004_(3, 3) || size == 0 || size > 9) {
            return;
        }
        List<List<ItemStack>> grid = new ArrayList<>(9);
        for (int i = 0; i < 9; i++) {
            grid.add(new ArrayList<>());
        }
        // Shaped ingredients are listed row by row at the recipe's width and are remapped onto the
        // 3-wide grid; shapeless ones fill the slots in order.
        int width = recipe instanceof ShapedRecipe shaped ? shaped.m_44220_() : 3;
        for (int i = 0; i < size; i++) {
            grid.set((i / width) * 3 + (i % width), new ArrayList<>(Arrays.asList(recipe.m_7527_().get(i).m_43908_())));
        }
        ItemArcaneTransmutationTablet.openFromInventory(player);
        if (player.f_36096_ instanceof ContainerArcaneTransmutationTablet menu && menu.getPlayer() == player && menu.m_6875_(player)) {
            menu.onRecipeTransfer(grid, this.transferAll);
        }
    }

    @Override
    public void encode(FriendlyByteBuf buffer) {
        buffer.m_130085_(this.recipeId);
        buffer.writeBoolean(this.transferAll);
    }

    public static PacketOpenArcaneTransmutationTabletWithRecipe decode(FriendlyByteBuf buffer) {
        return new PacketOpenArcaneTransmutationTabletWithRecipe(buffer.m_130281_(), buffer.readBoolean());
    }
}
