// Stand-in for Minecraft's ServerboundCustomPayloadPacket, and the server's table of payload handlers.
package net.minecraft.network.protocol.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;

import io.netty.buffer.Unpooled;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public record ServerboundCustomPayloadPacket(CustomPacketPayload payload) {
    private static final Map<CustomPacketPayload.Type<?>, Handler<?>> HANDLERS = new ConcurrentHashMap<>();

    /** Registers how a payload type is written, read and handled; a loader calls this. */
    public static <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, BiConsumer<T, ServerPlayer> handler) {
        HANDLERS.put(type, new Handler<>(codec, handler));
    }

    /** Delivers the payload from the sender's connection: encoded, decoded and handed to its handler, or dropped. */
    public void handle(ServerPlayer sender) {
        Handler<?> handler = HANDLERS.get(payload.type());
        if (handler != null) {
            handler.deliver(payload, sender);
        }
    }

    private record Handler<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, BiConsumer<T, ServerPlayer> handler) {
        @SuppressWarnings("unchecked")
        private void deliver(CustomPacketPayload payload, ServerPlayer sender) {
            // Round-trips in memory on the caller's thread; Minecraft sends over the connection to
            // the server thread.
            RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
            codec.encode(buffer, (T) payload);
            handler.accept(codec.decode(buffer), sender);
        }
    }
}
