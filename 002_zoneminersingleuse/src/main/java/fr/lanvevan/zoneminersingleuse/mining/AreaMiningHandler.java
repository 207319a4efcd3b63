/*
 * Extends a player's block break to an area of blocks. Each compatible break event works out the
 * area from the player's mining state and queues every target except the broken block; the
 * post-tick handler then breaks the queued blocks through the player's game mode. Per-player mode
 * and shape live in a map filled by updatePlayerState and cleared on logout; AreaStrippingHandler
 * reads the same state. While queued blocks are being broken, the player is held in a set so the
 * break events those breaks raise do not queue further areas. After each extra break, the tool's
 * damage is set back to what it was before the area started.
 */
package fr.lanvevan.zoneminersingleuse.mining;

import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import fr.lanvevan.zoneminersingleuse.config.ZoneMinerClientConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Queues the extra blocks around a broken block and breaks them on the next server tick.
 */
public final class AreaMiningHandler {
    /**
     * Absent players resolve to PlayerMiningState.DEFAULT.
     */
    private static final Map<UUID, PlayerMiningState> PLAYER_STATES = new ConcurrentHashMap<>();
    /**
     * Filled by break events and emptied on each post server tick.
     */
    private static final Queue<PendingAreaBreak> PENDING_BREAKS = new ConcurrentLinkedQueue<>();
    /**
     * Players whose queued blocks are being broken right now; onBlockEvent ignores their break
     * events so one area cannot start another.
     */
    private static final Set<UUID> SYNTHETIC_BREAKS = ConcurrentHashMap.newKeySet();

    private AreaMiningHandler() {
    }

    public static void updatePlayerState(ServerPlayer player, MiningMode mode, MiningShape customShape) {
        // Clamped to ZoneMinerClientConfig.MAX_OFFSET per side here, so a received shape cannot
        // widen the area.
        PLAYER_STATES.put(player.getUUID(), new PlayerMiningState(mode, customShape.clamp(ZoneMinerClientConfig.MAX_OFFSET)));
    }

    public static PlayerMiningState resolvePlayerState(ServerPlayer player) {
        // A player who never sent a state, or who logged out since, gets
        // PlayerMiningState.DEFAULT.
        return PLAYER_STATES.getOrDefault(player.getUUID(), PlayerMiningState.DEFAULT);
    }

    public static void onBlockEvent(final BlockEvent event) {
        // Exact class-name equality, so any other BlockEvent, including subclasses of the accepted
        // classes, is ignored.
        if (!isCompatibleBreakEvent(event)) {
            return;
        }

        ServerPlayer player = extractServerPlayer(event);
        if (player == null) {
            return;
        }

        // Skips the break events raised by destroyBlock inside PendingAreaBreak.process.
        if (SYNTHETIC_BREAKS.contains(player.getUUID())) {
            return;
        }

        Level level = (Level) event.getLevel();
        PlayerMiningState state = resolvePlayerState(player);
        List<BlockPos> allTargets = MiningAreaCalculator.collectBreakTargets(player, level, event.getPos(), event.getState(), state);
        // A list of at most one position has no block beyond the broken one.
        if (allTargets.size() <= 1) {
            return; // no extra area to break
        }

        // The broken block itself is left to the event that is already breaking it.
        List<BlockPos> extraTargets = allTargets.stream()
            .filter(pos -> !pos.equals(event.getPos()))
            .toList();

        // Covers a list of two or more entries that are all equal to the origin.
        if (extraTargets.isEmpty()) {
            return;
        }

        // The event's state is the block before it breaks; process later compares the origin
        // against it to check that the break went through.
        PENDING_BREAKS.add(new PendingAreaBreak(
                player.getUUID(),
                level.dimension(),
                event.getPos().immutable(),
                event.getState(),
                List.copyOf(extraTargets)
        ));
    }

    private static boolean isCompatibleBreakEvent(BlockEvent event) {
        String eventClassName = event.getClass().getName();
        return eventClassName.equals("net.neoforged.neoforge.event.level.BlockEvent$BreakEvent")
                || eventClassName.equals("net.neoforged.neoforge.event.level.block.BreakBlockEvent");
    }

    /**
     * getPlayer is looked up by reflection because the accepted classes are matched by name; a
     * missing method or failed call yields null, and the event is ignored.
     */
    private static ServerPlayer extractServerPlayer(BlockEvent event) {
        try {
            Object player = event.getClass().getMethod("getPlayer").invoke(event);
            return player instanceof ServerPlayer serverPlayer ? serverPlayer : null;
        } catch (ReflectiveOperationException ignored) {
            return null;
        }
    }

