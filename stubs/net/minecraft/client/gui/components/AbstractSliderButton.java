// Stand-in for the game's slider: a 0..1 value that the player drags.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
	protected double value;

	protected AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
		super(message);
		this.value = value;
	}

	/**
	 * Public here, where the game's setValue is private.
	 */
	public void setValue(double value) {
		this.value = Math.max(0.0, Math.min(1.0, value));
		applyValue();
		updateMessage();
	}

	@Override
	public void onClick() {
	}

	protected abstract void updateMessage();

	protected abstract void applyValue();
}
