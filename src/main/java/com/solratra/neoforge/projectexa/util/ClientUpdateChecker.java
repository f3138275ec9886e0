/*
 * Fetches a remote text file on a daemon thread, takes its second line as the latest version, and
 * tells the player in chat when it is newer than the installed one. An atomic flag makes start()
 * run at most once. checkForUpdate compares the two versions after normalizeVersion using Maven's
 * ComparableVersion and stores a newer one in a volatile field. onClientTick polls that field
 * every client tick and shows one yellow message once a player is in a world with no screen open.
 * Network and parse failures are only logged, so no message appears.
 */
package com.solratra.neoforge.projectexa.util;

import com.solratra.neoforge.projectexa.Main;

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
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

import org.apache.maven.artifact.versioning.ComparableVersion;

@EventBusSubscriber(modid = "projectexa", bus = EventBusSubscriber.Bus.GAME, value = Dist.CLIENT)
public final class ClientUpdateChecker {

    // The system property projectexa.updateUrl, read at each check, lets a run or test point the
    // check at a server on this machine.
    private static final String VERSION_URL = "https://raw.giteeusercontent.com/example-user/update-data/raw/master/OtherMODUpdate/ProjectExa.txt";

    private static final AtomicBoolean STARTED = new AtomicBoolean();

    @Nullable
    private static volatile String availableVersion;

    /**
     * Touched only from onClientTick on the client thread, so it needs no volatile; once true,
     * later ticks return at once.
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

        Thread worker = new Thread(() -> checkForUpdate(currentVersion), "ProjectExA-UpdateChecker");
        // Daemon, so a slow request never keeps the game process from exiting.
        worker.setDaemon(true);
        worker.start();
    }

    private static void checkForUpdate(String currentVersion) {
        try {
            ComparableVersion installed = new ComparableVersion(normalizeVersion(currentVersion));
            HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("projectexa.updateUrl", VERSION_URL)).openConnection();
            connection.setConnectTimeout(5_000);
            connection.setReadTimeout(5_000);
            connection.setUseCaches(false);
            try {
                int status = connection.getResponseCode();
                if (status != HttpURLConnection.HTTP_OK) {
                    throw new IOException("Update server returned HTTP " + status);
                }

                try (BufferedReader reader = new BufferedReader(
                        new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                    reader.readLine(); // Skip the first line; the version is on the second.
                    String secondLine = reader.readLine();
                    if (secondLine == null) {
                        throw new IOException("Update server did not provide a second version line");
                    }

                    // Strips byte order marks and surrounding spaces; this cleaned string, not the
                    // normalized one, is what the chat message shows.
                    String remoteVersion = secondLine.replace("\uFEFF", "").trim();
                    ComparableVersion latest = new ComparableVersion(normalizeVersion(remoteVersion));
                    Main.Logger.info("ProjectExA update check: installed {}, latest {}", installed, latest);
                    // Only a strictly newer version is stored. ComparableVersion compares
                    // numerically, so 1.10.0 counts as newer than 1.9.0 even though it sorts lower
                    // as text.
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

    private static String normalizeVersion(String version) {
        String normalized = version.trim();
        String minecraftPrefix = SharedConstants.getCurrentVersion().getName() + '-';
        // Drops a leading game-version prefix: with game version G, "G-v2.0.1" becomes "v2.0.1",
        // and the check below then removes the v to give "2.0.1".
        if (normalized.startsWith(minecraftPrefix)) {
            normalized = normalized.substring(minecraftPrefix.length());
        }
        if (normalized.startsWith("v") || normalized.startsWith("V")) {
            normalized = normalized.substring(1);
        }
        // Accepts dotted digits with an optional hyphen qualifier, such as 2.0.1 or 2.0.1-beta.3;
        // anything else, or anything over 128 characters, throws, and checkForUpdate catches and
        // logs it.
        if (normalized.length() > 128
                || !normalized.matches("[0-9]+(?:\\.[0-9]+)*(?:-[0-9A-Za-z]+(?:[.-][0-9A-Za-z]+)*)?")) {
            throw new IllegalArgumentException("Invalid mod version: " + version);
        }
        return normalized;
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        if (notificationShown) {
            return;
        }

        String version = availableVersion;
        if (version == null) {
            return;
        }

        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null || minecraft.level == null || minecraft.screen != null) {
            return;
        }

        minecraft.player.displayClientMessage(
                Component.translatable("text.projectexa.update_available", version)
                        .withStyle(ChatFormatting.YELLOW),
                false
        );
        notificationShown = true;
    }
}
