/*
 * Exposes the settings screen to Mod Menu; the factory is the screen's constructor, so Mod Menu's
 * current screen becomes the parent that closing returns to.
 */
package com.renralix.deathmusic.client.compat;

import com.renralix.deathmusic.client.gui.DeathMusicConfigScreen;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public final class DeathMusicModMenu implements ModMenuApi {
	@Override
	public ConfigScreenFactory<?> getModConfigScreenFactory() {
		return DeathMusicConfigScreen::new;
	}
}
