/*
 * Unlocks two recipes in players' recipe books: once when a player joins, and for every online
 * player after each successful data pack reload. register hooks both events, so it has to run
 * during initialization. Both paths end in unlock, which awards the fixed key list.
 */
package local.compactmachines;

import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.crafting.Recipe;

public final class RecipeDiscovery {
    /**
     * Each key resolves to this mod's namespace through CompactMachines.id, in the recipe
     * registry.
     */
    private static final List<ResourceKey<Recipe<?>>> VISIBLE = List.of(
            ResourceKey.create(Registries.RECIPE, CompactMachines.id("ore_crusher")),
            ResourceKey.create(Registries.RECIPE, CompactMachines.id("experience_condenser")));

    private RecipeDiscovery() {
    }

    public static void register() {
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> unlock(handler.player));
        // A reload can reset unlocked recipes for players already online, so join alone is not
        // enough; failed reloads are ignored.
        ServerLifecycleEvents.END_DATA_PACK_RELOAD.register((server, resources, success) -> {
            // Re-award on the server thread once the reload has applied.
            if (success)
                server.execute(() -> server.getPlayerList().getPlayers().forEach(RecipeDiscovery::unlock));
        });
    }

    private static void unlock(ServerPlayer player) {
        player.awardRecipesByKey(VISIBLE);
    }
}
