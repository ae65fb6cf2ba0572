// Stand-in for the game's set of sounds that one sound event picks from.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.Sound;
import net.minecraft.resources.Identifier;

public final class WeighedSoundEvents {
	private final List<Sound> sounds = new ArrayList<>();

	public WeighedSoundEvents(Identifier location, String subtitle) {
	}

	public void addSound(Sound sound) {
		this.sounds.add(sound);
	}
}
