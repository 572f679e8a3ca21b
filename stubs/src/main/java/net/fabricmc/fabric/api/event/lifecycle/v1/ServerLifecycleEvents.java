// Stand-in for Fabric API.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;

public class ServerLifecycleEvents {
    public static final Event<EndDataPackReload> END_DATA_PACK_RELOAD = new Event<>(all -> (server, resources, success) -> all.forEach(each -> each.endDataPackReload(server, resources, success)));

    /**
     * resources is untyped here, unlike Fabric.
     */
    public interface EndDataPackReload { void endDataPackReload(net.minecraft.server.MinecraftServer server, Object resources, boolean success); }
}
