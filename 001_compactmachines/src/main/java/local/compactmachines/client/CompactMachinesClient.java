/*
 * Client entry point that binds the experience_condenser menu type to CondenserScreen, so opening
 * that menu shows this screen.
 */
package local.compactmachines.client;

import local.compactmachines.CompactMachines;
import local.compactmachines.CondenserMenu;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.client.core.registries.BuiltInClientRegistries;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.Registry;

public final class CompactMachinesClient implements ClientModInitializer {
    @Override public void onInitializeClient() {
        // The cast fixes the generic screen-constructor types for the register call.
        Registry.register(BuiltInClientRegistries.MENU_SCREEN, CompactMachines.id("experience_condenser"), (MenuScreens.ScreenConstructor<CondenserMenu, CondenserScreen>) CondenserScreen::new);
    }
}
