// Stand-in for Minecraft's BlockOutlineRenderState: the looked-at block's outline being drawn.
package net.minecraft.client.renderer.state;

import net.minecraft.core.BlockPos;

public record BlockOutlineRenderState(BlockPos pos, boolean isTranslucent) {
}
