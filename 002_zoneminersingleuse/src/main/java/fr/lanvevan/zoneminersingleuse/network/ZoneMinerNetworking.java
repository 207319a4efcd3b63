/*
 * Registers the one client-to-server settings payload. Each received payload, with its decoded
 * mode and shape, is passed to AreaMiningHandler.updatePlayerState for the sending player.
 */
package fr.lanvevan.zoneminersingleuse.network;

import fr.lanvevan.zoneminersingleuse.mining.AreaMiningHandler;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class ZoneMinerNetworking {
    /**
     * Version string that the payload registrar is opened with.
     */
    private static final String PROTOCOL_VERSION = "3";

    private ZoneMinerNetworking() {
    }

    public static void registerPayloads(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar(PROTOCOL_VERSION);
        registrar.playToServer(
            MiningSettingsPayload.TYPE,
            MiningSettingsPayload.STREAM_CODEC,
            ZoneMinerNetworking::handleMiningSettings
        );
    }

    private static void handleMiningSettings(MiningSettingsPayload payload, IPayloadContext context) {
        // A payload whose context player is not a ServerPlayer is ignored.
        if (context.player() instanceof ServerPlayer player) {
            AreaMiningHandler.updatePlayerState(player, payload.mode(), payload.customShape());
        }
    }
}
