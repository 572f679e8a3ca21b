// Stand-in for Minecraft.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Player;

public abstract class AbstractContainerMenu {
    public final int containerId;
    private final MenuType<?> menuType;
    private ContainerData data = new SimpleContainerData(0);
    public AbstractContainerMenu remote;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) { this.menuType = menuType; this.containerId = containerId; }
    public MenuType<?> getType() { return menuType; }
    protected void addDataSlots(ContainerData data) { this.data = data; }
    public void setData(int index, int value) { data.set(index, value); }
    public abstract boolean stillValid(Player player);
    public boolean clickMenuButton(Player player, int button) { return false; }
    public abstract net.minecraft.world.item.ItemStack quickMoveStack(Player player, int slot);

    public void broadcastChanges() {
        // Pushes every value, cut to short, into the remote menu; Minecraft sends only the values
        // that changed.
        for (int slot = 0; slot < data.getCount() && remote != null; slot++) remote.setData(slot, (short) data.get(slot));
    }
}
