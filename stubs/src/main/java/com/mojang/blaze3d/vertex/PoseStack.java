// Stand-in for Mojang's PoseStack: a stack of translations applied to what is drawn.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.world.phys.Vec3;

public class PoseStack {
    private final Deque<Vec3> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new Vec3(0.0, 0.0, 0.0));
    }

    public void pushPose() {
        poses.push(poses.peek());
    }

    /**
     * Only translations are kept, unlike Mojang's matrix poses.
     */
    public void translate(double x, double y, double z) {
        poses.push(poses.pop().add(x, y, z));
    }

    public void popPose() {
        poses.pop();
    }

    /** The translation of the current pose. */
    public Vec3 offset() {
        return poses.peek();
    }
}