    public static void onServerTick(final ServerTickEvent.Post event) {
        PendingAreaBreak pendingBreak;
        // Empties the whole queue each tick; processing adds nothing, since the breaks it causes
        // are skipped through SYNTHETIC_BREAKS.
        while ((pendingBreak = PENDING_BREAKS.poll()) != null) {
            pendingBreak.process(event.getServer());
        }
    }

    /**
     * A returning player starts from DEFAULT until updatePlayerState runs again.
     */
    public static void onPlayerLogout(final PlayerEvent.PlayerLoggedOutEvent event) {
        UUID playerId = event.getEntity().getUUID();
        PLAYER_STATES.remove(playerId);
        SYNTHETIC_BREAKS.remove(playerId);
    }

    private record PendingAreaBreak(
            UUID playerId,
            ResourceKey<Level> dimension,
            BlockPos origin,
            BlockState originalState,
            List<BlockPos> extraTargets
    ) {
        private void process(MinecraftServer server) {
            ServerPlayer player = server.getPlayerList().getPlayer(playerId);
            // The player has logged out since the break, so the entry is dropped.
            if (player == null) {
                return;
            }

            ServerLevel level = player.level();
            // The queued positions belong to the dimension the player was in when breaking; after
            // a dimension change, nothing is broken.
            if (!level.dimension().equals(dimension)) {
                return;
            }

            BlockState currentState = level.getBlockState(origin);
            // If the origin is not air and still holds the same block, the original break did not
            // happen (for instance it was cancelled), so no extra block is broken.
            if (!currentState.isAir() && currentState.getBlock() == originalState.getBlock()) {
                return;
            }

            // Damage baseline taken before any extra break; in creative it is EMPTY, so
            // restorePreservedToolState does nothing.
            ItemStack preservedMainHand = player.isCreative() ? ItemStack.EMPTY : player.getMainHandItem().copy();

            // Added before the first destroyBlock and removed in finally, so the player is never
            // left marked if a break throws or the loop returns early.
            SYNTHETIC_BREAKS.add(playerId);
            try {
                for (BlockPos extraTarget : extraTargets) {
                    // In survival, stops as soon as the main hand is empty.
                    if (!player.isCreative() && player.getMainHandItem().isEmpty()) {
                        return;
                    }

                    // Positions in chunks that are not loaded are skipped.
                    if (!level.hasChunkAt(extraTarget)) {
                        continue;
                    }

                    // Checked now against the current tool and world, since either may have
                    // changed since the break was queued.
                    if (!MiningAreaCalculator.canBreakExtraBlock(player, player.getMainHandItem(), level, extraTarget)) {
                        continue;
                    }

                    // Goes through the player's normal break path, which raises a break event of
                    // its own (ignored above) and can damage the tool; that damage is undone on
                    // the next line.
                    player.gameMode.destroyBlock(extraTarget);
                    restorePreservedToolState(player, preservedMainHand);
                }
            } finally {
                SYNTHETIC_BREAKS.remove(playerId);
            }
        }
    }

    private static void restorePreservedToolState(ServerPlayer player, ItemStack preservedMainHand) {
        // Nothing to restore for creative mode, an empty hand or an item without durability.
        if (preservedMainHand.isEmpty() || !preservedMainHand.isDamageableItem()) {
            return;
        }

        ItemStack currentMainHand = player.getMainHandItem();
        // If the extra break used the tool up, a copy of the tool as it was before the area is put
        // back.
        if (currentMainHand.isEmpty()) {
            player.setItemInHand(InteractionHand.MAIN_HAND, preservedMainHand.copy());
            player.containerMenu.broadcastChanges();
            return;
        }

        // A different item in the hand (swapped during the loop) is left alone.
        if (currentMainHand.getItem() != preservedMainHand.getItem() || !currentMainHand.isDamageableItem()) {
            return;
        }

        // Keeps the lower damage: preserved 10 and current 11 gives 10; a current value of 8 stays
        // 8.
        int restoredDamage = Math.min(currentMainHand.getDamageValue(), preservedMainHand.getDamageValue());
        if (restoredDamage != currentMainHand.getDamageValue()) {
            currentMainHand.setDamageValue(restoredDamage);
            player.containerMenu.broadcastChanges();
        }
    }
}
