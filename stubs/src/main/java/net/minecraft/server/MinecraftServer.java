// Stand-in for Minecraft's MinecraftServer: one overworld, the player list and the tick.
package net.minecraft.server;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;

public class MinecraftServer {
    private final ServerLevel overworld = new ServerLevel(Level.OVERWORLD);
    private final PlayerList playerList = new PlayerList();

    public ServerLevel overworld() {
        return overworld;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    /** Ends one server tick: both loaders' end-of-tick listeners run. */
    public void tick() {
        // Only fires end-of-tick events; levels and players are not ticked.
        net.minecraftforge.event.TickEvent.ServerTickEvent.Post.BUS.post(new net.minecraftforge.event.TickEvent.ServerTickEvent.Post(this));
        NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.tick.ServerTickEvent.Post(this));
    }
}
