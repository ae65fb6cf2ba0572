// Stand-in for the game's sound: a file under sounds/ in the resource packs.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.Identifier;
import net.minecraft.util.valueproviders.ConstantFloat;

public final class Sound {
	private final Identifier location;

	public Sound(Identifier location, ConstantFloat volume, ConstantFloat pitch, int weight, Type type, boolean stream, boolean preload, int attenuationDistance) {
		this.location = location;
	}

	public Identifier getPath() {
		return Identifier.fromNamespaceAndPath(this.location.getNamespace(), "sounds/" + this.location.getPath() + ".ogg");
	}

	public enum Type {
		FILE
	}
}
