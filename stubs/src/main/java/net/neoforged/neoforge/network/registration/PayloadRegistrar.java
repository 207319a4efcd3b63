// Stand-in for NeoForge's PayloadRegistrar: registers a payload's codec and handler with the server.
package net.neoforged.neoforge.network.registration;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        // The context gives only the sender; NeoForge's also has enqueueWork and reply.
        ServerboundCustomPayloadPacket.register(type, codec, (payload, sender) -> handler.handle(payload, () -> sender));
        return this;
    }
}
