/*
 * Drives the settings screen by its widget labels, as a player would: opening it from the chat
 * command and from Mod Menu, Done returning to the screen it was opened over, and the enable
 * toggle, volume slider and Test button changing the config file and the playing music.
 */
package com.renralix.deathmusic.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renralix.deathmusic.client.TestGame;

import java.io.IOException;
import java.nio.file.Files;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

class DeathMusicConfigScreenTest {
	@Test
	void commandOpensSettingsOnNextTickWithOpenScreenAsParent() throws IOException {
		Minecraft minecraft = TestGame.fresh();
		Main.act("die");
		Screen parent = minecraft.screen;
		Main.act("/deathmusicconfig");
		// The command does not switch screens at once; the settings screen appears only after the
		// next tick.
		assertSame(parent, minecraft.screen);
		Main.act("tick");
		assertInstanceOf(DeathMusicConfigScreen.class, minecraft.screen);
		TestGame.click("Done");
		assertSame(parent, minecraft.screen);
	}

	@Test
	void modMenuOpensSettingsWithItsParent() throws IOException {
		Minecraft minecraft = TestGame.fresh();
		Main.act("title");
		Screen parent = minecraft.screen;
		Main.act("modmenu");
		assertInstanceOf(DeathMusicConfigScreen.class, minecraft.screen);
		TestGame.click("Done");
		assertSame(parent, minecraft.screen);
	}

	@Test
	void toggleSliderAndTestButtonWork() throws IOException {
		Minecraft minecraft = TestGame.fresh();
		TestGame.track("a.ogg");
		minecraft.setScreen(new DeathMusicConfigScreen(null));
		TestGame.click("Test");
		assertEquals(1, TestGame.playing().size());

		TestGame.click("Death Music: On");
		assertFalse(config().get("enabled").getAsBoolean());
		// widget throws when no label matches, so this checks the toggle relabelled itself Off.
		TestGame.widget("Death Music: Off");
		// Disabling fades the test track: under full volume after 30 ticks, gone after 60.
		Main.act("tick 30");
		assertTrue(TestGame.playing().get(0).getVolume() < 1.0f);
		Main.act("tick 30");
		assertTrue(TestGame.playing().isEmpty());

		((AbstractSliderButton) TestGame.widget("Volume: 100%")).setValue(0.456);
		// The slider value 0.456 is saved as the volume and shown rounded as 46%.
		assertEquals(0.456f, config().get("volume").getAsFloat(), 1e-6f);
		TestGame.widget("Volume: 46%");
	}

	private static JsonObject config() throws IOException {
		return JsonParser.parseString(Files.readString(TestGame.configFile())).getAsJsonObject();
	}
}
