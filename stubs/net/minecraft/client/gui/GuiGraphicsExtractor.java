// Stand-in for the game's GUI render-state collector: it keeps the drawn text instead of drawing it.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public final class GuiGraphicsExtractor {
	public final List<String> texts = new ArrayList<>();

	public void centeredText(Font font, Component text, int x, int y, int color) {
		this.texts.add(text.getString());
	}
}
