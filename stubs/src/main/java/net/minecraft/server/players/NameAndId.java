// Stand-in for Minecraft.
package net.minecraft.server.players;

public record NameAndId(java.util.UUID id, String name) {
    public NameAndId(com.mojang.authlib.GameProfile profile) { this(profile.id(), profile.name()); }
}
