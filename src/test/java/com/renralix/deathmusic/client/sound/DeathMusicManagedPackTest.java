/*
 * Checks the resource pack the mod keeps for imported music through the settings screen's buttons:
 * importing from a file dialog, opening the sounds folder with the desktop opener, and reloading.
 * Each test checks the files written, options.txt, the selected pack ids and the status text the
 * screen draws.
 */
package com.renralix.deathmusic.client.sound;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renralix.deathmusic.client.TestGame;
import com.renralix.deathmusic.client.gui.DeathMusicConfigScreen;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.Test;

class DeathMusicManagedPackTest {
	/**
	 * Id of the managed pack in options.txt and among the selected ids.
	 */
	private static final String PACK_ID = "file/Death Music Tracks";

	@Test
	void importCopiesChosenOggFilesUnderCleanFreeNames() throws IOException {
		Minecraft minecraft = TestGame.fresh();
		Path chosen = Files.createTempDirectory(Path.of("target"), "chosen-");
		List<String> paths = new ArrayList<>();
		// Two ogg names that differ only in case, and a text file the import must skip.
		for (String name : List.of("My Song.ogg", "my song.OGG", "notes.txt")) {
			paths.add(Files.writeString(chosen.resolve(name), name).toAbsolutePath().toString());
		}
		// The test zenity answers the dialog with these.
		Path answer = Path.of("target", "zenity-answer");
		// Paths are joined with |, zenity's default separator for several chosen files.
		Files.writeString(answer, String.join("|", paths));
		minecraft.setScreen(new DeathMusicConfigScreen(null));
		// The answer file is deleted at once, so the second import below gets no answer and
		// reports cancelled.
		try {
			TestGame.click("Import Tracks...");
		} finally {
			Files.delete(answer);
		}
		// Both clean to my_song.ogg; the second becomes my_song-2.ogg instead of overwriting the
		// first.
		assertEquals(Set.of("my_song.ogg", "my_song-2.ogg"), soundFiles(minecraft));
		assertTrue(Files.readString(FabricLoader.getInstance().getGameDir().resolve("options.txt")).contains(PACK_ID));
		assertEquals(2, DeathMusicPlayer.getTracks(minecraft).size());
		assertTrue(TestGame.texts().contains("Imported 2 track(s)."));

		TestGame.click("Import Tracks...");
		assertTrue(TestGame.texts().contains("Import cancelled."));
		assertEquals(2, soundFiles(minecraft).size());
	}

	@Test
	void openFolderCreatesPackAndOpensItWhileHeadless() throws IOException, InterruptedException {
		Minecraft minecraft = TestGame.fresh();
		// The test xdg-open records the folder it was given.
		Path opened = Path.of("target", "opened");
		Files.deleteIfExists(opened);
		minecraft.setScreen(new DeathMusicConfigScreen(null));
		TestGame.click("Open Music Folder");
		Path sounds = DeathMusicManagedPack.soundsDirectory(minecraft);
		assertTrue(Files.isDirectory(sounds));
		assertTrue(TestGame.texts().contains("Opened the music folder."));
		// The opener may finish after the click returns, so the test polls 50 times at 100 ms,
		// about 5 seconds.
		for (int wait = 0; wait < 50 && !Files.exists(opened); wait++) {
			Thread.sleep(100);
		}
		assertEquals(sounds + "\n", Files.readString(opened));
	}

	@Test
	void reloadCleansNamesWritesMetaAndSelectsPack() throws IOException {
		Minecraft minecraft = TestGame.fresh();
		Path sounds = DeathMusicManagedPack.soundsDirectory(minecraft);
		Files.createDirectories(sounds);
		Files.writeString(sounds.resolve("My Song.OGG"), "ogg");
		minecraft.setScreen(new DeathMusicConfigScreen(null));
		TestGame.click("Reload Tracks");
		assertEquals(Set.of("my_song.ogg"), soundFiles(minecraft));
		// Three parents up from the sounds folder is assets, whose sibling pack.mcmeta must carry
		// this pack format.
		assertTrue(Files.readString(sounds.getParent().getParent().getParent().resolveSibling("pack.mcmeta")).contains("\"min_format\": [84, 0]"));
		assertTrue(minecraft.getResourcePackRepository().getSelectedIds().contains(PACK_ID));
		assertTrue(TestGame.texts().contains("Reloading resources..."));
	}

	private static Set<String> soundFiles(Minecraft minecraft) throws IOException {
		try (Stream<Path> files = Files.list(DeathMusicManagedPack.soundsDirectory(minecraft))) {
			return files.map(file -> file.getFileName().toString()).collect(Collectors.toSet());
		}
	}
}
