// Stand-in for the game's text component: a translation key read from assets/<namespace>/lang/en_us.json on the classpath.
package net.minecraft.network.chat;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class Component {
	private final String key;
	private final Object[] args;

	private Component(String key, Object[] args) {
		this.key = key;
		this.args = args;
	}

	public static Component translatable(String key, Object... args) {
		return new Component(key, args);
	}

	public static Component empty() {
		return new Component("", new Object[0]);
	}

	/**
	 * Unlike the game, this reads en_us.json from the classpath on every call instead of using the
	 * loaded language, and formats with String.format rather than taking only %s and %n$s.
	 */
	public String getString() {
		String file = "assets/" + this.key.split("\\.")[0] + "/lang/en_us.json";
		try (InputStream stream = Component.class.getClassLoader().getResourceAsStream(file)) {
			var language = stream == null ? null : JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject();
			if (language == null || !language.has(this.key)) {
				return this.key;
			}
			Object[] texts = Arrays.stream(this.args).map(arg -> arg instanceof Component component ? component.getString() : arg).toArray();
			return String.format(language.get(this.key).getAsString(), texts);
		} catch (IOException exception) {
			throw new IllegalStateException("Could not read " + file, exception);
		}
	}
}
