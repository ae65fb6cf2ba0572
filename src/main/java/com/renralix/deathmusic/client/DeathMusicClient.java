/*
 * Hooks the mod into the Fabric client: at startup it loads the saved settings, registers a
 * client-side deathmusicconfig command that opens the settings screen, and subscribes a handler to
 * the end of every client tick. Each tick advances the music player, then compares whether the
 * local player is dead with the previous tick's result. It starts a random track when the player
 * goes from alive to dead, and fades out when the player goes from dead to alive or when no world
 * is loaded.
 */
package com.renralix.deathmusic.client;

import com.renralix.deathmusic.client.config.DeathMusicClientLogger;
import com.renralix.deathmusic.client.config.DeathMusicConfig;
import com.renralix.deathmusic.client.gui.DeathMusicConfigScreen;
import com.renralix.deathmusic.client.sound.DeathMusicPlayer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.gui.screens.TitleScreen;

public final class DeathMusicClient implements ClientModInitializer {
	public static final String MOD_ID = "deathmusic";

	/**
	 * Death state seen on the previous tick; comparing against it means music starts once per
	 * death rather than on every tick the player stays dead.
	 */
	private boolean wasDead;
	private boolean disabledAfterError;

	@Override
	public void onInitializeClient() {
		DeathMusicConfig.load();
		ClientCommandRegistrationCallback.EVENT.register((dispatcher, access) -> dispatcher.register(ClientCommands.literal("deathmusicconfig").executes(context -> {
			Minecraft minecraft = Minecraft.getInstance();
			// The screen change is queued through execute, so it runs on the client thread after
			// the command returns; the current screen becomes the one to go back to.
			minecraft.execute(() -> minecraft.setScreen(new DeathMusicConfigScreen(minecraft.screen)));
			return 1;
		})));
		ClientTickEvents.END_CLIENT_TICK.register(this::tick);
	}

	private void tick(Minecraft minecraft) {
		// Once a tick has failed, the mod stays inactive for the rest of the session.
		if (this.disabledAfterError) {
			return;
		}

		try {
			safeTick(minecraft);
		} catch (RuntimeException exception) {
			this.disabledAfterError = true;
			// Stops any playing track so sound does not keep running after the handler has
			// switched itself off.
			DeathMusicPlayer.stop(minecraft);
			DeathMusicClientLogger.warn("Death Music disabled itself after an unexpected client tick error.", exception);
		}
	}

	private void safeTick(Minecraft minecraft) {
		DeathMusicPlayer.tick(minecraft);
		// On the title screen, or with no world or player, the state resets to alive so the next
		// death in a new world triggers music again.
		if (minecraft.screen instanceof TitleScreen || minecraft.level == null || minecraft.player == null) {
			this.wasDead = false;
			DeathMusicPlayer.fadeOut();
			return;
		}

		// Any one of these signals counts as dead, so death is noticed as soon as the first
		// appears, for example health reaching 0 before the death screen opens.
		boolean deadNow = minecraft.screen instanceof DeathScreen
			|| minecraft.player.isDeadOrDying()
			|| minecraft.player.getHealth() <= 0.0f
			|| minecraft.player.deathTime > 0;

		if (deadNow && !this.wasDead) {
			DeathMusicPlayer.playRandom(minecraft);
		} else if (!deadNow && this.wasDead) {
			DeathMusicPlayer.fadeOut();
		}

		this.wasDead = deadNow;
	}
}
