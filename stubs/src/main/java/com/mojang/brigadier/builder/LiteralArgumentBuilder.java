// Stand-in for Brigadier.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.*;
import java.util.function.Predicate;

public class LiteralArgumentBuilder<S> {
    private final String literal;
    private final List<LiteralArgumentBuilder<S>> children = new ArrayList<>();
    private Predicate<S> requirement = source -> true;
    private Command<S> command;

    LiteralArgumentBuilder(String literal) { this.literal = literal; }
    public static <S> LiteralArgumentBuilder<S> literal(String name) { return new LiteralArgumentBuilder<>(name); }
    String literal() { return literal; }
    public LiteralArgumentBuilder<S> then(LiteralArgumentBuilder<S> child) { children.add(child); return this; }
    public LiteralArgumentBuilder<S> requires(Predicate<S> requirement) { this.requirement = requirement; return this; }
    public LiteralArgumentBuilder<S> executes(Command<S> command) { this.command = command; return this; }
    boolean matches(String word, Map<String, Object> arguments) throws CommandSyntaxException { return word.equals(literal); }

    /**
     * In this stub the builder itself dispatches, taking the first child whose requirement and
     * literal both match, without backtracking; in Brigadier a CommandDispatcher parses the built
     * nodes.
     */
    public int dispatch(String[] words, int index, S source, Map<String, Object> arguments) throws CommandSyntaxException {
        if (index == words.length && command != null) return command.run(new com.mojang.brigadier.context.CommandContext<>(source, arguments));
        for (var child : children)
            if (index < words.length && child.requirement.test(source) && child.matches(words[index], arguments)) return child.dispatch(words, index + 1, source, arguments);
        throw new CommandSyntaxException("Unknown or incomplete command: " + String.join(" ", words));
    }
}
