/*
 * Delivers the outcome of a transmutation to the client. It shows the server's message to the
 * player, reports an easy-place outcome when the packet is marked as an easy-place response, and
 * asks an open material-list screen to refresh its available materials. The message may be null:
 * encode writes a presence flag and the text only when present, and decode reads the flag first to
 * match. The one-argument constructor builds a plain message that is not an easy-place response.
 */
package com.solratra.forge.projectexa.net.packets.to_client;

import com.solratra.forge.projectexa.integrations.forgematica.ForgematicaEasyPlace;
import com.solratra.forge.projectexa.integrations.forgematica.ForgematicaMaterialListRefresh;
import com.solratra.forge.projectexa.net.packets.IPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraftforge.network.NetworkEvent;

public record PacketForgematicaTransmuteResult(Component message, boolean easyPlaceResponse, boolean easyPlaceSuccess) implements IPacket {
    public PacketForgematicaTransmuteResult(Component message) {
        this(message, false, false);
    }

    @Override
    public void handle(NetworkEvent.Context context) {
        Minecraft minecraft = Minecraft.m_91087_();
        // A null message skips the display but not the steps that follow.
        if (minecraft.f_91074_ != null && message != null) {
            minecraft.f_91074_.m_5661_(message, false);
        }
        // easyPlaceSuccess is read only when easyPlaceResponse is true; otherwise it is ignored.
        if (easyPlaceResponse) {
            ForgematicaEasyPlace.onResult(easyPlaceSuccess);
        }
        // The refresh runs on every packet, whatever its message or flags, whenever the current
        // screen supports it.
        if (minecraft.f_91080_ instanceof ForgematicaMaterialListRefresh materialList) {
            materialList.projectexa$refreshAvailableMaterials();
        }
    }

    @Override
    public void encode(FriendlyByteBuf buffer) {
        buffer.writeBoolean(message != null);
        if (message != null) {
            buffer.m_130083_(message);
        }
        buffer.writeBoolean(easyPlaceResponse);
        buffer.writeBoolean(easyPlaceSuccess);
    }

    public static PacketForgematicaTransmuteResult decode(FriendlyByteBuf buffer) {
        // Both booleans come after the optional message, matching the order encode writes them.
        Component message = buffer.readBoolean() ? buffer.m_130238_() : null;
        return new PacketForgematicaTransmuteResult(message, buffer.readBoolean(), buffer.readBoolean());
    }
}
