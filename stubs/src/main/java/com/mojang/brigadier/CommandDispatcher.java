// Stand-in for Brigadier.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) { root.then(command); }

    public int execute(String input, S source) throws com.mojang.brigadier.exceptions.CommandSyntaxException {
        // Splits on whitespace only, while Brigadier also parses quoted strings.
        return root.dispatch(input.trim().split("\\s+"), 0, source, new java.util.HashMap<>());
    }
}
