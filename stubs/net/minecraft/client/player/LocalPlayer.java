// Stand-in for the game's local player: health, death time and respawn.
package net.minecraft.client.player;

public class LocalPlayer {
	public int deathTime;
	private float health = 20.0F;

	public float getHealth() {
		return this.health;
	}

	public void setHealth(float health) {
		this.health = health;
	}

	public boolean isDeadOrDying() {
		return this.health <= 0.0F;
	}

	public void respawn() {
		this.health = 20.0F;
		this.deathTime = 0;
	}
}
