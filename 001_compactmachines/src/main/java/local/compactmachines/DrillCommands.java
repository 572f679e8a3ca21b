/*
 * Registers the /drills command, which only the owner of a singleplayer world can use. With no
 * argument it reports whether drills need a matching source block underneath. "requireSource
 * <true|false>" changes that config setting and then reports the new state.
 */
package local.compactmachines;

import com.mojang.brigadier.arguments.BoolArgumentType;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.NameAndId;

public final class DrillCommands {
    /**
     * A source with no player, such as the console or a command block, fails this check, as does
     * any player on a server that is not singleplayer.
     */
    private static boolean owner(CommandSourceStack source) {
        ServerPlayer player = source.getPlayer();
        return player != null && source.getServer().isSingleplayer()
            && source.getServer().isSingleplayerOwner(new NameAndId(player.getGameProfile()));
    }

    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registries, environment) -> dispatcher.register(
            Commands.literal("drills").requires(DrillCommands::owner)
                .executes(ctx -> {
                    status(ctx.getSource());
                    return 1;
                })
                .then(Commands.literal("requireSource")
                    .then(Commands.argument("required", BoolArgumentType.bool())
                        .executes(ctx -> {
                            // Any exception from the setter is shown to the sender as a failure
                            // message and returns 0 rather than propagating.
                            try {
                                CompactMachines.CONFIG.setDrillRequiresSource(BoolArgumentType.getBool(ctx, "required"));
                                status(ctx.getSource());
                                return 1;
                            } catch (Exception error) {
                                ctx.getSource().sendFailure(Component.literal(
                                    "Could not save drill setting: " + error.getMessage()));
                                return 0;
                            }
                        })))));
    }

    private static void status(CommandSourceStack source) {
        // The final false keeps the message from being broadcast to other operators.
        source.sendSuccess(() -> Component.literal(CompactMachines.CONFIG.drillRequiresSource
            ? "Drills require matching stone or ore underneath (Netherite: ancient debris). Use /drills requireSource false to allow any location."
            : "Drills work anywhere. Use /drills requireSource true to require matching stone or ore underneath."), false);
    }
}
