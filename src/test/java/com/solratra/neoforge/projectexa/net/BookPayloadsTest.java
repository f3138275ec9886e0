/*
 * Drives the alchemical book end to end through its screen: the book item is used to open a
 * GUIAlchemicalBook, names are typed into the screen's first child and its labelled buttons are
 * pressed. After each step the test checks two lists, both turned into strings such as "home#1@10"
 * by NeoForgeBoot.locations. One is the list saved on the server player's attachment. The other is
 * the list the open screen holds, read by reflection from its private locations field. A second
 * test loads PacketHandler in a class loader that refuses every net.minecraft.client class, so
 * payload registration must succeed with no client code reachable.
 */
package com.solratra.neoforge.projectexa.net;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solratra.neoforge.projectexa.NeoForgeBoot;
import com.solratra.neoforge.projectexa.capability.CapabilityAlchemicalBookLocations.AlchemicalBookLocationData;
import com.solratra.neoforge.projectexa.capability.CapabilityAlchemicalBookLocations.TeleportLocation;
import com.solratra.neoforge.projectexa.gui.GUIAlchemicalBook;
import com.solratra.neoforge.projectexa.registries.AttachmentTypes;
import com.solratra.neoforge.projectexa.registries.Items;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.Test;

class BookPayloadsTest {
    /**
     * Reads the locations stored in the player's ALCHEMICAL_BOOK_LOCATIONS attachment, which is
     * what the server kept, independent of any screen.
     */
    private static List<String> saved(ServerPlayer player) {
        return NeoForgeBoot.locations(player.getData(AttachmentTypes.ALCHEMICAL_BOOK_LOCATIONS));
    }

    /**
     * The list is private, so it is read by reflection from whatever screen is open; Field.get
     * throws IllegalArgumentException if that screen is not a GUIAlchemicalBook, and a null screen
     * throws NullPointerException, so callers must have opened the book first.
     */
    private static List<String> shown() throws ReflectiveOperationException {
        Field field = GUIAlchemicalBook.class.getDeclaredField("locations");
        field.setAccessible(true);
        return NeoForgeBoot.locations((AlchemicalBookLocationData) field.get(Minecraft.getInstance().screen));
    }

    /** Presses the nth button of the open book screen that carries this label. */
    private static void press(String label, int nth) {
        // Matches buttons whose message string equals the label exactly; callers pass translation
        // keys for the fixed buttons and location names for the location buttons. get(nth) throws
        // IndexOutOfBoundsException when fewer than nth + 1 buttons match, so a missing button
        // fails the test rather than passing silently.
        Minecraft.getInstance().screen.children().stream().filter(w -> w instanceof Button && w.getMessage().getString().equals(label))
                .map(w -> (Button) w).toList().get(nth).onPress();
    }

    private static void open(ServerPlayer player) {
        // Uses the held book with the main hand and asserts the book screen opened, so every
        // helper after it may assume the screen is a GUIAlchemicalBook.
        Items.BASIC_ALCHEMICAL_BOOK.get().use(player.level(), player, InteractionHand.MAIN_HAND);
        assertInstanceOf(GUIAlchemicalBook.class, Minecraft.getInstance().screen);
    }

    /**
     * Assumes the name box is the screen's first child; the name is set there and the first add
     * button is pressed.
     */
    private static void add(String name) {
        ((EditBox) Minecraft.getInstance().screen.children().get(0)).setValue(name);
        press("gui.projectexa.alchemical_book.add", 0);
    }

