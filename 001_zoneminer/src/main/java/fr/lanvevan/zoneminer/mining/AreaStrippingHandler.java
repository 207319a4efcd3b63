/*
 * Extends axe stripping from the clicked block to the area given by the player's mining state.
 * onRightClickBlock checks that the held item can strip and that the clicked block would change.
 * It then collects the other strippable blocks in the area with their before and after states and
 * queues them. onServerTick applies each queued strip. The area comes from the same calculator as
 * mining, with the direction taken as the opposite of the clicked face. SYNTHETIC_STRIPS marks a
 * player while their queued strips run, so the right-click events posted per block are not
 * expanded again.
 */
package fr.lanvevan.zoneminer.mining;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ToolActions;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public final class AreaStrippingHandler {
	/**
	 * Filled during click events and drained completely on each server tick.
	 */
	private static final Queue<PendingAreaStrip> PENDING_STRIPS = new ConcurrentLinkedQueue<>();
	// Players whose strips are currently issued by this handler, so they are not expanded again
	private static final Set<UUID> SYNTHETIC_STRIPS = ConcurrentHashMap.newKeySet();

	private AreaStrippingHandler() {
	}

	public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
		if (!(event.getEntity() instanceof ServerPlayer player)) {
			return;
		}

		if (SYNTHETIC_STRIPS.contains(player.getUUID())) {
			return;
		}

		InteractionHand hand = event.getHand();
		ItemStack heldItem = player.getItemInHand(hand);
		// Only items reporting the AXE_STRIP action go further; any other item is left to its
		// normal use.
		if (heldItem.isEmpty() || !heldItem.canPerformAction(ToolActions.AXE_STRIP)) {
			return;
		}

		Level level = event.getLevel();
		BlockPos origin = event.getPos();
		UseOnContext originContext = new UseOnContext(player, hand, event.getHitVec());
		BlockState originState = level.getBlockState(origin);
		// The final true asks only for the resulting state without changing the world; the clicked
		// block itself is stripped by the normal click handling.
		BlockState strippedOriginState = originState.getToolModifiedState(originContext, ToolActions.AXE_STRIP, true);
		// A null or unchanged state means the clicked block cannot be stripped, so no area is
		// collected.
		if (strippedOriginState == null || strippedOriginState.equals(originState)) {
			return;
		}

		PlayerMiningState state = AreaMiningHandler.resolvePlayerState(player);
		List<PendingStripTarget> extraTargets = collectStripTargets(player, hand, level, origin, event.getHitVec().getDirection(), state);
		if (extraTargets.isEmpty()) {
			return;
		}

		// The expected stripped state of the origin is stored so process can confirm that the
		// click really stripped it before touching the rest.
		PENDING_STRIPS.add(new PendingAreaStrip(player.getUUID(), level.dimension(), origin.immutable(), strippedOriginState, hand, event.getHitVec().getDirection(), List.copyOf(extraTargets)));
	}

	public static void onServerTick(TickEvent.ServerTickEvent.Post event) {
		PendingAreaStrip pendingStrip;
		while ((pendingStrip = PENDING_STRIPS.poll()) != null) {
			pendingStrip.process(event.server());
		}
	}

	public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
		SYNTHETIC_STRIPS.remove(event.getEntity().getUUID());
	}

	private static List<PendingStripTarget> collectStripTargets(ServerPlayer player, InteractionHand hand, Level level, BlockPos origin,
																Direction face, PlayerMiningState state) {
		List<PendingStripTarget> targets = new ArrayList<>();
		// The clicked face points out of the block, so its opposite points into it; clicking the
		// top face gives DOWN, and the area extends below the clicked block.
		for (BlockPos candidate : MiningAreaCalculator.collectAreaPositions(player, origin, state, face.getOpposite())) {
			// The origin is skipped because the normal click already strips it.
			if (candidate.equals(origin) || !level.hasChunkAt(candidate)) {
				continue;
			}

			BlockState originalState = level.getBlockState(candidate);
			// Each candidate gets its own context aimed at its centre with the clicked face, so
			// the stripped result is computed for that block.
			BlockState strippedState = originalState.getToolModifiedState(createUseOnContext(player, hand, candidate, face), ToolActions.AXE_STRIP, true);
			if (strippedState == null || strippedState.equals(originalState)) {
				continue;
			}

			// Both states are kept: originalState detects changes by tick time, and strippedState
			// is placed directly later.
			targets.add(new PendingStripTarget(candidate.immutable(), originalState, strippedState));
		}
		return targets;
	}

	private static UseOnContext createUseOnContext(ServerPlayer player, InteractionHand hand, BlockPos pos, Direction face) {
		return new UseOnContext(player, hand, new BlockHitResult(Vec3.atCenterOf(pos), face, pos, false));
	}

	private record PendingAreaStrip(UUID playerId, ResourceKey<Level> dimension, BlockPos origin, BlockState expectedOriginState, InteractionHand hand, Direction face, List<PendingStripTarget> extraTargets) {
		private void process(MinecraftServer server) {
			ServerPlayer player = server.getPlayerList().getPlayer(playerId);
			if (player == null) {
				return;
			}

			ServerLevel level = player.level();
			// If the click was cancelled or the origin changed, its state will not equal
			// expectedOriginState, and nothing else is stripped.
			if (!level.dimension().equals(dimension) || !level.getBlockState(origin).equals(expectedOriginState)) {
				return;
			}

			SYNTHETIC_STRIPS.add(playerId);
			try {
				for (PendingStripTarget target : extraTargets) {
					ItemStack heldItem = player.getItemInHand(hand);
					// return rather than continue ends the whole batch once a non-creative
					// player's hand is empty.
					if (!player.isCreative() && heldItem.isEmpty()) {
						return;
					}

					// A block that changed since the click is skipped, so a stale strippedState is
					// never placed over something else.
					if (!level.hasChunkAt(target.pos()) || !level.getBlockState(target.pos()).equals(target.originalState())) {
						continue;
					}

					applyStrip(player, level, hand, face, target);
				}
			} finally {
				// finally clears the mark even if a strip throws.
				SYNTHETIC_STRIPS.remove(playerId);
			}
		}
	}

	/**
	 * Snapshot of one block to strip: its position, its state when clicked and the state to place.
	 */
	private record PendingStripTarget(BlockPos pos, BlockState originalState, BlockState strippedState) {
	}

	/**
	 * Places the precomputed stripped state directly unless a right-click listener refuses the
	 * position, plays the sound and costs one durability per block outside creative.
	 */
	private static boolean applyStrip(ServerPlayer player, ServerLevel level, InteractionHand hand, Direction face, PendingStripTarget target) {
		// The item is read again on each call because an earlier strip in the same batch may have
		// broken it.
		ItemStack heldItem = player.getItemInHand(hand);
		if (!player.isCreative() && (heldItem.isEmpty() || !heldItem.canPerformAction(ToolActions.AXE_STRIP))) {
			return false;
		}

		// Each extra block is offered as a click of its own, so protection of its position applies.
		if (PlayerInteractEvent.RightClickBlock.BUS.post(new PlayerInteractEvent.RightClickBlock(player, hand, target.pos(),
				new BlockHitResult(Vec3.atCenterOf(target.pos()), face, target.pos(), false)))) {
			return false;
		}

		// When the level reports no change, the method returns before the sound and the durability
		// cost.
		if (!level.setBlockAndUpdate(target.pos(), target.strippedState())) {
			return false;
		}

		level.playSound(null, target.pos(), SoundEvents.AXE_STRIP, SoundSource.BLOCKS, 1.0F, 1.0F);
		if (!player.isCreative()) {
			heldItem.hurtAndBreak(1, player, hand);
		}
		return true;
	}
}
