// Stand-in for the game's resource manager over the selected folder packs, later packs on top.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;

public final class ResourceManager {
	private final List<Path> packRoots;

	public ResourceManager(List<Path> packRoots) {
		this.packRoots = packRoots;
	}

	public Map<Identifier, Resource> listResources(String path, Predicate<Identifier> filter) {
		Map<Identifier, Resource> resources = new HashMap<>();
		for (Path assets : this.packRoots.stream().map(root -> root.resolve("assets")).filter(Files::isDirectory).toList()) {
			try (Stream<Path> namespaces = Files.list(assets)) {
				for (Path namespace : namespaces.toList()) {
					Path folder = namespace.resolve(path);
					if (!Files.isDirectory(folder)) {
						continue;
					}
					try (Stream<Path> files = Files.walk(folder)) {
						files.filter(Files::isRegularFile).forEach(file -> {
							// The game skips a file whose relative path is not a valid identifier;
							// this keeps every file as written, only turning backslashes into
							// slashes.
							Identifier id = Identifier.fromNamespaceAndPath(namespace.getFileName().toString(), namespace.relativize(file).toString().replace('\\', '/'));
							if (filter.test(id)) {
								resources.put(id, new Resource(file));
							}
						});
					}
				}
			} catch (IOException exception) {
				throw new UncheckedIOException(exception);
			}
		}
		return resources;
	}

	public Optional<Resource> getResource(Identifier id) {
		Optional<Resource> found = Optional.empty();
		for (Path root : this.packRoots) {
			Path file = root.resolve("assets").resolve(id.getNamespace()).resolve(id.getPath());
			if (Files.isRegularFile(file)) {
				found = Optional.of(new Resource(file));
			}
		}
		return found;
	}
}
