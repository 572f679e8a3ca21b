// Stand-in for Fabric API.
package net.fabricmc.fabric.api.command.v2;

import net.fabricmc.fabric.api.event.Event;

public interface CommandRegistrationCallback {
    Event<CommandRegistrationCallback> EVENT = new Event<>(all -> (dispatcher, registries, environment) -> all.forEach(each -> each.register(dispatcher, registries, environment)));

    /**
     * Fabric types these as CommandBuildContext and RegistrationEnvironment.
     */
    void register(com.mojang.brigadier.CommandDispatcher<net.minecraft.commands.CommandSourceStack> dispatcher, Object registries, Object environment);
}
