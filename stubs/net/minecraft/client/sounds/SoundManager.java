// Stand-in for the game's sound manager: it finds the sound's .ogg in the resource packs and prints it instead of playing it.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;

public final class SoundManager {
	private final List<SoundInstance> playing = new ArrayList<>();

	public void play(SoundInstance sound) {
		// The result of resolve is ignored here, unlike the game's sound engine, which drops a
		// sound whose resolve gives null instead of going on to getSound.
		sound.resolve(this);
		Identifier path = sound.getSound().getPath();
		Optional<Resource> file = Minecraft.getInstance().getResourceManager().getResource(path);
		if (file.isEmpty()) {
			System.out.println("[sound] missing: " + path);
			return;
		}
		System.out.println("[sound] playing " + file.get().file());
		this.playing.add(sound);
	}

	public void stop(SoundInstance sound) {
		if (this.playing.remove(sound)) {
			System.out.println("[sound] stopped " + sound.getIdentifier());
		}
	}

	public boolean isActive(SoundInstance sound) {
		return this.playing.contains(sound);
	}

	public List<SoundInstance> getPlaying() {
		return List.copyOf(this.playing);
	}

	public void tick() {
		for (SoundInstance sound : getPlaying()) {
			if (sound instanceof TickableSoundInstance tickable) {
				tickable.tick();
				if (tickable.isStopped()) {
					stop(sound);
				}
			}
		}
	}
}
