/*
 * Carries a player's mode id and custom shape offsets from client to server as six variable-length
 * ints. The codec writes and reads the fields in one fixed order. The accessors turn the raw
 * numbers back into a MiningMode and a MiningShape. In doing so they replace unknown ids and
 * negative offsets with defaults.
 */
package fr.lanvevan.zoneminersingleuse.network;

import fr.lanvevan.zoneminersingleuse.mining.MiningMode;
import fr.lanvevan.zoneminersingleuse.mining.MiningShape;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record MiningSettingsPayload(
    int modeId,
    int left,
    int right,
    int up,
    int down,
    int depth
) implements CustomPacketPayload {
    /**
     * Channel identifier that the registrar binds this codec and its handler to.
     */
    public static final CustomPacketPayload.Type<MiningSettingsPayload> TYPE = new CustomPacketPayload.Type<>(
        Identifier.fromNamespaceAndPath("zoneminer_singleuse", "mining_settings")
    );

    public static final StreamCodec<ByteBuf, MiningSettingsPayload> STREAM_CODEC = StreamCodec.of(
        (buffer, payload) -> {
            // Write order must match the decode order below, or every value would land in the
            // wrong field.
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

    /**
     * An id matching no mode yields SINGLE.
     */
    public MiningMode mode() {
        return MiningMode.fromId(modeId);
    }

    /**
     * Built through MiningShape's constructor, so negative offsets become 0 and depth becomes at
     * least 1.
     */
    public MiningShape customShape() {
        return new MiningShape(left, right, up, down, depth);
    }

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
