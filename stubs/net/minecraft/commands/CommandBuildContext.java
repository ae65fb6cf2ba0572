// Stand-in for the game's command build context.
package net.minecraft.commands;

public interface CommandBuildContext {
}
