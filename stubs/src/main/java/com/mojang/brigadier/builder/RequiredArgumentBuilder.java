// Stand-in for Brigadier.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;

public class RequiredArgumentBuilder<S, T> extends LiteralArgumentBuilder<S> {
    private final ArgumentType<T> type;

    private RequiredArgumentBuilder(String name, ArgumentType<T> type) { super(name); this.type = type; }
    public static <S, T> RequiredArgumentBuilder<S, T> argument(String name, ArgumentType<T> type) { return new RequiredArgumentBuilder<>(name, type); }

    boolean matches(String word, java.util.Map<String, Object> arguments) throws com.mojang.brigadier.exceptions.CommandSyntaxException {
        // A parse failure throws at once, where Brigadier would still try sibling nodes.
        arguments.put(literal(), type.parse(word));
        return true;
    }
}
