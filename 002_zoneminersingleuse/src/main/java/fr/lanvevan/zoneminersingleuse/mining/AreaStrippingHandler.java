/*
 * Extends axe stripping to an area around the clicked block. A server-side right-click with an
 * item carrying the axe block transformer, on a block that would change, collects each strippable
 * neighbour from the same area and mining state used for breaking, together with its current and
 * stripped states, and queues them. On the post server tick, each queued entry checks the player,
 * the dimension and that the origin was stripped. It then posts a synthetic right-click for every
 * still-unchanged target so other handlers can cancel it, sets the stripped state, plays the sound
 * and damages the tool. Finally it restores the tool's damage to its value before the area. A set
 * of players currently being replayed keeps those synthetic clicks from queueing new areas.
 */
package fr.lanvevan.zoneminersingleuse.mining;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.component.BlockTransformer;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.BlockTransformers;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Queues axe stripping of the blocks around a stripped block and applies it on the next server tick.
 */
public final class AreaStrippingHandler {
    /**
     * Filled by right-click events and emptied on each post server tick.
     */
    private static final Queue<PendingAreaStrip> PENDING_STRIPS = new ConcurrentLinkedQueue<>();
    /**
     * Players whose synthetic clicks are being posted from applyStrip; onRightClickBlock ignores
     * their clicks.
     */
    private static final Set<UUID> SYNTHETIC_STRIPS = ConcurrentHashMap.newKeySet();

    private AreaStrippingHandler() {
    }

    public static void onRightClickBlock(final PlayerInteractEvent.RightClickBlock event) {
        // Client-side copies of the event are ignored.
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        if (SYNTHETIC_STRIPS.contains(player.getUUID())) {
            return;
        }

        InteractionHand hand = event.getHand();
        ItemStack heldItem = player.getItemInHand(hand);
        // Axes are recognised by their block transformer component, not by item class.
        if (!isAxe(heldItem)) {
            return;
        }

        Level level = event.getLevel();
        BlockPos origin = event.getPos();
        BlockState originState = level.getBlockState(origin);
        // Computed before the click's own stripping takes effect; null or an unchanged state means
        // the block cannot be stripped, so no area is queued.
        BlockState strippedOriginState = getStrippedState(heldItem, level, origin);
        if (strippedOriginState == null || strippedOriginState.equals(originState)) {
            return;
        }

        // Uses the same mode and shape as area mining.
        PlayerMiningState state = AreaMiningHandler.resolvePlayerState(player);
        List<PendingStripTarget> extraTargets = collectStripTargets(player, hand, level, origin, event.getHitVec().getDirection(), state);
        if (extraTargets.isEmpty()) {
            return;
        }

        // Stores the stripped origin state; process continues only if the origin holds exactly
        // that state, meaning the real click went through.
        PENDING_STRIPS.add(new PendingAreaStrip(
                player.getUUID(),
                level.dimension(),
                origin.immutable(),
                strippedOriginState,
                hand,
                event.getHitVec().getDirection(),
                List.copyOf(extraTargets)
        ));
    }

    public static void onServerTick(final ServerTickEvent.Post event) {
        PendingAreaStrip pendingStrip;
        while ((pendingStrip = PENDING_STRIPS.poll()) != null) {
            pendingStrip.process(event.getServer());
        }
    }

    public static void onPlayerLogout(final PlayerEvent.PlayerLoggedOutEvent event) {
        SYNTHETIC_STRIPS.remove(event.getEntity().getUUID());
    }

    private static List<PendingStripTarget> collectStripTargets(ServerPlayer player, InteractionHand hand, Level level, BlockPos origin, Direction face, PlayerMiningState state) {
        List<PendingStripTarget> targets = new ArrayList<>();
        for (BlockPos candidate : MiningAreaCalculator.collectAreaPositions(player, origin, state)) {
            // The origin is left to the real click, and unloaded chunks are skipped.
            if (candidate.equals(origin) || !level.hasChunkAt(candidate)) {
                continue;
            }

            BlockState originalState = level.getBlockState(candidate);
            // The stripped state is decided here, at queue time; process later sets exactly this
            // state.
            BlockState strippedState = getStrippedState(player.getItemInHand(hand), level, candidate);
            if (strippedState == null || strippedState.equals(originalState)) {
                continue;
            }

            // The state read here lets process skip a block that has changed since it was queued.
            targets.add(new PendingStripTarget(candidate.immutable(), originalState, strippedState));
        }

        return targets;
    }

    private static boolean isAxe(ItemStack stack) {
        Holder<BlockTransformer> transformer = stack.get(DataComponents.BLOCK_TRANSFORMER);
        return transformer != null && transformer.is(BlockTransformers.AXE);
    }

