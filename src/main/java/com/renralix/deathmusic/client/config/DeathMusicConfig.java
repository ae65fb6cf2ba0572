/*
 * Keeps the mod's settings in one static data object and mirrors it to deathmusic.json in the
 * Fabric config directory as pretty-printed JSON. load() writes the defaults when the file is
 * absent and falls back to the defaults on a read or parse error. Every setter changes the
 * in-memory data and immediately rewrites the whole file. Volume is kept within 0 to 1, and a null
 * track set is replaced by an empty one on both load and save.
 */
package com.renralix.deathmusic.client.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;

public final class DeathMusicConfig {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("deathmusic.json");

	/**
	 * Starts as defaults, so the getters return sensible values even before load(); load()
	 * replaces the whole object.
	 */
	private static DeathMusicConfigData data = new DeathMusicConfigData();

	private DeathMusicConfig() {
	}

	public static void load() {
		if (!Files.exists(CONFIG_PATH)) {
			save();
			return;
		}

		try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
			DeathMusicConfigData loaded = GSON.fromJson(reader, DeathMusicConfigData.class);
			// An empty file or a literal null makes Gson return null, so the defaults are used;
			// otherwise an out-of-range volume or an explicit null track set is repaired.
			data = loaded == null ? new DeathMusicConfigData() : loaded.normalized();
		} catch (IOException | JsonParseException exception) {
			DeathMusicClientLogger.warn("Could not load death music config; using defaults.", exception);
			data = new DeathMusicConfigData();
		}
	}

	public static void save() {
		try {
			Files.createDirectories(CONFIG_PATH.getParent());
			try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
				GSON.toJson(data.normalized(), writer);
			}
		} catch (IOException exception) {
			DeathMusicClientLogger.warn("Could not save death music config.", exception);
		}
	}

	public static boolean isEnabled() {
		return data.enabled;
	}

	public static void setEnabled(boolean enabled) {
		data.enabled = enabled;
		save();
	}

	public static float getVolume() {
		return data.volume;
	}

	public static void setVolume(float volume) {
		data.volume = clamp(volume);
		save();
	}

	/**
	 * Tracks are on by default: only keys in the disabled set are off, so a key never seen before
	 * counts as enabled.
	 */
	public static boolean isTrackEnabled(String trackKey) {
		return !data.disabledTracks.contains(trackKey);
	}

	public static void setTrackEnabled(String trackKey, boolean enabled) {
		if (enabled) {
			data.disabledTracks.remove(trackKey);
		} else {
			data.disabledTracks.add(trackKey);
		}
		save();
	}

	public static Set<String> disabledTracks() {
		// Returns an immutable snapshot, so callers cannot change the stored set through it.
		return Set.copyOf(data.disabledTracks);
	}

	/**
	 * NaN maps to full volume because Math.min and Math.max would pass it through; for example,
	 * 1.5 becomes 1.0 and -0.2 becomes 0.0.
	 */
	private static float clamp(float value) {
		if (Float.isNaN(value)) {
			return 1.0f;
		}
		return Math.max(0.0f, Math.min(1.0f, value));
	}

	private static final class DeathMusicConfigData {
		private boolean enabled = true;
		private float volume = 1.0f;
		private Set<String> disabledTracks = new HashSet<>();

		/**
		 * Repairs the object in place and returns it, so the result can be assigned or serialized
		 * in the same expression.
		 */
		private DeathMusicConfigData normalized() {
			this.volume = DeathMusicConfig.clamp(this.volume);
			if (this.disabledTracks == null) {
				this.disabledTracks = new HashSet<>();
			}
			return this;
		}
	}
}
