/*
 * Builds the main settings screen: a column of 200-pixel-wide buttons, centred horizontally and
 * starting a quarter of the way down. The buttons toggle the mod, set the volume, import tracks,
 * open the music folder, reload the managed pack, play a test track and open the per-track list.
 * Each pack action returns a message shown near the bottom of the screen. A runtime failure in one
 * of them is logged and replaced by a failure message, so it does not escape the click handler.
 * Closing returns to the screen that opened this one.
 */
package com.renralix.deathmusic.client.gui;

import com.renralix.deathmusic.client.config.DeathMusicClientLogger;
import com.renralix.deathmusic.client.config.DeathMusicConfig;
import com.renralix.deathmusic.client.sound.DeathMusicManagedPack;
import com.renralix.deathmusic.client.sound.DeathMusicPlayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class DeathMusicConfigScreen extends Screen {
	/**
	 * Screen that onClose() shows again.
	 */
	private final Screen parent;
	private Button enabledButton;
	/**
	 * Starts empty, so no status line appears until an action reports a result; because it is an
	 * instance field, each newly opened screen starts blank.
	 */
	private Component statusMessage = Component.empty();

	public DeathMusicConfigScreen(Screen parent) {
		super(Component.translatable("deathmusic.config.title"));
		this.parent = parent;
	}

	@Override
	protected void init() {
		int centerX = this.width / 2;
		int y = this.height / 4;
		// Flips the saved flag, then relabels the button from the new value; turning the mod off
		// also fades out any track that is playing.
		this.enabledButton = Button.builder(enabledMessage(), button -> {
			DeathMusicConfig.setEnabled(!DeathMusicConfig.isEnabled());
			button.setMessage(enabledMessage());
			if (!DeathMusicConfig.isEnabled()) {
				DeathMusicPlayer.fadeOut();
			}
		}).bounds(centerX - 100, y, 200, 20).build();
		addRenderableWidget(this.enabledButton);

		// The slider reads and writes the volume setting itself, so the screen keeps no reference
		// to it.
		addRenderableWidget(new DeathMusicVolumeSlider(centerX - 100, y + 26, 200, 20));

		addRenderableWidget(Button.builder(Component.translatable("deathmusic.config.import"), button ->
			this.statusMessage = runManagedPackAction(() -> DeathMusicManagedPack.importTracks(Minecraft.getInstance()))
		).bounds(centerX - 100, y + 52, 200, 20).build());

		addRenderableWidget(Button.builder(Component.translatable("deathmusic.config.folder"), button ->
			this.statusMessage = runManagedPackAction(() -> DeathMusicManagedPack.openMusicFolder(Minecraft.getInstance()))
		).bounds(centerX - 100, y + 78, 200, 20).build());

		addRenderableWidget(Button.builder(Component.translatable("deathmusic.config.reload"), button ->
			this.statusMessage = runManagedPackAction(() -> DeathMusicManagedPack.reloadManagedPack(Minecraft.getInstance()))
		).bounds(centerX - 100, y + 104, 200, 20).build());

		// Starts a random track straight away, outside the death check in the tick handler, so
		// tracks and volume can be previewed.
		addRenderableWidget(Button.builder(Component.translatable("deathmusic.config.test"), button -> {
			DeathMusicPlayer.playRandom(Minecraft.getInstance());
			this.statusMessage = Component.translatable("deathmusic.config.test.started");
		}).bounds(centerX - 100, y + 130, 200, 20).build());

		addRenderableWidget(Button.builder(Component.translatable("deathmusic.config.tracks"), button ->
			Minecraft.getInstance().setScreen(new DeathMusicTracksScreen(this))
		).bounds(centerX - 100, y + 156, 200, 20).build());

		// Done sits 38 pixels below the previous button instead of 26, leaving a visible gap after
		// the action buttons.
		addRenderableWidget(Button.builder(Component.translatable("deathmusic.config.done"), button -> onClose())
			.bounds(centerX - 100, y + 194, 200, 20)
			.build());
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		super.extractRenderState(graphics, mouseX, mouseY, partialTick);
		graphics.centeredText(this.font, this.title, this.width / 2, 20, 0xFFFFFFFF);
		// The status line is drawn in grey, 34 pixels above the bottom edge, below the button
		// column.
		graphics.centeredText(this.font, this.statusMessage, this.width / 2, this.height - 34, 0xFFAAAAAA);
	}

	@Override
	public void onClose() {
		Minecraft.getInstance().setScreen(this.parent);
	}

	private static Component enabledMessage() {
		return Component.translatable(DeathMusicConfig.isEnabled() ? "deathmusic.config.enabled.on" : "deathmusic.config.enabled.off");
	}

	/**
	 * Catches only RuntimeException; on success the action's own message is returned.
	 */
	private static Component runManagedPackAction(ManagedPackAction action) {
		try {
			return action.run();
		} catch (RuntimeException exception) {
			DeathMusicClientLogger.warn("Could not update Death Music managed resource pack.", exception);
			return Component.translatable("deathmusic.config.pack.failed");
		}
	}

	@FunctionalInterface
	private interface ManagedPackAction {
		Component run();
	}
}
