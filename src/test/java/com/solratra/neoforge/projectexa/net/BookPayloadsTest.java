package com.solratra.neoforge.projectexa.net;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.solratra.neoforge.projectexa.NeoForgeBoot;
import com.solratra.neoforge.projectexa.capability.CapabilityAlchemicalBookLocations.AlchemicalBookLocationData;
import com.solratra.neoforge.projectexa.capability.CapabilityAlchemicalBookLocations.TeleportLocation;
import com.solratra.neoforge.projectexa.gui.GUIAlchemicalBook;
import com.solratra.neoforge.projectexa.net.packets.to_client.ClearKnowledgePacket;
import com.solratra.neoforge.projectexa.net.packets.to_client.PacketOpenAlchemicalBookGUI;
import com.solratra.neoforge.projectexa.net.packets.to_server.PacketCreateTeleportLocation;
import com.solratra.neoforge.projectexa.net.packets.to_server.PacketDeleteTeleportLocation;
import com.solratra.neoforge.projectexa.net.packets.to_server.PacketTeleportBack;
import com.solratra.neoforge.projectexa.net.packets.to_server.PacketTeleportToLocation;
import com.solratra.neoforge.projectexa.registries.AttachmentTypes;
import com.solratra.neoforge.projectexa.registries.Items;

import java.lang.reflect.Field;
import java.util.List;

import moze_intel.projecte.api.capabilities.IKnowledgeProvider;
import moze_intel.projecte.api.proxy.ITransmutationProxy;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

class BookPayloadsTest {
    private static List<String> describe(List<TeleportLocation> locations) {
        return locations.stream().map(l -> l.name() + "#" + l.index() + "@" + l.pos().getX()).toList();
    }

    private static List<String> saved(ServerPlayer player) {
        return describe(player.getData(AttachmentTypes.ALCHEMICAL_BOOK_LOCATIONS).getLocations());
    }

    private static List<String> shown() throws ReflectiveOperationException {
        Field field = GUIAlchemicalBook.class.getDeclaredField("locations");
        field.setAccessible(true);
        return describe(((AlchemicalBookLocationData) field.get(Minecraft.getInstance().screen)).getLocations());
    }

    private static void send(net.minecraft.network.protocol.common.custom.CustomPacketPayload payload) {
        PacketDistributor.sendToServer(payload);
    }

    @Test
    void bookSavesTeleportsAndDeletesLocationsWhileItsScreenFollows() throws ReflectiveOperationException {
        ServerPlayer player = NeoForgeBoot.login("Reader");
        player.server.getPlayerList().getPlayers().remove(player);
        player.server.getPlayerList().getPlayers().add(0, player);
        Minecraft mc = Minecraft.getInstance();
        try {
            player.moveTo(10, 64, 20, 0, 0);
            send(new PacketCreateTeleportLocation("home"));
            assertEquals(List.of(), saved(player));

            player.getInventory().setItem(player.getInventory().selected, new ItemStack(Items.BASIC_ALCHEMICAL_BOOK.get()));
            PacketDistributor.sendToPlayer(player, new PacketOpenAlchemicalBookGUI(InteractionHand.MAIN_HAND, new AlchemicalBookLocationData(), true));
            assertInstanceOf(GUIAlchemicalBook.class, mc.screen);
            send(new PacketCreateTeleportLocation("home"));
            send(new PacketCreateTeleportLocation("@back"));
            player.moveTo(-5, 70, 3, 0, 0);
            send(new PacketCreateTeleportLocation("mine"));
            assertEquals(List.of("home#1@10", "mine#2@-5"), shown());

            send(new PacketTeleportToLocation("home"));
            assertEquals(new BlockPos(10, 64, 20), player.blockPosition());
            send(new PacketTeleportBack());
            assertEquals(new BlockPos(-5, 70, 3), player.blockPosition());
            assertEquals(List.of("home#1@10", "mine#2@-5", "@back#0@10"), saved(player));

            send(new PacketDeleteTeleportLocation("mine"));
            assertEquals(List.of("home#1@10", "@back#0@10"), shown());
            // A location in a dimension that is not loaded is not reached.
            player.setData(AttachmentTypes.ALCHEMICAL_BOOK_LOCATIONS, new AlchemicalBookLocationData().setLocations(List.of(
                    new TeleportLocation("far", ResourceLocation.withDefaultNamespace("the_nether"), new BlockPos(1, 1, 1), 1))));
            send(new PacketTeleportToLocation("far"));
            assertEquals(new BlockPos(-5, 70, 3), player.blockPosition());
        } finally {
            mc.screen = null;
            player.server.getPlayerList().remove(player);
        }
    }

    @Test
    void clearKnowledgeWipesTheClientsCopy() {
        ServerPlayer player = NeoForgeBoot.login("Forgetful");
        IKnowledgeProvider knowledge = ITransmutationProxy.INSTANCE.getKnowledgeProviderFor(player.getUUID());
        knowledge.addKnowledge(new ItemStack(Items.ARCANE_TRANSMUTATION_TABLET.get()));
        PacketDistributor.sendToPlayer(player, new ClearKnowledgePacket());
        assertFalse(knowledge.hasKnowledge(new ItemStack(Items.ARCANE_TRANSMUTATION_TABLET.get())));
        player.server.getPlayerList().remove(player);
    }
}
