// Stand-in for Forge's CustomPayloadEvent: the context a payload handler gets.
package net.minecraftforge.event.network;

import net.minecraft.server.level.ServerPlayer;

public final class CustomPayloadEvent {
    private CustomPayloadEvent() {
    }

    public static final class Context {
        private final ServerPlayer sender;

        public Context(ServerPlayer sender) {
            this.sender = sender;
        }

        /** The player whose connection sent the payload. */
        public ServerPlayer getSender() {
            return sender;
        }
    }
}
