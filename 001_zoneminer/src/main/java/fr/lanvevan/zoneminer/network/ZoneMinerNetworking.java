/*
 * Sets up one play-phase, client-to-server channel for mining settings. The client calls
 * sendToServer with a payload. On the server, handleMiningSettings applies the decoded mode and
 * shape to the sending player through AreaMiningHandler.
 */
package fr.lanvevan.zoneminer.network;

import fr.lanvevan.zoneminer.mining.AreaMiningHandler;

import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraftforge.network.Channel;
import net.minecraftforge.network.ChannelBuilder;
import net.minecraftforge.network.NetworkProtocol;
import net.minecraftforge.network.PacketDistributor;

public final class ZoneMinerNetworking {

    /**
     * Client and server must declare the same protocol version for the channel to connect.
     */
    private static final Channel<CustomPacketPayload> CHANNEL = ChannelBuilder.named("zoneminer:main")
            .networkProtocolVersion(3)
            .payloadChannel()
                .protocol(NetworkProtocol.PLAY)
                .flow(PacketFlow.SERVERBOUND)
            .addMain(MiningSettingsPayload.TYPE, MiningSettingsPayload.STREAM_CODEC, ZoneMinerNetworking::handleMiningSettings)
                .build();

    private ZoneMinerNetworking() {
    }

    /**
     * Has no body; calling it loads the class, which runs the static initializer that builds
     * CHANNEL.
     */
    public static void init() {
    }

    public static void sendToServer(MiningSettingsPayload payload) {
        CHANNEL.send(payload, PacketDistributor.SERVER.noArg());
    }

    private static void handleMiningSettings(MiningSettingsPayload payload, CustomPayloadEvent.Context context) {
        ServerPlayer player = context.getSender();
        // A payload with no sending player is dropped instead of updating any state.
        if (player != null) {
            AreaMiningHandler.updatePlayerState(player, payload.mode(), payload.customShape());
        }
    }
}
