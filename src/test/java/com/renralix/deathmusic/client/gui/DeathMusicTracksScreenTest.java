/*
 * Checks the track list screen reached from settings: eight tracks split over two pages, Previous
 * and Next enabled only where another page exists, a toggle that saves its disabled key and
 * relabels, Done back to settings, and a hint when no track exists.
 */
package com.renralix.deathmusic.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renralix.deathmusic.client.TestGame;
import com.renralix.deathmusic.client.config.DeathMusicConfig;

import java.io.IOException;
import java.util.Set;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.Test;

class DeathMusicTracksScreenTest {
	@Test
	void eightTracksGiveTwoPagesOfToggles() throws IOException {
		Minecraft minecraft = TestGame.fresh();
		for (int i = 1; i <= 8; i++) {
			TestGame.track("t" + i + ".ogg");
		}
		minecraft.setScreen(new DeathMusicConfigScreen(null));
		TestGame.click("Tracks...");
		assertTrue(TestGame.texts().contains("Page 1 of 2"));
		assertFalse(TestGame.widget("Previous").active);
		// t7 on page one and t8 on page two fix the page size at seven: 8 tracks give pages of 7
		// and 1.
		TestGame.widget("t7: On");

		TestGame.click("Next");
		assertTrue(TestGame.texts().contains("Page 2 of 2"));
		assertTrue(TestGame.widget("Previous").active);
		assertFalse(TestGame.widget("Next").active);

		TestGame.click("t8: On");
		assertEquals(Set.of("deathmusic:deathmusic/t8"), DeathMusicConfig.disabledTracks());
		TestGame.widget("t8: Off");

		// Done returns to settings although that screen had a null parent.
		TestGame.click("Done");
		assertInstanceOf(DeathMusicConfigScreen.class, minecraft.screen);
	}

	@Test
	void noTracksShowTheEmptyMessage() throws IOException {
		TestGame.fresh().setScreen(new DeathMusicTracksScreen(null));
		assertTrue(TestGame.texts().contains("No tracks found. Import some from the settings screen."));
	}
}
