// Stand-in for Minecraft's ClientPacketListener: the client's connection, delivering packets to its server player.
package net.minecraft.client.multiplayer;

import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket;
import net.minecraft.server.level.ServerPlayer;

public class ClientPacketListener {
    private final ServerPlayer serverPlayer;

    public ClientPacketListener(ServerPlayer serverPlayer) {
        this.serverPlayer = serverPlayer;
    }

    public void send(ServerboundCustomPayloadPacket packet) {
        // Delivers at once on the calling thread; Minecraft queues it on the network connection.
        packet.handle(serverPlayer);
    }
}
