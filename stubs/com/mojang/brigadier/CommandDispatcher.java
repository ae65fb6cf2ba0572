// Stand-in for Brigadier's dispatcher: registered literals, run from a typed command line.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.util.HashMap;
import java.util.Map;

public final class CommandDispatcher<S> {
	private final Map<String, Command<S>> commands = new HashMap<>();

	public void register(LiteralArgumentBuilder<S> command) {
		this.commands.put(command.getLiteral(), command.getCommand());
	}

	public int execute(String input) {
		Command<S> command = this.commands.get(input.trim());
		// Unknown input throws IllegalArgumentException here, where Brigadier throws
		// CommandSyntaxException.
		if (command == null) {
			throw new IllegalArgumentException("Unknown command: " + input);
		}
		return command.run(new CommandContext<>());
	}
}
