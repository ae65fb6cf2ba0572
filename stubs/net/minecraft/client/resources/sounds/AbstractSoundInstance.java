// Stand-in for the game's base sound instance.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public abstract class AbstractSoundInstance implements SoundInstance {
	protected Sound sound;
	protected final SoundSource source;
	protected final Identifier identifier;
	protected final RandomSource random;
	protected float volume = 1.0F;
	protected float pitch = 1.0F;
	protected boolean looping;
	protected boolean relative;
	protected SoundInstance.Attenuation attenuation;

	protected AbstractSoundInstance(Identifier identifier, SoundSource source, RandomSource random) {
		this.identifier = identifier;
		this.source = source;
		this.random = random;
	}

	@Override
	public Identifier getIdentifier() {
		return this.identifier;
	}

	@Override
	public Sound getSound() {
		return this.sound;
	}

	/**
	 * This returns the volume field alone, unlike the game, which multiplies it by a value taken
	 * from the resolved sound's own volume.
	 */
	@Override
	public float getVolume() {
		return this.volume;
	}
}
