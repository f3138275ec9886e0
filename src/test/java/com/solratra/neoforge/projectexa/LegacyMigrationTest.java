/*
 * Checks that alchemical book locations saved under the old projectexpansion ids move into the
 * player's location attachment. This happens both when an old book is used and when a player with
 * old saved data joins. Entries are merged with renumbered indexes, and the old data is removed
 * afterwards.
 */
package com.solratra.neoforge.projectexa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.solratra.neoforge.projectexa.capability.CapabilityAlchemicalBookLocations.AlchemicalBookLocationData;
import com.solratra.neoforge.projectexa.capability.CapabilityAlchemicalBookLocations.TeleportLocation;
import com.solratra.neoforge.projectexa.registries.AttachmentTypes;
import com.solratra.neoforge.projectexa.registries.DataComponentTypes;
import com.solratra.neoforge.projectexa.registries.Items;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class LegacyMigrationTest {
    private static final ResourceLocation OVERWORLD = ResourceLocation.withDefaultNamespace("overworld");

    /**
     * The x coordinate equals the index, and NeoForgeBoot.locations prints x after the @. Each
     * expected string therefore still shows the index a location was saved with.
     */
    private static TeleportLocation location(String name, int index) {
        return new TeleportLocation(name, OVERWORLD, new BlockPos(index, 64, -index), index);
    }

    @Test
    void oldBookUsedAndOldPlayerLoggedInGiveTheirLocationsToThePlayer() {
        NeoForgeBoot.server();
        UUID owner = UUID.randomUUID();
        Object legacy = AlchemicalBookLocationData.CODEC.encode(new AlchemicalBookLocationData()
                .setLocations(List.of(location("home", 5), location("@back", 0), location("mine", 2))));

        // The old item id decodes to the current basic book. The old component ids carry the
        // locations and the owner's UUID string.
        ItemStack book = ItemStack.CODEC.decode(Map.of("id", "projectexpansion:basic_alchemical_book", "count", 1, "components",
                Map.of("projectexpansion:alchemical_book_locations", legacy, "projectexpansion:uuid", owner.toString())));
        assertSame(Items.BASIC_ALCHEMICAL_BOOK.get(), book.getItem());
        ServerPlayer reader = NeoForgeBoot.newPlayer("OldReader");
        reader.getInventory().setItem(reader.getInventory().selected, book);
        NeoForgeBoot.client(reader);
        Items.BASIC_ALCHEMICAL_BOOK.get().use(reader.level(), reader, InteractionHand.MAIN_HAND);
        NeoForgeBoot.disconnect();
        // The locations were saved as home 5, @back 0, mine 2. They come out ordered by saved
        // index 0, 2, 5 and renumbered 0, 1, 2.
        assertEquals(List.of("@back#0@0", "mine#1@2", "home#2@5"), NeoForgeBoot.locations(reader.getData(AttachmentTypes.ALCHEMICAL_BOOK_LOCATIONS)));
        assertEquals(owner, book.get(DataComponentTypes.OWNER).uuid());
        // After use only the owner component is left, so the book no longer carries the old
        // locations or the old UUID.
        assertEquals(Set.of("projectexa:owner"), ((Map<?, ?>) ((Map<?, ?>) ItemStack.CODEC.encode(book)).get("components")).keySet());

        ServerPlayer player = NeoForgeBoot.newPlayer("Veteran");
        player.deserializeAttachments(RegistryAccess.EMPTY, Map.of("projectexpansion:alchemical_book_locations", legacy));
        // This player already holds base at index 3 before joining.
        player.setData(AttachmentTypes.ALCHEMICAL_BOOK_LOCATIONS, new AlchemicalBookLocationData().setLocations(List.of(location("base", 3))));
        NeoForgeBoot.server().getPlayerList().placeNewPlayer(player);
        // base stays first and @back keeps index 0. mine and home are numbered on from the highest
        // existing index 3, becoming 4 and 5.
        assertEquals(List.of("base#3@3", "@back#0@0", "mine#4@2", "home#5@5"), NeoForgeBoot.locations(player.getData(AttachmentTypes.ALCHEMICAL_BOOK_LOCATIONS)));
        // The old key is absent from the saved attachments once the merge has run.
        assertFalse(player.serializeAttachments(RegistryAccess.EMPTY).containsKey("projectexpansion:alchemical_book_locations"));
    }
}
