// Stand-in for Minecraft.
package net.minecraft.world.level.gamerules;

import java.util.*;

public class GameRules {
    public static final Rule<Integer> RANDOM_TICK_SPEED = new Rule<>(3);
    private final Map<Rule<?>, Object> values = new HashMap<>();

    public <T> T get(Rule<T> rule) { return (T) values.getOrDefault(rule, rule.fallback); }
    public <T> void set(Rule<T> rule, T value) { values.put(rule, value); }

    public static final class Rule<T> {
        private final T fallback;
        private Rule(T fallback) { this.fallback = fallback; }
    }
}
