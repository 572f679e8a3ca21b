// Stand-in for Minecraft.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.world.level.Level;

public class Player extends net.minecraft.world.entity.LivingEntity {
    private final Level level;
    private final GameProfile profile;
    private final Inventory inventory = new Inventory();
    public net.minecraft.world.inventory.AbstractContainerMenu containerMenu;
    public int totalExperience;
    public double x, y, z;

    public Player(Level level, GameProfile profile) { this.level = level; this.profile = profile; }
    public Level level() { return level; }
    public GameProfile getGameProfile() { return profile; }
    public Inventory getInventory() { return inventory; }
    /**
     * Fixed false; Minecraft reads the game mode.
     */
    public boolean isCreative() { return false; }
    /**
     * Only the total grows; Minecraft also updates the level and its progress.
     */
    public void giveExperiencePoints(int amount) { totalExperience += amount; }
    public void openMenu(net.minecraft.world.MenuProvider provider) { }
    public double distanceToSqr(double x, double y, double z) { return (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z); }
}
