// Stand-in for Beyond Craftlines' SubmitOrderPayload: the payload that orders an amount of a target on the open order menu with the player's recipe choices; the server plans it with those choices against the network's stock and enqueues it; registered with the payload registrar as its class loads, as the mod registers it at start.
package com.amicbeam.beyondcraftlines.common.network;

import com.amicbeam.beyondcraftlines.common.crafting.PlanningSnapshotService;
import com.amicbeam.beyondcraftlines.common.crafting.RecipePlan;
import com.amicbeam.beyondcraftlines.common.crafting.RecipePlanningService;
import com.amicbeam.beyondcraftlines.common.crafting.RecipeResolutionOverrides;
import com.amicbeam.beyondcraftlines.common.menu.CraftlineOrderMenu;
import com.amicbeam.beyondcraftlines.common.runtime.OrderOutputDestination;
import com.amicbeam.beyondcraftlines.common.runtime.RecipeOrderService;
import com.wintercogs.beyonddimensions.api.storage.key.impl.ItemStackKey;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class SubmitOrderPayload implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<SubmitOrderPayload> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("beyond_craftlines", "submit_order"));
    public static final StreamCodec<RegistryFriendlyByteBuf, SubmitOrderPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, SubmitOrderPayload::menuId, ResourceLocation.STREAM_CODEC, SubmitOrderPayload::target, ByteBufCodecs.VAR_LONG, SubmitOrderPayload::amount,
            ByteBufCodecs.map(HashMap::new, ByteBufCodecs.STRING_UTF8, ResourceLocation.STREAM_CODEC), SubmitOrderPayload::recipeOverrides, SubmitOrderPayload::new);
    static { new PayloadRegistrar("1").playToServer(TYPE, STREAM_CODEC, SubmitOrderPayload::handle); }
    private final int menuId;
    private final ResourceLocation target;
    private final long amount;
    private final Map<String, ResourceLocation> recipeOverrides;
    public SubmitOrderPayload(int menuId, ResourceLocation target, long amount, Map<String, ResourceLocation> recipeOverrides) { this.menuId = menuId; this.target = target; this.amount = amount; this.recipeOverrides = recipeOverrides; }
    public int menuId() { return menuId; }
    public ResourceLocation target() { return target; }
    public long amount() { return amount; }
    public Map<String, ResourceLocation> recipeOverrides() { return recipeOverrides; }
    @Override public CustomPacketPayload.Type<SubmitOrderPayload> type() { return TYPE; }
    public static void handle(SubmitOrderPayload payload, IPayloadContext context) { context.enqueueWork(() -> lambda$handle$2(payload, context)); }
    private static void lambda$handle$2(SubmitOrderPayload payload, IPayloadContext context) {
        if (!(context.player() instanceof ServerPlayer player) || !(player.containerMenu instanceof CraftlineOrderMenu menu) || menu.containerId != payload.menuId() || menu.dashboardConfiguration() || !menu.canAccessNetwork(player)) return;
        PlanningSnapshotService.Snapshot stock = new PlanningSnapshotService.Snapshot(menu.network().getUnifiedStorage().getStorage().stream().map(k -> new PlanningSnapshotService.ComponentEntry(k.key(), k.amount())).toList(), player.serverLevel().getGameTime());
        RecipePlan plan = RecipePlanningService.validateFixed(player.serverLevel(), new ItemStackKey(new ItemStack(BuiltInRegistries.ITEM.get(payload.target()))), payload.amount(), stock, Set.of(), new RecipeResolutionOverrides(payload.recipeOverrides()));
        RecipeOrderService.enqueueValidated(player.serverLevel(), player.getUUID(), menu.network().getId(), payload.target(), payload.amount(), false, new OrderOutputDestination(), plan);
    }
}
