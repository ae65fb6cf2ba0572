/*
 * Slider for the volume setting: it starts at the saved value between 0 and 1, writes each new
 * position straight to the config (which also saves the file), and labels itself with the saved
 * volume as a whole percentage.
 */
package com.renralix.deathmusic.client.gui;

import com.renralix.deathmusic.client.config.DeathMusicConfig;

import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.network.chat.Component;

final class DeathMusicVolumeSlider extends AbstractSliderButton {
	DeathMusicVolumeSlider(int x, int y, int width, int height) {
		super(x, y, width, height, volumeMessage(), DeathMusicConfig.getVolume());
	}

	@Override
	protected void updateMessage() {
		setMessage(volumeMessage());
	}

	@Override
	protected void applyValue() {
		DeathMusicConfig.setVolume((float) this.value);
	}

	private static Component volumeMessage() {
		// The label uses the stored, already clamped value rather than the raw slider position;
		// for example, 0.456 shows as 46.
		return Component.translatable("deathmusic.config.volume", Math.round(DeathMusicConfig.getVolume() * 100.0f));
	}
}
