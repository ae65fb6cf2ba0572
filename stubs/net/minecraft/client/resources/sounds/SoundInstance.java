// Stand-in for the game's sound instance.
package net.minecraft.client.resources.sounds;

import net.minecraft.client.sounds.SoundManager;
import net.minecraft.client.sounds.WeighedSoundEvents;
import net.minecraft.resources.Identifier;

public interface SoundInstance {
	Identifier getIdentifier();

	WeighedSoundEvents resolve(SoundManager soundManager);

	Sound getSound();

	float getVolume();

	/**
	 * Only NONE here; the game also has LINEAR.
	 */
	enum Attenuation {
		NONE
	}
}
