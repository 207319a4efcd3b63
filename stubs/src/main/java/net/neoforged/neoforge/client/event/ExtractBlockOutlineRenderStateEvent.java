// Stand-in for NeoForge's ExtractBlockOutlineRenderStateEvent: the looked-at block's outline, to which mods add renderers.
package net.neoforged.neoforge.client.event;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.state.BlockOutlineRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.neoforged.bus.api.Event;

public final class ExtractBlockOutlineRenderStateEvent extends Event {
    private final BlockPos blockPos;
    private final CollisionContext collisionContext;
    private final Camera camera;
    private final List<CustomBlockOutlineRenderer> customRenderers = new ArrayList<>();

    public ExtractBlockOutlineRenderStateEvent(BlockPos blockPos, CollisionContext collisionContext, Camera camera) {
        this.blockPos = blockPos;
        this.collisionContext = collisionContext;
        this.camera = camera;
    }

    public BlockPos getBlockPos() {
        return blockPos;
    }

    public CollisionContext getCollisionContext() {
        return collisionContext;
    }

    public Camera getCamera() {
        return camera;
    }

    public void addCustomRenderer(CustomBlockOutlineRenderer renderer) {
        customRenderers.add(renderer);
    }

    public List<CustomBlockOutlineRenderer> getCustomRenderers() {
        return List.copyOf(customRenderers);
    }

    public interface CustomBlockOutlineRenderer {
        /** Draws; true means the game's own outline is replaced. */
        boolean render(BlockOutlineRenderState outline, SubmitNodeCollector collector, PoseStack poseStack, Camera camera);
    }
}
