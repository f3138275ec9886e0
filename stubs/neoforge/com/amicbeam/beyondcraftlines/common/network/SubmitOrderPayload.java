// Stand-in for Beyond Craftlines' SubmitOrderPayload: an order for an amount of a target, queued on the open order menu.
package com.amicbeam.beyondcraftlines.common.network;

import com.amicbeam.beyondcraftlines.common.menu.CraftlineOrderMenu;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class SubmitOrderPayload {
    public static final StreamCodec<RegistryFriendlyByteBuf, SubmitOrderPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, SubmitOrderPayload::menuId, ResourceLocation.STREAM_CODEC, SubmitOrderPayload::target, ByteBufCodecs.VAR_LONG, SubmitOrderPayload::amount, SubmitOrderPayload::new);
    private final int menuId;
    private final ResourceLocation target;
    private final long amount;
    public SubmitOrderPayload(int menuId, ResourceLocation target, long amount) { this.menuId = menuId; this.target = target; this.amount = amount; }
    public int menuId() { return menuId; }
    public ResourceLocation target() { return target; }
    public long amount() { return amount; }
    public static void handle(SubmitOrderPayload payload, IPayloadContext context) {
        if (context.player().containerMenu instanceof CraftlineOrderMenu menu && menu.containerId == payload.menuId()) menu.orders.add(payload);
    }
}
