/*
 * Lists the available death tracks seven per page as buttons that toggle each track's enabled
 * state in the config, with previous, done and next buttons along the bottom. The track list is
 * fetched again from the player every time init runs. Paging rebuilds every widget by clearing
 * them and running init again, so the page index is the only state kept from one rebuild to the
 * next.
 */
package com.renralix.deathmusic.client.gui;

import com.renralix.deathmusic.client.config.DeathMusicConfig;
import com.renralix.deathmusic.client.sound.DeathMusicPlayer;
import com.renralix.deathmusic.client.sound.DeathMusicTrack;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class DeathMusicTracksScreen extends Screen {
	private static final int TRACKS_PER_PAGE = 7;

	private final Screen parent;
	/**
	 * Empty until init fetches the tracks, so a render before init shows the empty-list message.
	 */
	private List<DeathMusicTrack> tracks = List.of();
	private int page;

	DeathMusicTracksScreen(Screen parent) {
		super(Component.translatable("deathmusic.tracks.title"));
		this.parent = parent;
	}

	@Override
	protected void init() {
		this.tracks = DeathMusicPlayer.getTracks(Minecraft.getInstance());
		// Clamps a page remembered from an earlier init in case the track list has shrunk since it
		// was chosen.
		this.page = Math.min(this.page, maxPage());

		int x = this.width / 2;
		int y = 44;
		if (!this.tracks.isEmpty()) {
			int start = this.page * TRACKS_PER_PAGE;
			int end = Math.min(start + TRACKS_PER_PAGE, this.tracks.size());
			// Example: with 16 tracks on page index 2, start is 14 and end is min(21, 16) = 16, so
			// two buttons appear in rows 0 and 1, 24 pixels apart.
			for (int i = start; i < end; i++) {
				DeathMusicTrack track = this.tracks.get(i);
				addRenderableWidget(Button.builder(trackMessage(track), button -> {
					// Reads the current state at click time rather than capturing it when the
					// button is built, so repeated clicks keep toggling.
					boolean enabled = !DeathMusicConfig.isTrackEnabled(track.configKey());
					DeathMusicConfig.setTrackEnabled(track.configKey(), enabled);
					button.setMessage(trackMessage(track));
				}).bounds(x - 150, y + (i - start) * 24, 300, 20).build());
			}
		}

		int navigationY = this.height - 56;
		Button previous = Button.builder(Component.translatable("deathmusic.tracks.previous"), button -> {
			this.page = Math.max(0, this.page - 1);
			refreshTrackButtons();
		}).bounds(x - 150, navigationY, 96, 20).build();
		// Previous is greyed out on the first page and next on the last; with one page or none,
		// both are inactive.
		previous.active = this.page > 0;
		addRenderableWidget(previous);

		addRenderableWidget(Button.builder(Component.translatable("deathmusic.config.done"), button -> onClose())
			.bounds(x - 48, navigationY, 96, 20)
			.build());

		Button next = Button.builder(Component.translatable("deathmusic.tracks.next"), button -> {
			this.page = Math.min(maxPage(), this.page + 1);
			refreshTrackButtons();
		}).bounds(x + 54, navigationY, 96, 20).build();
		next.active = this.page < maxPage();
		addRenderableWidget(next);
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		super.extractRenderState(graphics, mouseX, mouseY, partialTick);
		graphics.centeredText(this.font, this.title, this.width / 2, 20, 0xFFFFFFFF);
		if (this.tracks.isEmpty()) {
			graphics.centeredText(this.font, Component.translatable("deathmusic.tracks.empty"), this.width / 2, 58, 0xFFAAAAAA);
		} else {
			// Pages are shown 1-based, for example page index 0 of a 10-track list reads as 1 of
			// 2.
			graphics.centeredText(this.font, Component.translatable("deathmusic.tracks.page", this.page + 1, maxPage() + 1), this.width / 2, this.height - 78, 0xFFAAAAAA);
		}
	}

	@Override
	public void onClose() {
		Minecraft.getInstance().setScreen(this.parent);
	}

	private void refreshTrackButtons() {
		// Clearing first stops a second set of buttons from stacking on top of the old ones.
		clearWidgets();
		init();
	}

	private int maxPage() {
		if (this.tracks.isEmpty()) {
			return 0;
		}
		// Integer division of size minus one gives the last zero-based page, for example 7 tracks
		// give 0 and 8 tracks give 1; an empty list still has page 0.
		return (this.tracks.size() - 1) / TRACKS_PER_PAGE;
	}

	private static Component trackMessage(DeathMusicTrack track) {
		return Component.translatable(
			DeathMusicConfig.isTrackEnabled(track.configKey()) ? "deathmusic.tracks.enabled" : "deathmusic.tracks.disabled",
			track.displayName()
		);
	}
}
