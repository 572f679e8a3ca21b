/*
 * Container menu for the experience condenser. It has no item slots, only eight synced integers.
 * The server copy wraps the block entity and reads its values live on every get. The client copy,
 * built through the two-argument constructor, holds a SimpleContainerData that sync fills in. The
 * accessors rebuild 32-bit values from two 16-bit halves, and button 0 collects the stored XP.
 */
package local.compactmachines;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.ItemStack;

public final class CondenserMenu extends AbstractContainerMenu {
    private final ExperienceCondenserBlockEntity machine;
    private final ContainerData data;

    /**
     * Registered as the MenuType factory, so it is the constructor the client uses. The menu it
     * builds has no machine.
     */
    public CondenserMenu(int id, Inventory inventory) {
        this(id, inventory, null);
    }

    public CondenserMenu(int id, Inventory inventory, ExperienceCondenserBlockEntity machine) {
        super(CompactMachines.CONDENSER_MENU, id);
        this.machine = machine;
        // 32-bit values are split into low and high 16-bit halves for syncing
        data = machine == null ? new SimpleContainerData(8) : new ContainerData() {
            @Override public int get(int index) {
                return switch (index) {
                    case 0 -> machine.storedXp() & 0xFFFF;
                    // The unsigned shift keeps the high half non-negative. For example, storedXp
                    // 70000 splits into low 4464 and high 1.
                    case 1 -> machine.storedXp() >>> 16;
                    case 2 -> machine.capacity() & 0xFFFF;
                    case 3 -> machine.capacity() >>> 16;
                    case 4 -> machine.status();
                    case 5 -> machine.progress();
                    case 6 -> machine.intervalTicks();
                    case 7 -> machine.xpPerCycle();
                    default -> 0;
                };
            }
            @Override public void set(int index, int value) {
            }
            @Override public int getCount() {
                return 8;
            }
        };
        addDataSlots(data);
    }

    public int storedXp() {
        // Masking holds each half to 0..65535 even if a slot arrives negative. Low 4464 and high 1
        // give 4464 | 65536 = 70000.
        return data.get(0) & 0xFFFF | (data.get(1) & 0xFFFF) << 16;
    }

    public int capacity() {
        return data.get(2) & 0xFFFF | (data.get(3) & 0xFFFF) << 16;
    }

    /**
     * Uses the block entity's codes: 0 means no spawner below, 1 means charging, 2 means full.
     */
    public int status() {
        return data.get(4);
    }

    public int intervalTicks() {
        // The interval is clamped to at most 24000 and XP per cycle to at most 10000, so a single
        // 16-bit slot holds each of them.
        return data.get(6) & 0xFFFF;
    }

    public int xpPerCycle() {
        return data.get(7) & 0xFFFF;
    }

    @Override public boolean stillValid(Player player) {
        // The client copy has no machine and always stays valid; on the server the distance and
        // removal checks of canUse apply.
        return machine == null || machine.canUse(player);
    }

    @Override public boolean clickMenuButton(Player player, int button) {
        // Only button 0 does anything. It also requires that this menu is the one the player has
        // open, which turns away clicks aimed at a stale menu.
        if (button != 0 || machine == null || player.containerMenu != this || !stillValid(player)) {
            return false;
        }
        boolean collected = machine.collect(player) > 0;
        // Pushes the zeroed storedXp to the client right away instead of waiting for the next
        // sync.
        broadcastChanges();
        return collected;
    }

    /**
     * The menu has no slots, so shift-clicking never moves anything.
     */
    @Override public ItemStack quickMoveStack(Player player, int slot) {
        return ItemStack.EMPTY;
    }
}
