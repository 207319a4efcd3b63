// Stand-in for Minecraft's Camera: where the view is drawn from.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public record Camera(Vec3 position) {
}
