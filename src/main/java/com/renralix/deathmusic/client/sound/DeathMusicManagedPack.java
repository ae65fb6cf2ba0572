/*
 * Maintains a resource pack folder in the game's resource pack directory that holds user-supplied
 * Ogg tracks under the deathmusic sound path. Each public action first calls ensurePack, which
 * creates the folders, rewrites the pack metadata and renames existing tracks to a lowercase form.
 * Imports come from a native multi-select file dialog and are copied in under cleaned,
 * collision-free names. enablePackAndReload then selects the pack, saves the options and reloads
 * resources so the new files can be found. Errors while writing files surface as
 * IllegalStateException.
 */
package com.renralix.deathmusic.client.sound;

import com.renralix.deathmusic.client.config.DeathMusicClientLogger;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.repository.PackRepository;

import org.lwjgl.PointerBuffer;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.util.tinyfd.TinyFileDialogs;

public final class DeathMusicManagedPack {
    private static final String PACK_FOLDER_NAME = "Death Music Tracks";
    /**
     * The pack id is derived from the folder name, so renaming the folder changes the id checked
     * in enablePackAndReload.
     */
    private static final String PACK_ID = "file/" + PACK_FOLDER_NAME;
    /**
     * Written over pack.mcmeta on every ensurePack call, so manual edits to that file do not last.
     */
    private static final String PACK_META = """
        {
          "pack": {
            "min_format": [84, 0],
            "max_format": [84, 0],
            "description": "Death Music tracks"
          }
        }
        """;

    private DeathMusicManagedPack() {
    }

    /**
     * Files here become sound ids of the form deathmusic:deathmusic/<name>.
     */
    public static Path soundsDirectory(Minecraft minecraft) {
        return packRoot(minecraft).resolve("assets").resolve("deathmusic").resolve("sounds").resolve("deathmusic");
    }

    public static Component importTracks(Minecraft minecraft) {
        ensurePack(minecraft);

        String selection = chooseOggFiles();
        if (selection == null || selection.isBlank()) {
            return Component.translatable("deathmusic.config.import.cancelled");
        }

        int imported = 0;
        for (Path path : selectedPaths(selection)) {
            // Skipped entries are not counted, so the result is the number of files copied; a
            // failed copy throws and ends the loop before the reload.
            if (!Files.isRegularFile(path) || !path.getFileName().toString().toLowerCase(Locale.ROOT).endsWith(".ogg")) {
                continue;
            }
            copyTrack(minecraft, path);
            imported++;
        }

        // Runs even when nothing was imported, which still applies any renames made by ensurePack.
        enablePackAndReload(minecraft);
        return Component.translatable("deathmusic.config.import.done", imported);
    }

    public static Component openMusicFolder(Minecraft minecraft) {
        Path folder = soundsDirectory(minecraft);
        // The path is computed first but only created here, so the opener always has an existing
        // target.
        ensurePack(minecraft);
        try {
            // The game runs AWT headless, so the platform's own opener is started instead.
            String os = System.getProperty("os.name").toLowerCase(Locale.ROOT);
            // Anything not matched as Windows or macOS falls back to xdg-open.
            String opener = os.contains("win") ? "explorer" : os.contains("mac") ? "open" : "xdg-open";
            // start() returns once the process launches and is not awaited, so the success message
            // only means the opener was started.
            new ProcessBuilder(opener, folder.toString()).start();
            return Component.translatable("deathmusic.config.folder.opened");
        } catch (IOException | UnsupportedOperationException e) {
            DeathMusicClientLogger.warn("Could not open Death Music folder.", e);
            return Component.translatable("deathmusic.config.folder.failed", folder.toString());
        }
    }

    public static Component reloadManagedPack(Minecraft minecraft) {
        ensurePack(minecraft);
        enablePackAndReload(minecraft);
        return Component.translatable("deathmusic.config.reload.started");
    }

    private static Path packRoot(Minecraft minecraft) {
        return minecraft.getResourcePackDirectory().resolve(PACK_FOLDER_NAME);
    }

