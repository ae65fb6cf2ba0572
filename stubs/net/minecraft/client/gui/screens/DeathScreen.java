// Stand-in for the game's death screen.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class DeathScreen extends Screen {
	public DeathScreen() {
		super(Component.empty());
	}
}
