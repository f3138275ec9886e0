package com.solratra.forge.projectexa.net.packets.to_client;

import com.solratra.forge.projectexa.net.PacketHandler;
import com.solratra.forge.projectexa.net.packets.IPacket;
import com.solratra.forge.projectexa.net.packets.to_server.PacketJeiCreativeCursorAck;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public record PacketJeiCreativeCursor(UUID id, ItemStack expected, ItemStack result) implements IPacket {
    @Override
    public void handle(NetworkEvent.Context context) {
        Minecraft minecraft = Minecraft.m_91087_();
        // The stack is accepted only if the player is in creative mode, a creative inventory screen is
        // open, and the carried stack still matches expected. Otherwise an outdated request would
        // overwrite the cursor.
        boolean accepted = minecraft.f_91074_ != null
                && minecraft.f_91074_.m_7500_()
                && minecraft.f_91080_ instanceof CreativeModeInventoryScreen
                && ItemStack.m_41728_(minecraft.f_91074_.f_36096_.m_142621_(), expected);
        if (accepted) {
            minecraft.f_91074_.f_36096_.m_142503_(result.m_41777_());
        }
        // The ack is sent whether or not the stack was accepted and is keyed by id, so the server
        // always hears back.
        PacketHandler.sendToServer(new PacketJeiCreativeCursorAck(id, accepted));
    }

    @Override
    public void encode(FriendlyByteBuf buffer) {
        buffer.m_130077_(id);
        buffer.m_130055_(expected);
        buffer.m_130055_(result);
    }

    public static PacketJeiCreativeCursor decode(FriendlyByteBuf buffer) {
        return new PacketJeiCreativeCursor(buffer.m_130259_(), buffer.m_130267_(), buffer.m_130267_());
    }
}
