// Stand-in for the game's pack repository: the folder packs in resourcepacks/, as ids file/<folder>, and the selection.
package net.minecraft.server.packs.repository;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public final class PackRepository {
	private final Path directory;
	private final Map<String, Path> available = new LinkedHashMap<>();
	private final List<String> selected = new ArrayList<>();

	public PackRepository(Path directory) {
		this.directory = directory;
	}

	public void reload() {
		this.available.clear();
		if (Files.isDirectory(this.directory)) {
			try (Stream<Path> folders = Files.list(this.directory)) {
				// Only folders with a pack.mcmeta count here, unlike the game, which also lists
				// zip files as packs and adds its own built-in packs to the repository.
				folders.filter(folder -> Files.isRegularFile(folder.resolve("pack.mcmeta")))
					.sorted()
					.forEach(folder -> this.available.put("file/" + folder.getFileName(), folder));
			} catch (IOException exception) {
				throw new UncheckedIOException(exception);
			}
		}
		this.selected.retainAll(this.available.keySet());
	}

	public void setSelected(Collection<String> ids) {
		this.selected.clear();
		ids.forEach(this::addPack);
	}

	public boolean addPack(String id) {
		if (!this.available.containsKey(id) || this.selected.contains(id)) {
			return false;
		}
		return this.selected.add(id);
	}

	public Collection<String> getSelectedIds() {
		return List.copyOf(this.selected);
	}

	public List<Path> getSelectedFolders() {
		return this.selected.stream().map(this.available::get).toList();
	}
}
