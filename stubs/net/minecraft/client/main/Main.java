// Stand-in for the game's main: starts the mod as Fabric does, then takes the player's actions one a line from standard input.
package net.minecraft.client.main;

import com.mojang.brigadier.CommandDispatcher;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SoundInstance;

/**
 * Unlike the game's main, which accepts its launch options in any order and opens a window, this
 * reads --gameDir only as the first two arguments and prints the open screen's class, title, texts
 * and numbered widgets after each action.
 */
public final class Main {
	private static CommandDispatcher<FabricClientCommandSource> dispatcher;

	private Main() {
	}

	public static void main(String[] args) throws IOException {
		start(Path.of(args.length > 1 && args[0].equals("--gameDir") ? args[1] : ""));
		show();
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
		for (String line = input.readLine(); line != null; line = input.readLine()) {
			if (line.isBlank()) {
				continue;
			}
			try {
				act(line.trim());
			} catch (RuntimeException exception) {
				System.out.println("Could not do '" + line.trim() + "': " + exception);
			}
			show();
		}
	}

	public static Minecraft start(Path gameDir) {
		FabricLoader.getInstance().setGameDir(gameDir);
		FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
		Minecraft minecraft = new Minecraft(FabricLoader.getInstance().getGameDir());
		minecraft.setScreen(new TitleScreen());
		return minecraft;
	}

	public static void act(String line) {
		Minecraft minecraft = Minecraft.getInstance();
		String[] words = line.split(" +");
		switch (words[0]) {
			case "join" -> {
				minecraft.level = new ClientLevel();
				minecraft.player = new LocalPlayer();
				minecraft.setScreen(null);
				dispatcher = new CommandDispatcher<>();
				ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, null);
			}
			case "die" -> {
				minecraft.player.setHealth(0.0F);
				minecraft.setScreen(new DeathScreen());
			}
			case "respawn" -> {
				minecraft.player.respawn();
				minecraft.setScreen(null);
			}
			case "title" -> {
				minecraft.level = null;
				minecraft.player = null;
				minecraft.setScreen(new TitleScreen());
			}
			case "tick" -> {
				for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
					minecraft.tick();
				}
				for (SoundInstance sound : minecraft.getSoundManager().getPlaying()) {
					System.out.printf("Playing %s at volume %.3f%n", sound.getIdentifier(), sound.getVolume());
				}
			}
			case "modmenu" -> minecraft.setScreen(FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0).getModConfigScreenFactory().create(minecraft.screen));
			case "click" -> widget(minecraft, words[1]).onClick();
			case "slide" -> ((AbstractSliderButton) widget(minecraft, words[1])).setValue(Double.parseDouble(words[2]));
			default -> {
				if (!line.startsWith("/")) {
					throw new IllegalArgumentException("unknown action");
				}
				dispatcher.execute(line.substring(1));
			}
		}
	}

	private static AbstractWidget widget(Minecraft minecraft, String number) {
		return minecraft.screen.children().get(Integer.parseInt(number) - 1);
	}

	private static void show() {
		Screen screen = Minecraft.getInstance().screen;
		if (screen == null) {
			System.out.println("== no screen open");
			return;
		}
		String title = screen.getTitle().getString();
		System.out.println("== " + screen.getClass().getSimpleName() + (title.isEmpty() ? "" : ": " + title));
		GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
		screen.extractRenderState(graphics, 0, 0, 0.0F);
		graphics.texts.stream().filter(text -> !text.isBlank() && !text.equals(title)).forEach(text -> System.out.println("   " + text));
		List<AbstractWidget> widgets = screen.children();
		for (int i = 0; i < widgets.size(); i++) {
			System.out.println("   [" + (i + 1) + "] " + widgets.get(i).getMessage().getString() + (widgets.get(i).active ? "" : " (inactive)"));
		}
	}
}
