package com.renralix.deathmusic.client;

import com.renralix.deathmusic.client.config.DeathMusicConfig;
import com.renralix.deathmusic.client.sound.DeathMusicManagedPack;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.main.Main;
import net.minecraft.client.resources.sounds.SoundInstance;

/**
 * Starts the game as the launcher does, once a test JVM, in a new game directory under target/.
 */
public final class TestGame {
	private TestGame() {
	}

	public static Minecraft start() throws IOException {
		if (Minecraft.getInstance() == null) {
			Files.createDirectories(Path.of("target"));
			Main.start(Files.createTempDirectory(Path.of("target"), "game-"));
		}
		return Minecraft.getInstance();
	}

	/**
	 * A world just joined, with no music, no resource pack and the default config.
	 */
	public static Minecraft fresh() throws IOException {
		Minecraft minecraft = start();
		Main.act("join");
		Main.act("tick 61");
		if (Files.exists(minecraft.getResourcePackDirectory())) {
			try (Stream<Path> files = Files.walk(minecraft.getResourcePackDirectory())) {
				for (Path file : files.sorted(Comparator.reverseOrder()).toList()) {
					Files.delete(file);
				}
			}
		}
		minecraft.getResourcePackRepository().reload();
		Files.writeString(configFile(), "{}");
		DeathMusicConfig.load();
		return minecraft;
	}

	public static Path configFile() {
		return FabricLoader.getInstance().getConfigDir().resolve("deathmusic.json");
	}

	/**
	 * Puts a track file into the managed pack and reloads it, as the settings screen's Reload does.
	 */
	public static void track(String name) throws IOException {
		Path file = DeathMusicManagedPack.soundsDirectory(Minecraft.getInstance()).resolve(name);
		Files.createDirectories(file.getParent());
		Files.writeString(file, "ogg");
		DeathMusicManagedPack.reloadManagedPack(Minecraft.getInstance());
	}

	public static List<SoundInstance> playing() {
		return Minecraft.getInstance().getSoundManager().getPlaying();
	}

	/**
	 * The open screen's widget with this label, as the player finds it.
	 */
	public static AbstractWidget widget(String label) {
		return Minecraft.getInstance().screen.children().stream()
			.filter(widget -> widget.getMessage().getString().equals(label))
			.findFirst()
			.orElseThrow(() -> new AssertionError("No widget " + label));
	}

	public static void click(String label) {
		widget(label).onClick();
	}

	public static List<String> texts() {
		GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
		Minecraft.getInstance().screen.extractRenderState(graphics, 0, 0, 0.0F);
		return graphics.texts;
	}
}
