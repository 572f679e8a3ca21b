// Stand-in for Minecraft.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

public record CommandSourceStack(net.minecraft.server.MinecraftServer getServer, net.minecraft.server.level.ServerPlayer getPlayer) {
    /**
     * Ignores broadcastToOps; Minecraft also informs ops when it is true.
     */
    public void sendSuccess(java.util.function.Supplier<Component> message, boolean broadcastToOps) { sendFailure(message.get()); }

    public void sendFailure(Component message) {
        if (getPlayer != null) getPlayer.sendSystemMessage(message); else System.out.println(message.getString());
    }
}
