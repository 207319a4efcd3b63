/*
 * Carries a client's chosen mining mode id and custom shape offsets to the server as six var-ints.
 * The codec writes and reads the fields in one fixed order. mode() and customShape() turn the raw
 * integers back into domain types, so values received over the network pass through MiningShape's
 * constructor and its floor clamping.
 */
package fr.lanvevan.zoneminer.network;

import fr.lanvevan.zoneminer.mining.MiningMode;
import fr.lanvevan.zoneminer.mining.MiningShape;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record MiningSettingsPayload(int modeId, int left, int right, int up, int down, int depth) implements CustomPacketPayload {

    public static final Type<MiningSettingsPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("zoneminer", "mining_settings"));
    /**
     * Encoder and decoder must keep the same field order (mode, left, right, up, down, depth);
     * reordering either side would shift every value into the wrong field.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, MiningSettingsPayload> STREAM_CODEC = StreamCodec.of(
            (buffer, payload) -> {
                ByteBufCodecs.VAR_INT.encode(buffer, payload.modeId());
                ByteBufCodecs.VAR_INT.encode(buffer, payload.left());
                ByteBufCodecs.VAR_INT.encode(buffer, payload.right());
                ByteBufCodecs.VAR_INT.encode(buffer, payload.up());
                ByteBufCodecs.VAR_INT.encode(buffer, payload.down());
                ByteBufCodecs.VAR_INT.encode(buffer, payload.depth());
            },
            buffer -> new MiningSettingsPayload(
                    ByteBufCodecs.VAR_INT.decode(buffer),
                    ByteBufCodecs.VAR_INT.decode(buffer),
                    ByteBufCodecs.VAR_INT.decode(buffer),
                    ByteBufCodecs.VAR_INT.decode(buffer),
                    ByteBufCodecs.VAR_INT.decode(buffer),
                    ByteBufCodecs.VAR_INT.decode(buffer)
            )
    );

    public MiningMode mode() {
        // The raw id is resolved only here, so the payload itself carries whatever integer the
        // client sent.
        return MiningMode.fromId(this.modeId);
    }

    public MiningShape customShape() {
        // Negative offsets or a depth below one from the wire are raised to valid minimums by the
        // MiningShape constructor.
        return new MiningShape(this.left, this.right, this.up, this.down, this.depth);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
