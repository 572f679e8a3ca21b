// Stand-in for Fabric API.
package net.fabricmc.fabric.api.attachment.v1;

import java.util.*;
import net.minecraft.resources.Identifier;

public interface AttachmentTarget {
    Map<AttachmentType<?>, Object> attachments();
    default <A> A getAttached(AttachmentType<A> type) { return (A) attachments().get(type); }
    /**
     * Setting null stores null here; Fabric API removes the attachment instead.
     */
    default <A> A setAttached(AttachmentType<A> type, A value) { return (A) attachments().put(type, value); }

    default Map<Identifier, Object> saveAttachments() {
        Map<Identifier, Object> saved = new HashMap<>();
        attachments().forEach((type, value) -> saved.put(type.identifier(), ((AttachmentType<Object>) type).codec().encode(value)));
        return saved;
    }

    default void loadAttachments(Map<Identifier, Object> saved) {
        if (saved != null) saved.forEach((id, data) -> attachments().put(AttachmentRegistry.PERSISTENT.get(id), AttachmentRegistry.PERSISTENT.get(id).codec().decode(data)));
    }
}
