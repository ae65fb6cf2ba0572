// Stand-in for Fabric Loader: the game directory and the entrypoints named in every fabric.mod.json on the classpath.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();

	private Path gameDir = Path.of("").toAbsolutePath();

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	public Path getGameDir() {
		return this.gameDir;
	}

	/**
	 * Not in Fabric Loader's public API; moves the game and config directories.
	 */
	public void setGameDir(Path gameDir) {
		this.gameDir = gameDir.toAbsolutePath();
	}

	public Path getConfigDir() {
		return this.gameDir.resolve("config");
	}

	public <T> List<T> getEntrypoints(String key, Class<T> type) {
		List<T> entrypoints = new ArrayList<>();
		try {
			for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
				try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
					JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
					JsonObject points = mod.getAsJsonObject("entrypoints");
					if (points == null || !points.has(key)) {
						continue;
					}
					for (JsonElement entry : points.getAsJsonArray(key)) {
						// Each call builds new instances from class names only; Fabric Loader also
						// accepts Class::member references.
						String className = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
						entrypoints.add(type.cast(Class.forName(className).getDeclaredConstructor().newInstance()));
					}
				}
			}
		} catch (IOException | ReflectiveOperationException exception) {
			throw new IllegalStateException("Could not load the " + key + " entrypoints", exception);
		}
		return entrypoints;
	}
}
