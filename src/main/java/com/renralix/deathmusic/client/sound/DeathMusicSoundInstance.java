/*
 * Plays a one-shot sound on the master channel at the listener, with no distance falloff and a
 * volume that follows a target set from outside. Once fadeOut is called, each tick lowers the
 * volume linearly to silence and then reports the sound as stopped. That stopped flag lets the
 * sound manager and DeathMusicPlayer.tick end playback.
 */
package com.renralix.deathmusic.client.sound;

import net.minecraft.client.resources.sounds.AbstractSoundInstance;
import net.minecraft.client.resources.sounds.Sound;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.client.sounds.WeighedSoundEvents;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.util.valueproviders.ConstantFloat;

public final class DeathMusicSoundInstance extends AbstractSoundInstance implements TickableSoundInstance {
    /**
     * Example: at tick 30 the volume is half the target, and at tick 60 it reaches zero and the
     * sound stops.
     */
    private static final int FADE_TICKS = 60;

    private boolean stopped;
    private boolean fading;
    private int fadeTicks;
    private float targetVolume;

    DeathMusicSoundInstance(Identifier soundLocation, float volume) {
        super(soundLocation, SoundSource.MASTER, RandomSource.create());
        this.targetVolume = volume;
        this.volume = volume;
        this.pitch = 1.0F;
        // Relative placement with no attenuation keeps the track at full level wherever the player
        // is.
        this.relative = true;
        this.looping = false;
        this.attenuation = SoundInstance.Attenuation.NONE;
    }

    @Override
    public void tick() {
        if (!fading) {
            volume = targetVolume;
            return;
        }

        fadeTicks++;
        float fadeProgress = 1.0F - ((float) fadeTicks / FADE_TICKS);
        volume = targetVolume * Math.max(0.0F, fadeProgress);
        if (fadeTicks >= FADE_TICKS) {
            stopped = true;
        }
    }

    @Override
    public boolean isStopped() {
        return stopped;
    }

    @Override
    public WeighedSoundEvents resolve(SoundManager soundManager) {
        // Builds a single streamed file entry directly from the identifier instead of looking up a
        // registered sound event.
        this.sound = new Sound(
            identifier,
            ConstantFloat.of(1.0F),
            ConstantFloat.of(1.0F),
            1,
            Sound.Type.FILE,
            true,
            false,
            16
        );

        WeighedSoundEvents events = new WeighedSoundEvents(identifier, null);
        events.addSound(sound);
        return events;
    }

    void setTargetVolume(float targetVolume) {
        this.targetVolume = targetVolume;
    }

    void fadeOut() {
        // Repeated calls leave a running fade alone instead of restarting it.
        if (!fading) {
            fading = true;
            fadeTicks = 0;
        }
    }
}
