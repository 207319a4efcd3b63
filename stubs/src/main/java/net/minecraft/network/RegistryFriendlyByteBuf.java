// Stand-in for Minecraft's RegistryFriendlyByteBuf: a netty ByteBuf over another one.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.DuplicatedByteBuf;

/**
 * Wraps the buffer without the registry access Minecraft's RegistryFriendlyByteBuf carries.
 */
@SuppressWarnings("deprecation")
public class RegistryFriendlyByteBuf extends DuplicatedByteBuf {
    public RegistryFriendlyByteBuf(ByteBuf source) {
        super(source);
    }
}
