/*
 * Serves a version file from a local HTTP server on a free loopback port and points the update
 * checker at it through the projectexa.updateUrl property. STARTED is reset by reflection and
 * start() is called again, then the test waits until the file has been served. It then posts
 * client ticks until the client player has a message. It expects exactly one chat message naming
 * the newer version, even after one extra tick.
 */
package com.solratra.neoforge.projectexa.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.solratra.neoforge.projectexa.NeoForgeBoot;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.client.Minecraft;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.Test;

class ClientUpdateCheckerTest {
    @Test
    void aNewerPublishedVersionIsAnnouncedOnce() throws Exception {
        // Port 0 lets the system choose a free port; the real port is read back when the URL is
        // built.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Counts down once the file has been served, so the test can wait for the checker's
        // request.
        CountDownLatch served = new CountDownLatch(1);
        http.createContext("/version.txt", exchange -> {
            // The body's second line is the version the announcement must carry.
            byte[] body = "ProjectExA\n1.21.1-v9.0.0\n".getBytes(StandardCharsets.UTF_8);
            // The length sent in the header is the body's exact byte count, so the client reads to
            // the end of it.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            served.countDown();
        });
        http.start();
        Minecraft mc = Minecraft.getInstance();
        try {
            System.setProperty("projectexa.updateUrl", "http://127.0.0.1:" + http.getAddress().getPort() + "/version.txt");
            NeoForgeBoot.server();
            // The client setup has run the check already; it is run again here against this server.
            Field started = ClientUpdateChecker.class.getDeclaredField("STARTED");
            started.setAccessible(true);
            ((AtomicBoolean) started.get(null)).set(false);
            ClientUpdateChecker.start();
            // The await result is not checked: after 10 s the test goes on, and the message
            // assertions fail instead.
            served.await(10, TimeUnit.SECONDS);
            NeoForgeBoot.client(NeoForgeBoot.newPlayer("Reader"));
            // The worker records the version just after answering; ticks wait for it.
            for (int i = 0; i < 200 && mc.player.messages.isEmpty(); i++) {
                NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
                Thread.sleep(10);
            }
            // One more tick after the message arrives; the size check then shows the version is
            // not announced a second time.
            NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
            assertEquals(1, mc.player.messages.size());
            assertEquals("text.projectexa.update_available[1.21.1-v9.0.0]", mc.player.messages.get(0).getString());
        } finally {
            NeoForgeBoot.disconnect();
            // stop(0) closes the server with no grace period.
            http.stop(0);
        }
    }
}
