// Stand-in for Minecraft's ServerPlayer: a player as the server holds it.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);

    public ServerPlayer(ServerLevel level, UUID uuid) {
        super(level, uuid);
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) level;
    }
}
