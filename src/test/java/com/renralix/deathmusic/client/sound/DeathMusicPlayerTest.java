/*
 * Checks death music from start to end against the config. A death and a tick start one enabled
 * track and later ticks start no more; a disabled mod or no enabled track plays nothing;
 * respawning or the title screen fades it linearly to silence over 60 ticks; the volume setting
 * applies mid-track and scales the fade; the scan finds only ogg files under this namespace's
 * deathmusic sound folder.
 */
package com.renralix.deathmusic.client.sound;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renralix.deathmusic.client.TestGame;
import com.renralix.deathmusic.client.config.DeathMusicConfig;
import com.renralix.deathmusic.client.mixin.LocalPlayerMixin;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.resources.sounds.SoundInstance;

import org.junit.jupiter.api.Test;

class DeathMusicPlayerTest {
	@Test
	void deathPlaysOneEnabledTrackOnce() throws IOException {
		TestGame.fresh();
		TestGame.track("a.ogg");
		TestGame.track("b.ogg");
		// With b off, a is the only choice, so the expected track is certain.
		DeathMusicConfig.setTrackEnabled("deathmusic:deathmusic/b", false);
		Main.act("die");
		Main.act("tick");
		List<SoundInstance> playing = TestGame.playing();
		assertEquals(1, playing.size());
		assertEquals("deathmusic:deathmusic/a", playing.get(0).getIdentifier().toString());
		// Five more ticks leave the same one sound, so a death starts music once.
		Main.act("tick 5");
		assertEquals(playing, TestGame.playing());
	}

	@Test
	void nothingPlaysWhenDisabledOrNoTrackIsEnabled() throws IOException {
		TestGame.fresh();
		TestGame.track("a.ogg");
		DeathMusicConfig.setEnabled(false);
		Main.act("die");
		Main.act("tick");
		assertTrue(TestGame.playing().isEmpty());

		DeathMusicConfig.setEnabled(true);
		DeathMusicConfig.setTrackEnabled("deathmusic:deathmusic/a", false);
		// Respawn and a tick come between the deaths, so the second is a fresh one.
		Main.act("respawn");
		Main.act("tick");
		Main.act("die");
		Main.act("tick");
		assertTrue(TestGame.playing().isEmpty());
	}

	@Test
	void respawnOrTitleScreenFadesLinearlyOverSixtyTicksThenStops() throws IOException {
		TestGame.fresh();
		TestGame.track("a.ogg");
		for (String leave : List.of("respawn", "title")) {
			Main.act("join");
			Main.act("die");
			Main.act("tick");
			Main.act(leave);
			// The tick handler sees the change at the end of this tick and starts the fade.
			Main.act("tick");
			Main.act("tick 30");
			// Linear over 60 ticks: 30 fade ticks leave 1 - 30/60 = 0.5.
			assertEquals(0.5f, TestGame.playing().get(0).getVolume(), 1e-6f);
			Main.act("tick 30");
			assertTrue(TestGame.playing().isEmpty());
		}

		// Respawn itself fades through the mixin that the loader joins.
		JsonObject mod = resource("fabric.mod.json");
		// The first mixin config in fabric.mod.json must list LocalPlayerMixin as its first client
		// mixin, package plus name.
		JsonObject mixins = resource(mod.getAsJsonArray("mixins").get(0).getAsString());
		assertEquals(LocalPlayerMixin.class.getName(), mixins.get("package").getAsString() + "." + mixins.getAsJsonArray("client").get(0).getAsString());
	}

	@Test
	void volumeFollowsConfigMidTrackAndDuringFade() throws IOException {
		TestGame.fresh();
		TestGame.track("a.ogg");
		Main.act("die");
		Main.act("tick");
		DeathMusicConfig.setVolume(0.5f);
		// Pushed at the end of one tick, taken by the sound on its next.
		Main.act("tick 2");
		assertEquals(0.5f, TestGame.playing().get(0).getVolume(), 1e-6f);
		Main.act("respawn");
		// One tick starts the fade and 30 more halve it, so 0.5 volume times 0.5 gives 0.25.
		Main.act("tick 31");
		assertEquals(0.25f, TestGame.playing().get(0).getVolume(), 1e-6f);
	}

	@Test
	void scanListsOggUnderSoundsDeathmusicOfItsNamespaceSortedById() throws IOException {
		Minecraft minecraft = TestGame.fresh();
		TestGame.track("b.ogg");
		TestGame.track("a.ogg");
		TestGame.track("sub/c.ogg");
		Path sounds = DeathMusicManagedPack.soundsDirectory(minecraft);
		// Decoys: a text file, an ogg in the near-named folder deathmusicx, and an ogg under
		// another namespace's sounds/deathmusic.
		for (Path other : List.of(sounds.resolve("notes.txt"), sounds.resolveSibling("deathmusicx/x.ogg"), sounds.getParent().getParent().resolveSibling("other/sounds/deathmusic/y.ogg"))) {
			Files.createDirectories(other.getParent());
			Files.writeString(other, "other");
		}
		// Ids drop .ogg and keep subfolders, and come back sorted though added as b, a, c.
		assertEquals(
			List.of("deathmusic:deathmusic/a", "deathmusic:deathmusic/b", "deathmusic:deathmusic/sub/c"),
			DeathMusicPlayer.getTracks(minecraft).stream().map(DeathMusicTrack::configKey).toList()
		);
	}

	private static JsonObject resource(String name) throws IOException {
		try (InputStreamReader reader = new InputStreamReader(DeathMusicPlayerTest.class.getClassLoader().getResourceAsStream(name))) {
			return JsonParser.parseReader(reader).getAsJsonObject();
		}
	}
}
