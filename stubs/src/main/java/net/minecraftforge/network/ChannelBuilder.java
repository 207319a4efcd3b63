// Stand-in for Forge's ChannelBuilder: builds a payload channel and registers its handlers with the server.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraftforge.event.network.CustomPayloadEvent;

public final class ChannelBuilder {
    private final List<Runnable> registrations = new ArrayList<>();

    private ChannelBuilder() {
    }

    /**
     * The name is ignored in this stub, unlike Forge, where it names the channel.
     */
    public static ChannelBuilder named(String name) {
        return new ChannelBuilder();
    }

    /**
     * The version is ignored here; Forge uses it to check client and server match.
     */
    public ChannelBuilder networkProtocolVersion(int version) {
        return this;
    }

    public ChannelBuilder payloadChannel() {
        return this;
    }

    public ChannelBuilder protocol(NetworkProtocol protocol) {
        return this;
    }

    public ChannelBuilder flow(PacketFlow flow) {
        return this;
    }

    public <T extends CustomPacketPayload> ChannelBuilder addMain(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, BiConsumer<T, CustomPayloadEvent.Context> handler) {
        registrations.add(() -> ServerboundCustomPayloadPacket.register(type, codec,
                (payload, sender) -> handler.accept(payload, new CustomPayloadEvent.Context(sender))));
        return this;
    }

    public Channel<CustomPacketPayload> build() {
        registrations.forEach(Runnable::run);
        return new Channel<>();
    }
}
