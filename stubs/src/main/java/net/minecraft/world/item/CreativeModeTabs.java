// Stand-in for Minecraft.
package net.minecraft.world.item;

import java.util.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTabs {
    public static List<ItemLike> contents(String tab) {
        List<ItemLike> entries = new ArrayList<>();
        var key = ResourceKey.create(net.minecraft.core.registries.Registries.CREATIVE_MODE_TAB, Identifier.withDefaultNamespace(tab));
        // Only entries added by Fabric modify-output listeners are listed, with none of the tab's
        // vanilla entries.
        net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents.modifyOutputEvent(key).invoker().modifyOutput(entries::add);
        return entries;
    }
}
