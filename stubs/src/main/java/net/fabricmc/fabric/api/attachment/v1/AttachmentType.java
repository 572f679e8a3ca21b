// Stand-in for Fabric API.
package net.fabricmc.fabric.api.attachment.v1;

public record AttachmentType<A>(net.minecraft.resources.Identifier identifier, com.mojang.serialization.Codec<A> codec) { }
