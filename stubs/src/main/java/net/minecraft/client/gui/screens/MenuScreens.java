// Stand-in for Minecraft.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.*;

public class MenuScreens {
    public interface ScreenConstructor<M extends AbstractContainerMenu, U extends net.minecraft.client.gui.screens.inventory.AbstractContainerScreen<M>> {
        U create(M menu, Inventory inventory, Component title);
    }

    /**
     * Returns the menu and uses empty inventories; Minecraft uses the player's inventory and
     * returns nothing.
     */
    public static AbstractContainerMenu create(MenuType<?> type, net.minecraft.client.Minecraft minecraft, int id, Component title) {
        AbstractContainerMenu menu = type.create(id, new Inventory());
        ScreenConstructor constructor = net.minecraft.client.core.registries.BuiltInClientRegistries.MENU_SCREEN.getValue(net.minecraft.core.registries.BuiltInRegistries.MENU.getKey(type));
        minecraft.setScreen(constructor.create(menu, new Inventory(), title));
        return menu;
    }
}
