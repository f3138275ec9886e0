/*
 * Serves a version file from a loopback HTTP server and points the checker at it through a system
 * property. It then checks that exactly one yellow chat line naming the published version reaches
 * the client player. The checker's private started flag is reset by reflection so that start()
 * runs again. The test posts client end ticks until a message appears, then restores the property,
 * stops the server and disconnects.
 */
package com.solratra.forge.projectexa;

import static org.junit.jupiter.api.Assertions.*;

import com.solratra.forge.ForgeBoot;
import com.solratra.forge.projectexa.util.ClientUpdateChecker;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.ChatFormatting;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.MutableComponent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import org.junit.jupiter.api.Test;

/** ClientUpdateChecker against a version file served on 127.0.0.1. */
class ClientUpdateCheckerTest {
    @Test
    void newerPublishedVersionIsPostedOnce() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/ProjectExa.txt", exchange -> {
            // The assertion below expects the version with no leading byte order mark and without
            // the notes line.
            byte[] body = "\uFEFF1.20.1-v1.2.0\nnotes\n".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
        String previousUrl = System.getProperty("projectexa.updateUrl");
        System.setProperty("projectexa.updateUrl", "http://127.0.0.1:" + http.getAddress().getPort() + "/ProjectExa.txt");
        // The client setup may have run the check already; it is run again here against this server.
        Field started = ClientUpdateChecker.class.getDeclaredField("STARTED");
        started.setAccessible(true);
        ((AtomicBoolean) started.get(null)).set(false);

        LocalPlayer player = ForgeBoot.client(ForgeBoot.login("reader"));
        try {
            ClientUpdateChecker.start();
            // Posts up to 500 end ticks 10 ms apart, about five seconds in all, and stops as soon
            // as a message is shown.
            for (int i = 0; i < 500 && player.shownMessages.isEmpty(); i++) {
                MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
                Thread.sleep(10);
            }
            // One more tick after the first message shows that no second message is posted.
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            assertEquals(1, player.shownMessages.size());
            MutableComponent line = (MutableComponent) player.shownMessages.get(0);
            assertEquals("text.projectexa.update_available", line.getKey());
            assertEquals("1.20.1-v1.2.0", line.getArgs()[0]);
            assertEquals(ChatFormatting.YELLOW, line.getStyleFormatting());
        } finally {
            http.stop(0);
            // Puts back the earlier property, or clears it when none was set, so later tests see
            // the URL they started with.
            if (previousUrl == null) System.clearProperty("projectexa.updateUrl");
            else System.setProperty("projectexa.updateUrl", previousUrl);
            ForgeBoot.disconnect();
        }
    }
}
