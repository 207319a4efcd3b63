// Stand-in for Forge's PlayerEvent: a player logging out.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.bus.EventBus;

/**
 * Forge's PlayerEvent is an event; here, only a holder.
 */
public final class PlayerEvent {
    private PlayerEvent() {
    }

    public static final class PlayerLoggedOutEvent {
        public static final EventBus<PlayerLoggedOutEvent> BUS = new EventBus<>();

        private final Player entity;

        public PlayerLoggedOutEvent(Player entity) {
            this.entity = entity;
        }

        public Player getEntity() {
            return entity;
        }
    }
}
