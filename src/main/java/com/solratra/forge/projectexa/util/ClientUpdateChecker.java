/*
 * Runs a one-time background check that reads a version string over HTTP, compares it with the
 * installed mod version and tells the player on a later client tick. start spawns a daemon worker
 * that calls checkForUpdate, which normalizes both versions, compares them with Maven's
 * ComparableVersion and stores the remote string in the volatile availableVersion only when it is
 * strictly newer. onClientTick polls that field on each tick and posts the chat notice once, using
 * notificationShown so it is not repeated. Network and version-format failures are logged and
 * leave availableVersion null, so no notice appears.
 */
package com.solratra.forge.projectexa.util;

import com.solratra.forge.projectexa.Main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.SharedConstants;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

import org.apache.maven.artifact.versioning.ComparableVersion;

/**
 * Checks the ProjectExA release feed once after the client starts and reports a newer
 * version to the player who is in a world.
 */
@Mod.EventBusSubscriber(modid = "projectexa", value = Dist.CLIENT)
public final class ClientUpdateChecker {
    private static final String VERSION_URL =
            "https://updates.example/projectexa/ProjectExa.txt";
    /**
     * When set, this system property replaces VERSION_URL, so a run or test can point the check at
     * a server on this machine.
     */
    private static final String VERSION_URL_PROPERTY = "projectexa.updateUrl";
    /**
     * Makes sure only the first call to start launches a worker; it is set before the mod lookup,
     * so a failure in that lookup is not retried by later calls.
     */
    private static final AtomicBoolean STARTED = new AtomicBoolean();

    /**
     * Written by the worker thread and read by the tick handler; volatile makes the write visible
     * across threads. Null means no newer version is known.
     */
    @Nullable
    private static volatile String availableVersion;
    /**
     * Only read and written in onClientTick.
     */
    private static boolean notificationShown;

    private ClientUpdateChecker() {
    }

    public static void start() {
        if (!STARTED.compareAndSet(false, true)) {
            return;
        }

        String currentVersion = ModList.get()
                .getModContainerById("projectexa")
                .orElseThrow()
                .getModInfo()
                .getVersion()
                .toString();

        // A daemon thread never keeps the JVM alive at exit, and the timeouts below bound the
        // connect and each read at five seconds.
        Thread worker = new Thread(() -> checkForUpdate(currentVersion), "ProjectExA-UpdateChecker");
        worker.setDaemon(true);
        worker.start();
    }

    private static void checkForUpdate(String currentVersion) {
        try {
            // Parsed before any network access, so a malformed installed version fails with
            // IllegalArgumentException and is only logged.
            ComparableVersion installed = new ComparableVersion(normalizeVersion(currentVersion));
            HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty(VERSION_URL_PROPERTY, VERSION_URL)).openConnection();
            connection.setConnectTimeout(5_000);
            connection.setReadTimeout(5_000);
            connection.setUseCaches(false);

            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("Update server returned HTTP " + connection.getResponseCode());
                }

                try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                        connection.getInputStream(), StandardCharsets.UTF_8))) {
                    // Only the first line is used; anything after it is ignored.
                    String firstLine = reader.readLine();
                    if (firstLine == null) {
                        throw new IOException("Update server returned an empty file");
                    }

                    // Strips any byte order mark character and surrounding whitespace; this
                    // cleaned string, not the normalized one, is what the player is shown.
                    String remoteVersion = firstLine.replace("\uFEFF", "").trim();
                    ComparableVersion latest = new ComparableVersion(normalizeVersion(remoteVersion));
                    Main.Logger.info("ProjectExA update check: installed {}, latest {}", installed, latest);

                    // Strictly greater only, so an equal or older remote version leaves
                    // availableVersion null. Example: installed 1.2.0 and remote 1.10.0 count as
                    // newer, because ComparableVersion compares numeric parts as numbers rather
                    // than text.
                    if (latest.compareTo(installed) > 0) {
                        availableVersion = remoteVersion;
                    }
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException | IllegalArgumentException exception) {
            Main.Logger.warn("Unable to check for ProjectExA updates", exception);
        }
    }

    /**
     * Trims, drops a leading prefix built from the SharedConstants version value plus a hyphen,
     * drops one leading v or V, then requires dotted numbers with an optional hyphen qualifier and
     * at most 128 characters. Example: "v1.4.2-beta.1" becomes "1.4.2-beta.1", while "1.4.2+build"
     * is rejected because + is outside the pattern.
     */
    private static String normalizeVersion(String version) {
        String normalized = version.trim();
        String minecraftPrefix = SharedConstants.m_183709_().m_132493_() + "-";
        if (normalized.startsWith(minecraftPrefix)) {
            normalized = normalized.substring(minecraftPrefix.length());
        }
        if (normalized.startsWith("v") || normalized.startsWith("V")) {
            normalized = normalized.substring(1);
        }

        if (normalized.length() > 128 || !normalized.matches("[0-9]+(?:\\.[0-9]+)*(?:-[0-9A-Za-z]+(?:[.-][0-9A-Za-z]+)*)?")) {
            throw new IllegalArgumentException("Invalid mod version: " + version);
        }

        return normalized;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Acts only in the END phase, so it runs once per tick, and stops for good after the first
        // notice.
        if (event.phase != TickEvent.Phase.END || notificationShown) {
            return;
        }

        // Copies the volatile field into a local so the null check and the message use the same
        // value.
        String version = availableVersion;
        if (version == null) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        // Waits until the local player and the level are present and no screen is open. The notice
        // is retried on later ticks until then.
        if (minecraft.f_91074_ == null || minecraft.f_91073_ == null || minecraft.f_91080_ != null) {
            return;
        }

        minecraft.f_91074_.m_5661_(
                Component.m_237110_("text.projectexa.update_available", version)
                        .m_130940_(ChatFormatting.YELLOW),
                false);
        // Set only after the message is sent, so the notice appears at most once per run.
        notificationShown = true;
    }
}
