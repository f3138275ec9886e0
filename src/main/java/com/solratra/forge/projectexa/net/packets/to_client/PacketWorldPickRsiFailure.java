/*
 * Handles the server's report that a world pick through RSI failed. The client tries to add the
 * item as a favorite in the RSI recipe browser and tells the player whether that worked. The item
 * stack is the only payload.
 */
package com.solratra.forge.projectexa.net.packets.to_client;

import com.huanghuang.rsintegration.client.recipe.RecipeBrowserBridge;
import com.solratra.forge.projectexa.integrations.rsi.RsiCompatibility;
import com.solratra.forge.projectexa.net.packets.IPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public record PacketWorldPickRsiFailure(ItemStack stack) implements IPacket {
    @Override
    public void handle(NetworkEvent.Context context) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        // Nothing happens without a player, for an empty stack, or while RsiCompatibility reports
        // RSI unavailable; the last check keeps RecipeBrowserBridge from being called when the
        // integration is not there.
        if (player == null || stack.m_41619_() || !RsiCompatibility.isAvailable()) {
            return;
        }
        RecipeBrowserBridge.FavoriteResult result = RecipeBrowserBridge.addFavorite(stack);
        // Only UNAVAILABLE counts as a failure. Every other FavoriteResult value selects the
        // bookmarked message.
        boolean bookmarked = result != RecipeBrowserBridge.FavoriteResult.UNAVAILABLE;
        // The translation key depends on the outcome, and the item's hover name is passed as its
        // argument.
        player.m_5661_(Component.m_237110_(
                bookmarked ? "rsi.world_pick.bookmarked" : "rsi.world_pick.bookmark_unavailable",
                stack.m_41786_()), true);
    }

    @Override
    public void encode(FriendlyByteBuf buffer) {
        buffer.m_130055_(stack);
    }

    public static PacketWorldPickRsiFailure decode(FriendlyByteBuf buffer) {
        return new PacketWorldPickRsiFailure(buffer.m_130267_());
    }
}
