/*
 * Expands a player's block break into an area on the server. onBlockBreak computes the extra
 * targets from the player's stored mode and shape and queues them. onServerTick later drains that
 * queue and breaks each remaining target through the player's game mode. Per-player state lives in
 * PLAYER_STATES; updatePlayerState sets it, logout drops it, and players without an entry get
 * PlayerMiningState.DEFAULT. SYNTHETIC_BREAKS marks a player while queued breaks are being issued,
 * so the break events those calls fire return early instead of being expanded again.
 */
package fr.lanvevan.zoneminer.mining;

import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import fr.lanvevan.zoneminer.config.ZoneMinerClientConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;

public final class AreaMiningHandler {
	/**
	 * One entry per player UUID; a new update replaces the previous one.
	 */
	private static final Map<UUID, PlayerMiningState> PLAYER_STATES = new ConcurrentHashMap<>();
	/**
	 * Entries are added during break events and the whole queue is drained on each server tick.
	 */
	private static final Queue<PendingAreaBreak> PENDING_BREAKS = new ConcurrentLinkedQueue<>();
	// Players whose block breaks are currently issued by this handler, so they are not expanded again
	private static final Set<UUID> SYNTHETIC_BREAKS = ConcurrentHashMap.newKeySet();

	private AreaMiningHandler() {
	}

	public static void updatePlayerState(ServerPlayer player, MiningMode mode, MiningShape customShape) {
		// Clamping at store time means every stored custom shape already respects MAX_OFFSET.
		PLAYER_STATES.put(player.getUUID(), new PlayerMiningState(mode, customShape.clamp(ZoneMinerClientConfig.MAX_OFFSET)));
	}

	public static PlayerMiningState resolvePlayerState(ServerPlayer player) {
		return PLAYER_STATES.getOrDefault(player.getUUID(), PlayerMiningState.DEFAULT);
	}

	public static void onBlockBreak(BlockEvent.BreakEvent event) {
		if (!(event.getPlayer() instanceof ServerPlayer player)) {
			return;
		}

		// Breaks issued by process() fire this event too; without this check, each extra block
		// would queue an area of its own.
		if (SYNTHETIC_BREAKS.contains(player.getUUID())) {
			return;
		}

		// The cast turns the event's level accessor into Level so it can be passed to the
		// calculator.
		Level level = (Level) event.getLevel();
		PlayerMiningState state = resolvePlayerState(player);
		List<BlockPos> allTargets = MiningAreaCalculator.collectBreakTargets(player, level, event.getPos(), event.getState(), state,
				MiningAreaCalculator.resolveMiningDirection(player, event.getPos()));
		// A result of zero or one position means nothing beyond the origin qualifies, so there is
		// no area to add.
		if (allTargets.size() <= 1) {
			return;
		}

		// The origin is left to the ongoing normal break; only the other positions are queued.
		List<BlockPos> extraTargets = allTargets.stream()
				.filter(pos -> !pos.equals(event.getPos()))
				.toList();
		if (extraTargets.isEmpty()) {
			return;
		}

		// immutable() and List.copyOf fix the positions at this moment, because the entry is only
		// used on a later tick.
		PENDING_BREAKS.add(new PendingAreaBreak(player.getUUID(), level.dimension(), event.getPos().immutable(), event.getState(), List.copyOf(extraTargets)));
	}

	public static void onServerTick(TickEvent.ServerTickEvent.Post event) {
		PendingAreaBreak pendingBreak;
		while ((pendingBreak = PENDING_BREAKS.poll()) != null) {
			pendingBreak.process(event.server());
		}
	}

	public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
		UUID playerId = event.getEntity().getUUID();
		PLAYER_STATES.remove(playerId);
		SYNTHETIC_BREAKS.remove(playerId);
	}

	private record PendingAreaBreak(UUID playerId, ResourceKey<Level> dimension, BlockPos origin, BlockState originalState, List<BlockPos> extraTargets) {
		private void process(MinecraftServer server) {
			ServerPlayer player = server.getPlayerList().getPlayer(playerId);
			// A player who logged out after the break was queued makes the entry a no-op.
			if (player == null) {
				return;
			}

			ServerLevel level = player.level();
			if (!level.dimension().equals(dimension)) {
				return;
			}

			// Only continue once the original block has actually been broken
			BlockState currentState = level.getBlockState(origin);
			// If the origin still holds a non-air block of the same type, the original break did
			// not happen, so the area is skipped. For example, if stone became air the batch goes
			// ahead, but if stone is still there it returns.
			if (!currentState.isAir() && currentState.getBlock() == originalState.getBlock()) {
				return;
			}

			SYNTHETIC_BREAKS.add(playerId);
			try {
				for (BlockPos extraTarget : extraTargets) {
					// Stops the batch once a non-creative player's main hand is empty, for example
					// when the tool broke partway through.
					if (!player.isCreative() && player.getMainHandItem().isEmpty()) {
						break;
					}

					if (!level.hasChunkAt(extraTarget)) {
						continue;
					}

					// Each target is checked again now, because blocks and the held tool may have
					// changed since the break event.
					if (!MiningAreaCalculator.canBreakExtraBlock(player, player.getMainHandItem(), level, extraTarget)) {
						continue;
					}

					player.gameMode.destroyBlock(extraTarget);
				}
			} finally {
				// finally clears the mark even if destroyBlock throws, so the player's later
				// breaks are still expanded.
				SYNTHETIC_BREAKS.remove(playerId);
			}
		}
	}
}
