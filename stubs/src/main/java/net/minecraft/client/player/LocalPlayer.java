// Stand-in for Minecraft's LocalPlayer: the client's own player, mirroring its server player.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public final ClientPacketListener connection;

    public LocalPlayer(ClientLevel level, ServerPlayer serverPlayer) {
        super(level, serverPlayer.getUUID());
        this.connection = new ClientPacketListener(serverPlayer);
        // Copies the server player's state once, where the game fills it from network packets.
        copyFrom(serverPlayer);
    }

    public void sendOverlayMessage(Component message) {
        Minecraft.getInstance().gui.setOverlayMessage(message);
    }
}
