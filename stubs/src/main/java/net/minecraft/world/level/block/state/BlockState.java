// Stand-in for Minecraft's BlockState: a block as placed; these blocks have one state each.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.ToolAction;

public final class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    public boolean isAir() {
        return block == Blocks.AIR;
    }

    public boolean is(TagKey<Block> tag) {
        return block.tags().contains(tag);
    }

    public float getDestroySpeed(Level level, BlockPos pos) {
        return block.destroySpeed();
    }

    public boolean requiresCorrectToolForDrops() {
        return block.requiresTool();
    }

    /**
     * Any non-air block is a full cube here; the game's shapes differ per block.
     */
    public VoxelShape getShape(Level level, BlockPos pos, CollisionContext context) {
        return isAir() ? Shapes.empty() : Shapes.block();
    }

    /** Forge's tool hook: the state the context's tool turns this one into, or null. */
    public BlockState getToolModifiedState(UseOnContext context, ToolAction action, boolean simulate) {
        // Only axe stripping is handled here; Forge covers other tool actions.
        return context.getItemInHand().canPerformAction(action) && block.stripped() != null ? block.stripped().defaultBlockState() : null;
    }
}
