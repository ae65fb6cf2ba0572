/*
 * Thin static wrapper over one SLF4J logger named deathmusic, giving the rest of the mod warnings
 * with an exception attached and info lines with format arguments.
 */
package com.renralix.deathmusic.client.config;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class DeathMusicClientLogger {
	private static final Logger LOGGER = LoggerFactory.getLogger("deathmusic");

	private DeathMusicClientLogger() {
	}

	public static void warn(String message, Throwable throwable) {
		LOGGER.warn(message, throwable);
	}

	public static void info(String message, Object... args) {
		LOGGER.info(message, args);
	}
}
