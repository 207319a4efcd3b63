// Stand-in for Minecraft's SubmitNodeCollector: records each outline submitted, at the block it stands for.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

public class SubmitNodeCollector {
    private final Vec3 camera;
    private final List<BlockPos> outlines = new ArrayList<>();

    public SubmitNodeCollector(Vec3 camera) {
        this.camera = camera;
    }

    /** Outlines the shape where the pose puts it: the camera position plus the pose's offset. */
    public void submitShapeOutline(PoseStack poseStack, VoxelShape shape, RenderType renderType, int color, float width, boolean translucent) {
        // Records the block and draws nothing; Minecraft draws the outline in the given colour and
        // width.
        if (!shape.isEmpty()) {
            Vec3 at = poseStack.offset();
            outlines.add(BlockPos.containing(camera.x + at.x + 0.5, camera.y + at.y + 0.5, camera.z + at.z + 0.5));
        }
    }

    public List<BlockPos> outlines() {
        return List.copyOf(outlines);
    }
}
