// Stand-in for the game's namespaced identifier, namespace:path.
package net.minecraft.resources;

public record Identifier(String namespace, String path) {
	/**
	 * Unlike the game, this accepts any characters without throwing.
	 */
	public static Identifier fromNamespaceAndPath(String namespace, String path) {
		return new Identifier(namespace, path);
	}

	public String getNamespace() {
		return this.namespace;
	}

	public String getPath() {
		return this.path;
	}

	@Override
	public String toString() {
		return this.namespace + ":" + this.path;
	}
}
