// Stand-in for the game's options: the selected resource packs, kept in options.txt as a resourcePacks line.
package net.minecraft.client;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.server.packs.repository.PackRepository;

public final class Options {
	private static final String RESOURCE_PACKS = "resourcePacks:";

	public final List<String> resourcePacks = new ArrayList<>();
	private final Path file;

	public Options(Path gameDir) {
		this.file = gameDir.resolve("options.txt");
		try {
			if (Files.exists(this.file)) {
				for (String line : Files.readAllLines(this.file)) {
					if (line.startsWith(RESOURCE_PACKS) && line.length() > RESOURCE_PACKS.length()) {
						this.resourcePacks.addAll(Arrays.asList(line.substring(RESOURCE_PACKS.length()).split("\t")));
					}
				}
			}
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		}
	}

	public void updateResourcePacks(PackRepository packRepository) {
		this.resourcePacks.clear();
		this.resourcePacks.addAll(packRepository.getSelectedIds());
	}

	public void save() {
		try {
			Files.createDirectories(this.file.getParent());
			// Writes only this line, tab-separated; the game writes every option and stores
			// resourcePacks as a JSON list.
			Files.writeString(this.file, RESOURCE_PACKS + String.join("\t", this.resourcePacks) + "\n");
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		}
	}
}
