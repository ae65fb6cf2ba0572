/*
 * Checks that a failing end-tick run stops the music, is reported once on standard error, and
 * leaves the mod silent through a later join and death.
 */
package com.renralix.deathmusic.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.player.LocalPlayer;

import org.junit.jupiter.api.Test;

class TickGuardTest {
	@Test
	void throwingTickStopsMusicLogsOnceAndLeavesModInactive() throws IOException {
		Minecraft minecraft = TestGame.fresh();
		TestGame.track("boss.ogg");
		Main.act("die");
		Main.act("tick");
		assertEquals(1, TestGame.playing().size());

		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// Error output is captured so the report can be counted; finally restores it if an
		// assertion fails.
		System.setErr(new PrintStream(log, true));
		try {
			minecraft.setScreen(null);
			minecraft.player = new LocalPlayer() {
				@Override
				public boolean isDeadOrDying() {
					throw new IllegalStateException("broken player");
				}
			};
			Main.act("tick 3");
			assertTrue(TestGame.playing().isEmpty());

			Main.act("join");
			Main.act("die");
			Main.act("tick");
			assertTrue(TestGame.playing().isEmpty());
		} finally {
			System.setErr(err);
		}
		// With limit -1 trailing empty pieces stay, so n reports always give n + 1 pieces.
		assertEquals(1, log.toString().split("disabled itself", -1).length - 1);
	}
}
