// Stand-in for Minecraft's ServerPlayerGameMode: the server's handling of a player breaking and using blocks.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.ToolActions;
import net.neoforged.neoforge.common.NeoForge;

public class ServerPlayerGameMode {
    private final ServerPlayer player;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    /**
     * Breaks the block as the player: tells both loaders' break listeners, sets air and wears the
     * held tool by 1 outside creative. Air and unbreakable blocks give false.
     */
    public boolean destroyBlock(BlockPos pos) {
        ServerLevel level = player.level();
        BlockState state = level.getBlockState(pos);
        if (state.isAir() || state.getDestroySpeed(level, pos) < 0.0F) {
            return false;
        }
        // A cancelled break still goes ahead here and drops nothing; with either loader in
        // Minecraft, cancelling keeps the block.
        net.minecraftforge.event.level.BlockEvent.BreakEvent.BUS.post(new net.minecraftforge.event.level.BlockEvent.BreakEvent(level, pos, state, player));
        NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.level.BlockEvent.BreakEvent(level, pos, state, player));
        level.setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
        player.getMainHandItem().hurtAndBreak(1, player, InteractionHand.MAIN_HAND);
        return true;
    }

    /**
     * Uses the held item on the block that was hit: tells both loaders' right-click listeners, and
     * unless one cancels the click, an axe strips a strippable block, plays the strip sound and
     * wears by 1 outside creative.
     */
    public void useItemOn(InteractionHand hand, BlockHitResult hit) {
        ServerLevel level = player.level();
        BlockPos pos = hit.getBlockPos();
        if (net.minecraftforge.event.entity.player.PlayerInteractEvent.RightClickBlock.BUS.post(
                new net.minecraftforge.event.entity.player.PlayerInteractEvent.RightClickBlock(player, hand, pos, hit))
                || NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.player.PlayerInteractEvent.RightClickBlock(player, hand, pos, hit)).isCanceled()) {
            return;
        }
        BlockState stripped = level.getBlockState(pos).getToolModifiedState(new UseOnContext(player, hand, hit), ToolActions.AXE_STRIP, false);
        if (stripped != null) {
            level.setBlockAndUpdate(pos, stripped);
            level.playSound(null, pos, SoundEvents.AXE_STRIP, SoundSource.BLOCKS, 1.0F, 1.0F);
            player.getItemInHand(hand).hurtAndBreak(1, player, hand);
        }
    }
}
