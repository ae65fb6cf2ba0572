/*
 * Keeps at most one death track playing and finds tracks by scanning the resource manager for Ogg
 * files under the deathmusic sounds folder. playRandom filters the scan by per-track config flags
 * and plays a random pick, stopping any earlier track at once. fadeOut hands off to the instance's
 * own fade, and tick keeps the volume in line with the config and drops the reference once
 * playback ends. The static currentSound and cachedTracks fields are shared by every caller.
 */
package com.renralix.deathmusic.client.sound;

import com.renralix.deathmusic.client.config.DeathMusicClientLogger;
import com.renralix.deathmusic.client.config.DeathMusicConfig;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

public final class DeathMusicPlayer {
    private static final String SOUND_RESOURCE_PREFIX = "sounds/deathmusic";
    private static final String SOUND_ID_PREFIX = "deathmusic/";
    private static final String OGG_SUFFIX = ".ogg";

    /**
     * Null when nothing is playing or after tick sees the sound end; every method checks it before
     * use.
     */
    private static DeathMusicSoundInstance currentSound;
    /**
     * Empty until the first scan, then replaced by each getTracks call.
     */
    private static List<DeathMusicTrack> cachedTracks = List.of();

    private DeathMusicPlayer() {
    }

    public static void tick(Minecraft minecraft) {
        if (currentSound == null) {
            return;
        }

        // Applied on every tick so volume changes in the config take effect mid-track, including
        // during a fade.
        currentSound.setTargetVolume(DeathMusicConfig.getVolume());

        if (currentSound.isStopped() || !minecraft.getSoundManager().isActive(currentSound)) {
            currentSound = null;
        }
    }

    public static void playRandom(Minecraft minecraft) {
        if (!DeathMusicConfig.isEnabled()) {
            DeathMusicClientLogger.info("Death Music skipped playback because the mod is disabled.");
            return;
        }

        List<DeathMusicTrack> tracks = getTracks(minecraft).stream()
            .filter(track -> DeathMusicConfig.isTrackEnabled(track.configKey()))
            .toList();

        if (tracks.isEmpty()) {
            DeathMusicClientLogger.info("Death Music skipped playback because no enabled .ogg tracks were found.");
            return;
        }

        if (currentSound != null) {
            minecraft.getSoundManager().stop(currentSound);
        }

        // The list is non-empty here, so nextInt gets a positive bound and each enabled track is
        // equally likely.
        DeathMusicTrack selected = tracks.get(ThreadLocalRandom.current().nextInt(tracks.size()));
        currentSound = new DeathMusicSoundInstance(selected.soundId(), DeathMusicConfig.getVolume());
        minecraft.getSoundManager().play(currentSound);
        DeathMusicClientLogger.info("Death Music playing track {}.", selected.soundId());
    }

    public static void fadeOut() {
        if (currentSound != null) {
            currentSound.fadeOut();
        }
    }

    public static void stop(Minecraft minecraft) {
        if (currentSound != null) {
            minecraft.getSoundManager().stop(currentSound);
            currentSound = null;
        }
    }

    /**
     * Rescans on every call instead of reading the cache, then stores the result for cachedTracks.
     */
    public static List<DeathMusicTrack> getTracks(Minecraft minecraft) {
        cachedTracks = scanTracks(minecraft.getResourceManager());
        return cachedTracks;
    }

    public static List<DeathMusicTrack> cachedTracks() {
        return cachedTracks;
    }

    private static List<DeathMusicTrack> scanTracks(ResourceManager resourceManager) {
        Map<Identifier, Resource> resources = resourceManager.listResources(
            SOUND_RESOURCE_PREFIX,
            identifier -> "deathmusic".equals(identifier.getNamespace()) && identifier.getPath().endsWith(OGG_SUFFIX)
        );

        List<DeathMusicTrack> tracks = new ArrayList<>();
        for (Identifier resourceId : resources.keySet()) {
            String resourcePath = resourceId.getPath();
            // Ensures the file sits inside the deathmusic sounds folder, not merely under a path
            // that shares its prefix.
            if (!resourcePath.startsWith(SOUND_RESOURCE_PREFIX + "/") || !resourcePath.endsWith(OGG_SUFFIX)) {
                continue;
            }

            // Example: sounds/deathmusic/rain.ogg gives trackPath rain and sound id
            // deathmusic:deathmusic/rain; subfolder names stay in the path.
            String trackPath = resourcePath.substring((SOUND_RESOURCE_PREFIX + "/").length(), resourcePath.length() - OGG_SUFFIX.length());
            String soundName = SOUND_ID_PREFIX + trackPath;
            tracks.add(new DeathMusicTrack(Identifier.fromNamespaceAndPath(resourceId.getNamespace(), soundName)));
        }

        // Sorting by id string gives a fixed order regardless of the map's iteration order; the
        // copy is unmodifiable.
        tracks.sort(Comparator.comparing(track -> track.soundId().toString()));
        return List.copyOf(tracks);
    }
}
