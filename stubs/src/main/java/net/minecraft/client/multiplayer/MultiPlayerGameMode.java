// Stand-in for Minecraft.
package net.minecraft.client.multiplayer;

public record MultiPlayerGameMode(net.minecraft.world.entity.player.Player player) {
    /**
     * Clicks the menu directly; Minecraft sends a packet instead.
     */
    public void handleInventoryButtonClick(int containerId, int button) {
        if (player.containerMenu != null && player.containerMenu.containerId == containerId) player.containerMenu.clickMenuButton(player, button);
    }
}
