// Stand-in for Forge's Channel: sends payloads of the types registered on it.
package net.minecraftforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class Channel<T extends CustomPacketPayload> {
    Channel() {
    }

    /** Sends the payload from the client over its connection to the server. */
    public void send(T payload, PacketDistributor target) {
        // The target is ignored and the payload always goes to the server, unlike Forge, which
        // sends where the target says.
        Minecraft.getInstance().player.connection.send(new ServerboundCustomPayloadPacket(payload));
    }
}
