// Stand-in for Fabric API.
package net.fabricmc.fabric.api.attachment.v1;

import java.util.*;
import net.minecraft.resources.Identifier;

public class AttachmentRegistry {
    static final Map<Identifier, AttachmentType<?>> PERSISTENT = new HashMap<>();

    public static <A> AttachmentType<A> createPersistent(Identifier id, com.mojang.serialization.Codec<A> codec) {
        AttachmentType<A> type = new AttachmentType<>(id, codec);
        // Duplicate ids overwrite; Fabric API throws instead.
        PERSISTENT.put(id, type);
        return type;
    }
}