    @Test
    void bookSavesTeleportsAndDeletesLocationsWhileItsScreenFollows() throws ReflectiveOperationException {
        // Every exit path reaches the disconnect in finally, so a failing assertion does not leave
        // this player connected for the next test.
        ServerPlayer player = NeoForgeBoot.connect("Reader");
        Minecraft mc = Minecraft.getInstance();
        try {
            // home is saved at (10, 64, 20), and pressing home later must bring the player back to
            // this block.
            player.moveTo(10, 64, 20, 0, 0);
            ItemStack book = new ItemStack(Items.BASIC_ALCHEMICAL_BOOK.get());
            player.getInventory().setItem(player.getInventory().selected, book);
            open(player);
            // With the book no longer held, or under the reserved name, nothing is saved.
            player.getInventory().setItem(player.getInventory().selected, ItemStack.EMPTY);
            add("home");
            assertEquals(List.of(), saved(player));
            player.getInventory().setItem(player.getInventory().selected, book);
            add("home");
            // Under the reserved name this add must leave nothing behind, which the reopened list
            // confirms.
            add("@back");
            player.moveTo(-5, 70, 3, 0, 0);
            // mine is saved at (-5, 70, 3), the spot that back must return the player to.
            add("mine");
            // Dropping the screen and reopening gives a fresh screen, so the list checked next is
            // the one it is built with, not one the typed adds changed in place.
            mc.screen = null;
            open(player);
            // Only the two accepted adds appear, in the order they were made.
            assertEquals(List.of("home#1@10", "mine#2@-5"), shown());

            // Each location's button is labelled with its name; pressing it teleports to the saved
            // block.
            press("home", 0);
            assertEquals(new BlockPos(10, 64, 20), player.blockPosition());
            // back returns the player to where they stood before the last teleport.
            press("gui.projectexa.alchemical_book.back", 0);
            assertEquals(new BlockPos(-5, 70, 3), player.blockPosition());
            // The teleport appended a third, @back entry to the saved list; it did not exist when
            // the screen was opened, so it was not in the shown list then.
            assertEquals(List.of("home#1@10", "mine#2@-5", "@back#0@10"), saved(player));

            // The second delete button belongs to mine, the second entry; the open screen's list
            // drops it with no reopening, which is what "its screen follows" means.
            press("gui.projectexa.alchemical_book.delete", 1);
            assertEquals(List.of("home#1@10", "@back#0@10"), shown());
            // A location in a dimension that is not loaded is not reached.
            player.setData(AttachmentTypes.ALCHEMICAL_BOOK_LOCATIONS, new AlchemicalBookLocationData().setLocations(List.of(
                    new TeleportLocation("far", ResourceLocation.withDefaultNamespace("the_nether"), new BlockPos(1, 1, 1), 1))));
            // The attachment was replaced directly, so the book is reopened to show the new list.
            mc.screen = null;
            open(player);
            press("far", 0);
            // The position is unchanged from before the press, so the unreachable teleport moved
            // the player nowhere.
            assertEquals(new BlockPos(-5, 70, 3), player.blockPosition());
        } finally {
            NeoForgeBoot.disconnect();
        }
    }

    @Test
    void payloadsRegisterOnADedicatedServerWithoutClientClasses() throws Exception {
        // Turns each JVM class path entry into a URL so the new loader can find the same classes.
        List<URL> classPath = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) classPath.add(Path.of(entry).toUri().toURL());
        // The parent is the platform loader, which does not hold the mod or game classes, so this
        // loader defines its own copies. Classes it defines resolve their references through it,
        // so the client block below applies to everything reached during registration.
        try (URLClassLoader dedicated = new URLClassLoader(classPath.toArray(URL[]::new), ClassLoader.getPlatformClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                // Any reach for a client class throws here, which makes registration fail if it
                // touches client code.
                if (name.startsWith("net.minecraft.client.")) throw new ClassNotFoundException(name);
                return super.loadClass(name, resolve);
            }
        }) {
            // Every step is reflective because classes from this loader differ from the test's own
            // copies and cannot be cast to them.
            Class<?> registrar = dedicated.loadClass(PayloadRegistrar.class.getName()), bus = dedicated.loadClass("net.neoforged.bus.api.BusBuilder");
            Object version = dedicated.loadClass("org.apache.maven.artifact.versioning.DefaultArtifactVersion").getConstructor(String.class).newInstance("1");
            // Takes the first public constructor and passes it a built event bus and a version
            // object, so this relies on that constructor taking exactly those two arguments in
            // that order.
            Object handler = dedicated.loadClass(PacketHandler.class.getName()).getConstructors()[0].newInstance(bus.getMethod("build").invoke(bus.getMethod("builder").invoke(null)), version);
            handler.getClass().getMethod("register", registrar).invoke(handler, registrar.getConstructor(String.class).newInstance("1"));
            // The recorded registrations, turned into a string, must name the open_alchemical_book
            // payload.
            assertTrue(registrar.getMethod("registrations").invoke(null).toString().contains("projectexa:open_alchemical_book"));
        }
    }
}
