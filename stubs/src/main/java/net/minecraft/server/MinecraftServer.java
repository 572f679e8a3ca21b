// Stand-in for Minecraft.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.*;
import net.minecraft.server.level.*;
import net.minecraft.server.players.*;

public class MinecraftServer {
    private static MinecraftServer instance;
    private final List<Runnable> tasks = new ArrayList<>();
    private final PlayerList playerList = new PlayerList(new ArrayList<>());
    private final Commands commands = new Commands();
    private final ServerLevel overworld = new ServerLevel(this);
    private final GameProfile owner = new GameProfile(UUID.randomUUID(), "Player");
    private int tickCount;

    public static MinecraftServer boot() throws ReflectiveOperationException {
        if (instance != null) return instance;
        net.minecraft.world.level.block.Blocks.AIR.asItem();
        net.fabricmc.loader.impl.Launcher.initialize();
        instance = new MinecraftServer();
        net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback.EVENT.invoker().register(instance.commands.getDispatcher(), null, null);
        Minecraft.getInstance().player = instance.join(instance.owner);
        Minecraft.getInstance().gameMode = new net.minecraft.client.multiplayer.MultiPlayerGameMode(Minecraft.getInstance().player);
        return instance;
    }

    public static void main(String[] args) throws Exception {
        var server = boot();
        var input = new java.io.BufferedReader(new java.io.InputStreamReader(System.in));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            server.commands.performPrefixedCommand(server.playerList.getPlayers().get(0).createCommandSourceStack(), line);
            server.tick();
        }
    }

    public ServerPlayer join(GameProfile profile) {
        ServerPlayer player = new ServerPlayer(this, overworld, profile);
        playerList.getPlayers().add(player);
        net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new net.minecraft.server.network.ServerGamePacketListenerImpl(player), null, this);
        return player;
    }

    public ServerLevel overworld() { return overworld; }
    /**
     * Always true here; a dedicated server gives false.
     */
    public boolean isSingleplayer() { return true; }
    public boolean isSingleplayerOwner(NameAndId id) { return id.id().equals(owner.id()); }
    public PlayerList getPlayerList() { return playerList; }
    public Commands getCommands() { return commands; }
    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(this, null); }
    public int getTickCount() { return tickCount; }
    /**
     * Always defers to the next tick; Minecraft runs the task at once when called on the server
     * thread outside another task.
     */
    public void execute(Runnable task) { tasks.add(task); }
    public void reloadResources(boolean success) { net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents.END_DATA_PACK_RELOAD.invoker().endDataPackReload(this, null, success); }

    public void tick() {
        tickCount++;
        List<Runnable> due = List.copyOf(tasks);
        tasks.clear();
        due.forEach(Runnable::run);
        overworld.tick();
        // Minecraft broadcasts menu changes from each player's own tick.
        for (ServerPlayer player : playerList.getPlayers()) if (player.containerMenu != null) player.containerMenu.broadcastChanges();
    }
}
