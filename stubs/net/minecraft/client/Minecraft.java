// Stand-in for the game client: screens, the world and player, sounds and the resource packs, ticked by the launcher.
package net.minecraft.client;

import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.Queue;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraft.server.packs.resources.ResourceManager;

public final class Minecraft {
	private static Minecraft instance;

	public Screen screen;
	public ClientLevel level;
	public LocalPlayer player;
	public final Options options;
	private final Path gameDir;
	private final Queue<Runnable> tasks = new ArrayDeque<>();
	private final SoundManager soundManager = new SoundManager();
	private final PackRepository packRepository;
	private ResourceManager resourceManager;

	public Minecraft(Path gameDir) {
		instance = this;
		this.gameDir = gameDir;
		this.options = new Options(gameDir);
		this.packRepository = new PackRepository(getResourcePackDirectory());
		this.packRepository.reload();
		this.packRepository.setSelected(this.options.resourcePacks);
		reloadResourcePacks();
	}

	public static Minecraft getInstance() {
		return instance;
	}

	public void execute(Runnable task) {
		this.tasks.add(task);
	}

	/**
	 * Keeps null as given, sizes each screen 427 by 240; the game turns null into the title or
	 * death screen.
	 */
	public void setScreen(Screen screen) {
		this.screen = screen;
		if (screen != null) {
			screen.init(427, 240);
		}
	}

	public SoundManager getSoundManager() {
		return this.soundManager;
	}

	public ResourceManager getResourceManager() {
		return this.resourceManager;
	}

	public PackRepository getResourcePackRepository() {
		return this.packRepository;
	}

	public Path getResourcePackDirectory() {
		return this.gameDir.resolve("resourcepacks");
	}

	/**
	 * Builds the manager at once; the game's reload runs asynchronously and returns a future.
	 */
	public void reloadResourcePacks() {
		this.resourceManager = new ResourceManager(this.packRepository.getSelectedFolders());
	}

	public void tick() {
		for (Runnable task = this.tasks.poll(); task != null; task = this.tasks.poll()) {
			task.run();
		}
		this.soundManager.tick();
		ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
	}
}