    /**
     * Returns null when the item has no axe transformer; otherwise the first transform's state
     * provider gives this position's result, which callers treat as not strippable when null or
     * equal to the current state. Expects at least one transform, since getFirst throws on an
     * empty list.
     */
    private static BlockState getStrippedState(ItemStack stack, Level level, BlockPos pos) {
        Holder<BlockTransformer> transformer = stack.get(DataComponents.BLOCK_TRANSFORMER);
        if (transformer == null || !transformer.is(BlockTransformers.AXE)) {
            return null;
        }

        return transformer.value()
            .transforms()
            .getFirst()
            .blockStateProvider()
            .value()
            .getOptionalState(level, level.getRandom(), pos);
    }

    private record PendingAreaStrip(
            UUID playerId,
            ResourceKey<Level> dimension,
            BlockPos origin,
            BlockState expectedOriginState,
            InteractionHand hand,
            Direction face,
            List<PendingStripTarget> extraTargets
    ) {
        private void process(MinecraftServer server) {
            ServerPlayer player = server.getPlayerList().getPlayer(playerId);
            // The player has logged out since the click, so the entry is dropped.
            if (player == null) {
                return;
            }

            ServerLevel level = player.level();
            if (!level.dimension().equals(dimension)) {
                return;
            }

            // A cancelled click or a changed origin leaves every neighbour unstripped.
            if (!level.getBlockState(origin).equals(expectedOriginState)) {
                return;
            }

            // Damage baseline taken before any extra strip; in creative it is EMPTY, so restoring
            // does nothing.
            ItemStack preservedTool = player.isCreative() ? ItemStack.EMPTY : player.getItemInHand(hand).copy();

            // Added before any synthetic click and removed in finally, even when the loop returns
            // early.
            SYNTHETIC_STRIPS.add(playerId);
            try {
                for (PendingStripTarget target : extraTargets) {
                    ItemStack heldItem = player.getItemInHand(hand);
                    // In survival, stops as soon as the hand used for the click is empty.
                    if (!player.isCreative() && heldItem.isEmpty()) {
                        return;
                    }

                    // Skips unloaded targets and blocks changed since queueing, so the stored
                    // stripped state is never written over a different block.
                    if (!level.hasChunkAt(target.pos()) || !level.getBlockState(target.pos()).equals(target.originalState())) {
                        continue;
                    }

                    // Damage is restored only after a strip that actually happened.
                    if (applyStrip(player, level, hand, face, target)) {
                        restorePreservedToolState(player, hand, preservedTool);
                    }
                }
            } finally {
                SYNTHETIC_STRIPS.remove(playerId);
            }
        }
    }

    /**
     * Position, the state seen when queued, and the state to set.
     */
    private record PendingStripTarget(BlockPos pos, BlockState originalState, BlockState strippedState) {
    }

    private static boolean applyStrip(ServerPlayer player, ServerLevel level, InteractionHand hand, Direction face, PendingStripTarget target) {
        ItemStack heldItem = player.getItemInHand(hand);
        // Creative players skip the axe check.
        if (!player.isCreative() && !isAxe(heldItem)) {
            return false;
        }

        // Each extra block is offered as a click of its own, so protection of its position applies.
        if (NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, hand, target.pos(),
                new BlockHitResult(Vec3.atCenterOf(target.pos()), face, target.pos(), false))).isCanceled()) {
            // A cancelled synthetic click leaves the block, sound and tool untouched;
            // onRightClickBlock ignores this event because the player is in SYNTHETIC_STRIPS.
            return false;
        }

        // No sound or tool damage when the block could not be set.
        if (!level.setBlockAndUpdate(target.pos(), target.strippedState())) {
            return false;
        }

        // A null player argument makes the sound audible to every nearby player, including this
        // one.
        level.playSound(null, target.pos(), SoundEvents.AXE_STRIP.value(), SoundSource.BLOCKS, 1.0F, 1.0F);

        if (!player.isCreative()) {
            // One durability point per block, undone by restorePreservedToolState right after a
            // successful strip.
            heldItem.hurtAndBreak(1, player, hand);
        }

        return true;
    }

    private static void restorePreservedToolState(ServerPlayer player, InteractionHand hand, ItemStack preservedTool) {
        if (preservedTool.isEmpty() || !preservedTool.isDamageableItem()) {
            return;
        }

        ItemStack currentTool = player.getItemInHand(hand);
        if (currentTool.isEmpty()) {
            // A tool used up by the strip is replaced with a copy of its state before the area.
            player.setItemInHand(hand, preservedTool.copy());
            player.containerMenu.broadcastChanges();
            return;
        }

        // A different item in the hand (swapped during the loop) is left alone.
        if (currentTool.getItem() != preservedTool.getItem() || !currentTool.isDamageableItem()) {
            return;
        }

        // Keeps the lower damage: preserved 20 and current 21 gives 20; a current value of 15
        // stays 15.
        int restoredDamage = Math.min(currentTool.getDamageValue(), preservedTool.getDamageValue());
        if (restoredDamage != currentTool.getDamageValue()) {
            currentTool.setDamageValue(restoredDamage);
            player.containerMenu.broadcastChanges();
        }
    }
}
