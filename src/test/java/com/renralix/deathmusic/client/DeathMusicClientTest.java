/*
 * Checks what a launcher start gives: a config file with enabled, full volume and no disabled
 * tracks, one track playing after a join, a death and a tick, and a settings command the
 * dispatcher accepts.
 */
package com.renralix.deathmusic.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

class DeathMusicClientTest {
	@Test
	void startWritesDefaultConfigAndRegistersCommandAndTickHandler() throws IOException {
		TestGame.start();
		JsonObject config = JsonParser.parseString(Files.readString(TestGame.configFile())).getAsJsonObject();
		assertTrue(config.get("enabled").getAsBoolean());
		assertEquals(1.0f, config.get("volume").getAsFloat());
		assertEquals(0, config.getAsJsonArray("disabledTracks").size());

		TestGame.track("boss.ogg");
		Main.act("join");
		Main.act("die");
		Main.act("tick");
		// One sound shows the end-tick handler was registered and saw the death.
		assertEquals(1, TestGame.playing().size());
		// Throws where the command is not registered.
		Main.act("/deathmusicconfig");
	}
}
