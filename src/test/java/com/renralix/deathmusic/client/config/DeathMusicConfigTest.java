/*
 * Checks how loading the config treats bad files: text that is not JSON gives the default settings
 * and is left on disk unchanged, while a NaN volume, a volume of 1.5 and a null disabled-track
 * list each come back as defaults and valid fields stay as written.
 */
package com.renralix.deathmusic.client.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renralix.deathmusic.client.TestGame;

import java.io.IOException;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class DeathMusicConfigTest {
	@Test
	void brokenFileGivesDefaultsAndIsLeftAsItWas() throws IOException {
		TestGame.start();
		// False first, so reading true after the broken load shows the defaults replaced the old
		// value.
		DeathMusicConfig.setEnabled(false);
		Files.writeString(TestGame.configFile(), "{broken");
		DeathMusicConfig.load();
		assertTrue(DeathMusicConfig.isEnabled());
		assertEquals("{broken", Files.readString(TestGame.configFile()));
	}

	@Test
	void badVolumeAndNullDisabledTracksAreRepairedOnLoad() throws IOException {
		TestGame.start();
		Files.writeString(TestGame.configFile(), "{\"enabled\": false, \"volume\": NaN, \"disabledTracks\": null}");
		DeathMusicConfig.load();
		assertFalse(DeathMusicConfig.isEnabled());
		assertEquals(1.0f, DeathMusicConfig.getVolume());
		assertTrue(DeathMusicConfig.isTrackEnabled("deathmusic:deathmusic/a"));

		Files.writeString(TestGame.configFile(), "{\"volume\": 1.5}");
		DeathMusicConfig.load();
		assertEquals(1.0f, DeathMusicConfig.getVolume());
	}
}
