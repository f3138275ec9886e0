package com.solratra.neoforge.projectexa.net.packets.to_server;

import com.solratra.neoforge.projectexa.Main;
import com.solratra.neoforge.projectexa.net.packets.IPacket;
import com.solratra.neoforge.projectexa.util.ArcaneTabletAccess;

import moze_intel.projecte.gameObjs.container.TransmutationContainer;
import moze_intel.projecte.gameObjs.registries.PEItems;
import moze_intel.projecte.utils.text.PELang;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import top.theillusivec4.curios.api.CuriosApi;

/**
 * Request with no payload, sent by the tablet key. The server decides which tablet screen to open,
 * if any, from what the sending player carries.
 */
public record PacketOpenTransmutationTablet() implements IPacket {
    public static final PacketOpenTransmutationTablet INSTANCE = new PacketOpenTransmutationTablet();
    public static final CustomPacketPayload.Type<PacketOpenTransmutationTablet> TYPE = new CustomPacketPayload.Type<>(Main.rl("open_transmutation_tablet"));
    public static final StreamCodec<RegistryFriendlyByteBuf, PacketOpenTransmutationTablet> STREAM_CODEC = StreamCodec.unit(INSTANCE);

    @Override
    public void handle(IPayloadContext context) {
        if (!(context.player() instanceof ServerPlayer player)) return;
        Item portable = PEItems.TRANSMUTATION_TABLET.get();
        // CuriosApi is reached only through the nested class, and only when Curios is loaded.
        boolean curiosTablet = ModList.get().isLoaded("curios") && Curios.inTabletSlot(player, portable);
        // A portable tablet in the curios tablet slot comes first, then the arcane tablet
        // anywhere, then the portable tablet anywhere. Without any, nothing opens.
        if (!curiosTablet && ArcaneTabletAccess.hasTablet(player)) {
            ArcaneTabletAccess.openFromInventory(player);
        } else if (curiosTablet || ArcaneTabletAccess.has(player, portable)) {
            player.openMenu(new SimpleMenuProvider((id, inventory, ignored) -> new TransmutationContainer(id, inventory) {
                // The menu stays open only while the player still carries the portable tablet.
                @Override
                public boolean stillValid(Player player) {
                    return ArcaneTabletAccess.has(player, portable);
                }
            }, PELang.TRANSMUTATION_TRANSMUTE.translate()));
        }
    }

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    private static final class Curios {
        private static boolean inTabletSlot(Player player, Item tablet) {
            return CuriosApi.getCuriosInventory(player)
                    .map(curios -> curios.findCurios("transmutation_tablet").stream().anyMatch(slot -> slot.stack().is(tablet)))
                    .orElse(false);
        }
    }
}
