/*
 * Holds a track's sound id; the full id string keys its config entry, and the last path segment,
 * such as rain from deathmusic/rain, is its display name.
 */
package com.renralix.deathmusic.client.sound;

import net.minecraft.resources.Identifier;

public record DeathMusicTrack(Identifier soundId) {
    public String configKey() {
        return soundId.toString();
    }

    public String displayName() {
        String path = soundId.getPath();
        int slash = path.lastIndexOf('/');
        return slash >= 0 ? path.substring(slash + 1) : path;
    }
}
