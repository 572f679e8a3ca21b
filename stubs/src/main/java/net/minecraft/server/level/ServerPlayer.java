// Stand-in for Minecraft.
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.block.*;

public class ServerPlayer extends net.minecraft.world.entity.player.Player {
    private final MinecraftServer server;
    public final Set<ResourceKey<Recipe<?>>> recipes = new HashSet<>();
    public final List<String> messages = new ArrayList<>();
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, com.mojang.authlib.GameProfile profile) { super(level, profile); this.server = server; }
    public net.minecraft.commands.CommandSourceStack createCommandSourceStack() { return new net.minecraft.commands.CommandSourceStack(server, this); }

    public void awardRecipesByKey(List<ResourceKey<Recipe<?>>> keys) {
        // Only keys whose recipe JSON is found on the system class path are recorded, unlike
        // Minecraft, which looks each key up in the server's recipe manager.
        for (var key : keys) if (ClassLoader.getSystemResource("data/" + key.identifier().getNamespace() + "/recipe/" + key.identifier().getPath() + ".json") != null) recipes.add(key);
    }

    public void sendSystemMessage(net.minecraft.network.chat.Component message) {
        // The text is kept in a list and printed to standard output, where Minecraft sends it to
        // the client.
        messages.add(message.getString());
        System.out.println(message.getString());
    }

    public void openMenu(net.minecraft.world.MenuProvider provider) {
        containerMenu = provider.createMenu(++containerCounter, getInventory(), this);
        if (Minecraft.getInstance().player == this) containerMenu.remote = net.minecraft.client.gui.screens.MenuScreens.create(containerMenu.getType(), Minecraft.getInstance(), containerMenu.containerId, provider.getDisplayName());
        containerMenu.broadcastChanges();
    }

    public void useBlock(BlockPos pos) {
        x = pos.getX();
        y = pos.getY() + 1;
        z = pos.getZ();
        level().getBlockState(pos).useWithoutItem(level(), this, new net.minecraft.world.phys.BlockHitResult(pos));
    }

    public void placeBlock(BlockPos pos, ItemStack stack) {
        Block block = ((BlockItem) stack.getItem()).getBlock();
        level().setBlock(pos, block.defaultBlockState(), Block.UPDATE_CLIENTS);
        block.setPlacedBy(level(), pos, level().getBlockState(pos), this, stack);
    }

    public void destroyBlock(BlockPos pos) {
        net.minecraft.world.level.block.state.BlockState state = level().getBlockState(pos);
        state.getBlock().playerWillDestroy(level(), pos, state, this);
        level().setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
    }
}
