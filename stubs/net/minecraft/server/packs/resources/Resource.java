// Stand-in for the game's resource: the file a selected pack holds it in.
package net.minecraft.server.packs.resources;

import java.nio.file.Path;

public record Resource(Path file) {
}
