/*
 * Handles a client request with no payload that opens a transmutation screen for the sending
 * player. It first checks whether a ProjectE transmutation tablet sits in the Curios
 * "transmutation_tablet" slot. If it does not and the player carries the arcane tablet, the arcane
 * tablet's own opening path is used. Otherwise it opens a ProjectE TransmutationContainer if that
 * tablet is equipped or carried anywhere. The public hasTablet(Player) check is also reused by
 * PacketWorldEmcPick.
 */
package com.solratra.forge.projectexa.net.packets.to_server;

import com.solratra.forge.projectexa.item.ItemArcaneTransmutationTablet;
import com.solratra.forge.projectexa.net.packets.IPacket;
import com.solratra.forge.projectexa.registries.Items;

import java.util.function.Consumer;

import moze_intel.projecte.gameObjs.container.TransmutationContainer;
import moze_intel.projecte.gameObjs.registries.PEItems;
import moze_intel.projecte.integration.curios.CuriosIntegration;
import moze_intel.projecte.utils.text.PELang;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkHooks;

import top.theillusivec4.curios.api.CuriosApi;

public record PacketOpenArcaneTransmutationTablet() implements IPacket {
    @Override
    public void handle(NetworkEvent.Context context) {
        ServerPlayer player = context.getSender();
        if (player == null) {
            return;
        }

        Item curiosTablet = PEItems.TRANSMUTATION_TABLET.get();
        // The isLoaded test comes first, so the Curios lookup is only reached when that mod is
        // present.
        boolean curiosTabletEquipped = ModList.get().isLoaded("curios")
                && Curios.hasPortableTabletInTabletSlot(player, curiosTablet);

        // An equipped portable tablet takes priority: a player with both that and the arcane
        // tablet gets the portable screen.
        if (!curiosTabletEquipped && hasTablet(player)) {
            ItemArcaneTransmutationTablet.openFromInventory(player);
        } else if (curiosTabletEquipped || hasTablet(player, curiosTablet)) {
            openPortableTablet(player, curiosTablet);
        }
    }

    /**
     * The packet has no fields, so nothing is written and decode reads nothing.
     */
    @Override
    public void encode(FriendlyByteBuf buffer) {
    }

    public static PacketOpenArcaneTransmutationTablet decode(FriendlyByteBuf buffer) {
        return new PacketOpenArcaneTransmutationTablet();
    }

    /**
     * Looks for the arcane tablet; a null player counts as having none.
     */
    public static boolean hasTablet(Player player) {
        if (player == null) {
            return false;
        }
        return hasTablet(player, Items.ARCANE_TRANSMUTATION_TABLET.get());
    }

    /**
     * Scans every player inventory slot, then every Curios slot when that mod is loaded, and
     * returns on the first matching stack; a null Curios inventory is skipped.
     */
    private static boolean hasTablet(Player player, Item tablet) {
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            if (player.m_150109_().m_8020_(i).m_150930_(tablet)) {
                return true;
            }
        }

        if (ModList.get().isLoaded("curios")) {
            var curiosInventory = CuriosIntegration.getAll(player);
            if (curiosInventory != null) {
                for (int i = 0; i < curiosInventory.getSlots(); i++) {
                    if (curiosInventory.getStackInSlot(i).m_150930_(tablet)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * The extra data sent to the client is a single false boolean.
     */
    private static void openPortableTablet(ServerPlayer player, Item tablet) {
        NetworkHooks.openScreen(
                player,
                new SimpleMenuProvider((id, inv, ignored) -> new TransmutationContainer(id, inv) {
                    // The menu stays valid only while the tablet is still carried in the inventory
                    // or any curio slot.
                    @Override
                    public boolean m_6875_(Player player) {
                        return PacketOpenArcaneTransmutationTablet.hasTablet(player, tablet);
                    }
                }, PELang.TRANSMUTATION_TRANSMUTE.translate()),
                (Consumer<FriendlyByteBuf>) buffer -> buffer.writeBoolean(false)
        );
    }

    /**
     * Only the "transmutation_tablet" slot type is searched; a player without a Curios inventory
     * yields false.
     */
    private static final class Curios {
        private static boolean hasPortableTabletInTabletSlot(Player player, Item tablet) {
            return CuriosApi.getCuriosInventory(player)
                    .map(curios -> curios.findCurios("transmutation_tablet").stream()
                            .anyMatch(slot -> slot.stack().m_150930_(tablet)))
                    .orElse(false);
        }
    }
}
