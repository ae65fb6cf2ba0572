/*
 * Starts the death track's fade-out whenever the local player respawns, ahead of the game's own
 * respawn handling.
 */
package com.renralix.deathmusic.client.mixin;

import com.renralix.deathmusic.client.sound.DeathMusicPlayer;

import net.minecraft.client.player.LocalPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LocalPlayer.class)
public abstract class LocalPlayerMixin {
    /**
     * Injecting at HEAD only flags the fade; the volume ramp then plays out over later sound
     * ticks.
     */
    @Inject(method = "respawn", at = @At("HEAD"))
    private void deathmusic$fadeBeforeRespawn(CallbackInfo ci) {
        DeathMusicPlayer.fadeOut();
    }
}
