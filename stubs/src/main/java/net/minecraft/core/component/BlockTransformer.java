// Stand-in for Minecraft's BlockTransformer: what a tool turns a clicked block into.
package net.minecraft.core.component;

import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public record BlockTransformer(List<Transform> transforms) {
    public record Transform(Holder<StateProvider> blockStateProvider) {
    }

    public interface StateProvider {
        /** The state the block at pos becomes, or null when it has none. */
        BlockState getOptionalState(Level level, Random random, BlockPos pos);
    }
}
