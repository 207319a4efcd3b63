// Stand-in for Minecraft's BlockTransformers: the axe's transformer, which strips logs.
package net.minecraft.world.item.component;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.component.BlockTransformer;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;

public final class BlockTransformers {
    public static final ResourceKey<BlockTransformer> AXE = ResourceKey.create("minecraft", "axe");
    public static final Holder<BlockTransformer> AXE_TRANSFORMER = new Holder.Reference<>(AXE, new BlockTransformer(List.of(
            new BlockTransformer.Transform(new Holder.Reference<>(ResourceKey.create("minecraft", "axe_strip"), (level, random, pos) -> {
                Block stripped = level.getBlockState(pos).getBlock().stripped();
                return stripped == null ? null : stripped.defaultBlockState();
            })))));

    private BlockTransformers() {
    }
}
