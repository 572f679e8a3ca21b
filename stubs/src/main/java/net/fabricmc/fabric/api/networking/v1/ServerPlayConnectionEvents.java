// Stand-in for Fabric API.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.event.Event;

public class ServerPlayConnectionEvents {
    public static final Event<Join> JOIN = new Event<>(all -> (handler, sender, server) -> all.forEach(each -> each.onPlayReady(handler, sender, server)));

    /**
     * Fabric types sender as PacketSender.
     */
    public interface Join { void onPlayReady(net.minecraft.server.network.ServerGamePacketListenerImpl handler, Object sender, net.minecraft.server.MinecraftServer server); }
}
