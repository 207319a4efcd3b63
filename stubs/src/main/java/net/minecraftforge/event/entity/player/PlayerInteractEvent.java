// Stand-in for Forge's PlayerInteractEvent: a player right-clicking a block with an item.
package net.minecraftforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.eventbus.api.bus.CancellableEventBus;

public final class PlayerInteractEvent {
    private PlayerInteractEvent() {
    }

    /**
     * Unlike Forge's, this event offers no getFace(); the clicked face is only in getHitVec().
     */
    public static final class RightClickBlock {
        public static final CancellableEventBus<RightClickBlock> BUS = new CancellableEventBus<>();

        private final Player entity;
        private final InteractionHand hand;
        private final BlockPos pos;
        private final BlockHitResult hitVec;

        public RightClickBlock(Player entity, InteractionHand hand, BlockPos pos, BlockHitResult hitVec) {
            this.entity = entity;
            this.hand = hand;
            this.pos = pos;
            this.hitVec = hitVec;
        }

        public Player getEntity() {
            return entity;
        }

        public InteractionHand getHand() {
            return hand;
        }

        public Level getLevel() {
            return entity.level();
        }

        public BlockPos getPos() {
            return pos;
        }

        public BlockHitResult getHitVec() {
            return hitVec;
        }
    }
}