    /**
     * The IOException becomes an unchecked IllegalStateException, which escapes every public
     * method because none of them catches it.
     */
    private static void ensurePack(Minecraft minecraft) {
        try {
            Path soundsDirectory = soundsDirectory(minecraft);
            Files.createDirectories(soundsDirectory);
            Files.writeString(packRoot(minecraft).resolve("pack.mcmeta"), PACK_META);
            // Keeps files dropped in by hand within the lowercase character set that resource
            // paths accept.
            normalizeExistingTrackNames(soundsDirectory);
        } catch (IOException e) {
            throw new IllegalStateException("Could not create Death Music resource pack.", e);
        }
    }

    private static String chooseOggFiles() {
        try (MemoryStack stack = MemoryStack.stackPush()) {
            // One filter pattern is written and flipped so the dialog reads exactly one entry; the
            // stack frame frees it when the try block ends.
            PointerBuffer filters = stack.mallocPointer(1);
            filters.put(stack.UTF8("*.ogg"));
            filters.flip();

            // The final true allows multiple selection, and null comes back when the dialog is
            // cancelled.
            return TinyFileDialogs.tinyfd_openFileDialog(
                "Import Death Music tracks",
                "",
                filters,
                "Ogg audio files",
                true
            );
        }
    }

    // The file dialog returns multiple selections separated by '|'.
    private static List<Path> selectedPaths(String selection) {
        List<Path> paths = new ArrayList<>();
        // Blank parts, such as one left by a trailing separator, are dropped rather than turned
        // into empty paths.
        for (String part : selection.split("\\|")) {
            if (!part.isBlank()) {
                paths.add(Path.of(part));
            }
        }
        return paths;
    }

    private static void copyTrack(Minecraft minecraft, Path source) {
        try {
            Path destinationDirectory = soundsDirectory(minecraft);
            // Cleaning comes before the collision check, so two sources that differ only in case
            // or punctuation get separate numbered names.
            Path destination = nextAvailableTarget(destinationDirectory, cleanFileName(source.getFileName().toString()));
            Files.copy(source, destination, StandardCopyOption.COPY_ATTRIBUTES);
        } catch (IOException e) {
            throw new IllegalStateException("Could not import Death Music track: " + source, e);
        }
    }

    /**
     * Expects a name ending in .ogg, as cleanFileName guarantees, because the last four characters
     * are cut off: if song.ogg and song-2.ogg exist, song-3.ogg is returned.
     */
    private static Path nextAvailableTarget(Path directory, String fileName) {
        Path target = directory.resolve(fileName);
        if (!Files.exists(target)) {
            return target;
        }

        String base = fileName.substring(0, fileName.length() - 4);
        int suffix = 2;
        while (true) {
            Path candidate = directory.resolve(base + "-" + suffix + ".ogg");
            if (!Files.exists(candidate)) {
                return candidate;
            }
            suffix++;
        }
    }

    private static String cleanFileName(String fileName) {
        // Example: "My Song!.OGG" lowercases to "my song!.ogg" and becomes "my_song_.ogg"; a name
        // without the extension gets .ogg appended.
        String cleaned = fileName.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9._-]", "_");
        return cleaned.endsWith(".ogg") ? cleaned : cleaned + ".ogg";
    }

    private static void normalizeExistingTrackNames(Path directory) throws IOException {
        try (Stream<Path> files = Files.list(directory)) {
            for (Path file : files.filter(Files::isRegularFile).toList()) {
                String name = file.getFileName().toString();
                if (!name.toLowerCase(Locale.ROOT).endsWith(".ogg")) {
                    continue;
                }
                String cleaned = cleanFileName(name);
                if (!name.equals(cleaned)) {
                    // A cleaned name that is already taken gets a numbered suffix instead of
                    // overwriting that track.
                    Files.move(file, nextAvailableTarget(directory, cleaned));
                }
            }
        }
    }

    private static void enablePackAndReload(Minecraft minecraft) {
        PackRepository packRepository = minecraft.getResourcePackRepository();
        // Rescanning first lets the repository see a folder that was only just created before its
        // id is selected.
        packRepository.reload();
        if (!packRepository.getSelectedIds().contains(PACK_ID)) {
            packRepository.addPack(PACK_ID);
        }
        // Options are saved before the reload, so the selection is stored and the reload exposes
        // the new sounds to the resource scan in DeathMusicPlayer.
        minecraft.options.updateResourcePacks(packRepository);
        minecraft.options.save();
        minecraft.reloadResourcePacks();
    }
}
