// Stand-in for Forge's RenderHighlightEvent: the outline of the block the player looks at, which a mod may draw itself.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.eventbus.api.bus.EventBus;

public final class RenderHighlightEvent {
    private RenderHighlightEvent() {
    }

    public static final class Block {
        public static final EventBus<Block> BUS = new EventBus<>();

        private final BlockHitResult target;
        private final Camera camera;
        private CustomRenderer customRenderer;

        public Block(BlockHitResult target, Camera camera) {
            this.target = target;
            this.camera = camera;
        }

        public BlockHitResult getTarget() {
            return target;
        }

        public Camera getCamera() {
            return camera;
        }

        /** Draws the outline with this renderer instead of the game's own. */
        public void setCustomRenderer(CustomRenderer customRenderer) {
            this.customRenderer = customRenderer;
        }

        public CustomRenderer getCustomRenderer() {
            return customRenderer;
        }
    }

    public interface CustomRenderer {
        void render(SubmitNodeCollector collector, PoseStack poseStack, Camera camera);
    }
}
