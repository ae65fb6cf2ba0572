// Stand-in for the game's screen: a title, a size and the widgets that init adds.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public abstract class Screen {
	protected final Component title;
	/**
	 * This stub gives each screen its own new Font, while the game's screen takes the client's
	 * shared font when it is initialised.
	 */
	protected final Font font = new Font();
	public int width;
	public int height;
	private final List<AbstractWidget> widgets = new ArrayList<>();

	protected Screen(Component title) {
		this.title = title;
	}

	public Component getTitle() {
		return this.title;
	}

	public List<AbstractWidget> children() {
		return List.copyOf(this.widgets);
	}

	public void init(int width, int height) {
		this.width = width;
		this.height = height;
		clearWidgets();
		init();
	}

	protected void init() {
	}

	protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
		this.widgets.add(widget);
		return widget;
	}

	protected void clearWidgets() {
		this.widgets.clear();
	}

	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
	}

	public void onClose() {
		Minecraft.getInstance().setScreen(null);
	}
}
