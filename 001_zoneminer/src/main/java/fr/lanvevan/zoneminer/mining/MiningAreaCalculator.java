/*
 * Computes which blocks an area action touches. collectAreaPositions lays out a grid of positions
 * in a frame built from the mining direction. collectBreakablePositions keeps the origin plus the
 * positions the held tool can break. collectBreakTargets adds, for each kept position that is an
 * ore, the connected vein of the same ore family. canBreakExtraBlock is the shared test for extra
 * blocks and is also called by AreaMiningHandler when it acts. resolveMiningDirection picks the
 * direction into the block from where the player's aim hits.
 */
package fr.lanvevan.zoneminer.mining;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.Tags;

public final class MiningAreaCalculator {
    /**
     * Cap on a single vein search: the loop stops once this many positions are matched, so one
     * vein adds at most 128.
     */
    private static final int MAX_VEIN_BLOCKS = 128;
    /**
     * Order matters, because sharesOreFamily uses the first tag in this list that the origin
     * matches.
     */
    private static final List<TagKey<Block>> VEIN_ORE_TAGS = List.of(
            Tags.Blocks.ORES_COAL,
            Tags.Blocks.ORES_COPPER,
            Tags.Blocks.ORES_DIAMOND,
            Tags.Blocks.ORES_EMERALD,
            Tags.Blocks.ORES_GOLD,
            Tags.Blocks.ORES_IRON,
            Tags.Blocks.ORES_LAPIS,
            Tags.Blocks.ORES_NETHERITE_SCRAP,
            Tags.Blocks.ORES_QUARTZ,
            Tags.Blocks.ORES_REDSTONE
    );

    private MiningAreaCalculator() {
    }

    public static List<BlockPos> collectBreakTargets(Player player, Level level, BlockPos origin, BlockState originState,
                                                     PlayerMiningState state, Direction miningDirection) {
        List<BlockPos> breakablePositions = collectBreakablePositions(player, level, origin, state, miningDirection);
        // The LinkedHashSet keeps area positions first, in grid order, and drops duplicates where
        // veins overlap the area or each other.
        LinkedHashSet<BlockPos> targets = new LinkedHashSet<>(breakablePositions);

        for (BlockPos breakablePos : breakablePositions) {
            // Only the origin takes the caller's state; every other position is read from the
            // level.
            BlockState breakableState = breakablePos.equals(origin) ? originState : level.getBlockState(breakablePos);
            // Non-ore positions return an empty list, so only ores grow veins.
            targets.addAll(collectVeinPositions(player, level, breakablePos, breakableState));
        }

        return List.copyOf(targets);
    }

    public static List<BlockPos> collectAreaPositions(Player player, BlockPos origin, PlayerMiningState state, Direction miningDirection) {
        MiningShape shape = state.activeShape();
        // Single shapes return just the origin without building a frame.
        if (shape.isSingle()) {
            return List.of(origin);
        }

        MiningFrame frame = MiningFrame.fromDirection(player, miningDirection);
        List<BlockPos> positions = new ArrayList<>();

        // Slices run from the origin forward, rows from +up down to -down, and columns from -left
        // to +right. With all four offsets 1 and depth 1 this gives 9 positions, with the origin
        // fifth.
        for (int depthOffset = 0; depthOffset < shape.depth(); depthOffset++) {
            for (int verticalOffset = shape.up(); verticalOffset >= -shape.down(); verticalOffset--) {
                for (int horizontalOffset = -shape.left(); horizontalOffset <= shape.right(); horizontalOffset++) {
                    // Each offset is applied along the frame axes in turn; negative values step
                    // the opposite way through offset().
                    BlockPos candidate = offset(offset(offset(origin, frame.forward(), depthOffset), frame.up(), verticalOffset),
                            frame.right(), horizontalOffset);
                    positions.add(candidate.immutable());
                }
            }
        }

        return List.copyOf(positions);
    }

    public static List<BlockPos> collectBreakablePositions(Player player, Level level, BlockPos origin, PlayerMiningState state, Direction miningDirection) {
        ItemStack heldItem = player.getMainHandItem();
        List<BlockPos> positions = new ArrayList<>();
        for (BlockPos candidate : collectAreaPositions(player, origin, state, miningDirection)) {
            // The origin is always kept without the extra-block test, since the player's own break
            // handles it.
            if (candidate.equals(origin)) {
                positions.add(candidate);
            } else if (canBreakExtraBlock(player, heldItem, level, candidate)) {
                positions.add(candidate);
            }
        }
        return positions;
    }

    public static Direction resolveMiningDirection(Player player, BlockPos origin) {
        // The ray reaches one block past the interaction range, and its hit is used only when it
        // lands on the same block being broken.
        if (player.pick(player.blockInteractionRange() + 1.0D, 1.0F, false) instanceof BlockHitResult hitResult
                && hitResult.getBlockPos().equals(origin)) {
            // The hit face points back toward the player, so its opposite points into the block; a
            // hit on the top face yields DOWN.
            return hitResult.getDirection().getOpposite();
        }

        // Fallback when the ray hits another block or nothing.
        return MiningFrame.lookDirection(player);
    }

    public static List<BlockPos> collectVeinPositions(Player player, Level level, BlockPos origin, BlockState originState) {
        if (!isOre(originState)) {
            return List.of();
        }

        ItemStack heldItem = player.getMainHandItem();
        LinkedHashSet<BlockPos> matches = new LinkedHashSet<>();
        Deque<BlockPos> queue = new ArrayDeque<>();
        queue.add(origin.immutable());

        // Breadth-first search over all 26 neighbours, including faces, edges and corners, until
        // the queue empties or the cap is reached.
        while (!queue.isEmpty() && matches.size() < MAX_VEIN_BLOCKS) {
            BlockPos current = queue.removeFirst();
            // A position can be queued twice before it is processed; add returns false on the
            // repeat, so it is expanded only once.
            if (!matches.add(current)) {
                continue;
            }

            for (int offsetX = -1; offsetX <= 1; offsetX++) {
                for (int offsetY = -1; offsetY <= 1; offsetY++) {
                    for (int offsetZ = -1; offsetZ <= 1; offsetZ++) {
                        if (offsetX == 0 && offsetY == 0 && offsetZ == 0) {
                            continue;
                        }

                        BlockPos candidate = current.offset(offsetX, offsetY, offsetZ);
                        if (matches.contains(candidate) || !level.hasChunkAt(candidate)) {
                            continue;
                        }

                        BlockState candidateState = level.getBlockState(candidate);
                        if (!sharesOreFamily(originState, candidateState)) {
                            continue;
                        }

                        // Only ores the held tool may break are queued, so the vein stops at
                        // blocks it cannot harvest.
                        if (candidate.equals(origin) || canBreakExtraBlock(player, heldItem, level, candidate, candidateState)) {
                            queue.addLast(candidate.immutable());
                        }
                    }
                }
            }
        }

        return List.copyOf(matches);
    }

    public static boolean canBreakExtraBlock(Player player, ItemStack heldItem, Level level, BlockPos pos) {
        // A position in an unloaded chunk counts as unbreakable, and its state is never read.
        if (!level.hasChunkAt(pos)) {
            return false;
        }

        BlockState state = level.getBlockState(pos);
        return canBreakExtraBlock(player, heldItem, level, pos, state);
    }

    public static boolean canBreakExtraBlock(Player player, ItemStack heldItem, Level level, BlockPos pos, BlockState state) {
        // Air, liquid blocks and blocks with a negative destroy speed, such as bedrock, are
        // refused even in creative mode.
        if (state.isAir()) {
            return false;
        }

        if (state.getBlock() instanceof LiquidBlock) {
            return false;
        }

        if (state.getDestroySpeed(level, pos) < 0.0F) {
            return false;
        }

        // Creative players skip the tool checks below.
        if (player.isCreative()) {
            return true;
        }

        if (heldItem.isEmpty()) {
            return false;
        }

        // The tool must either be correct for drops or mine faster than 1.0. For a block that
        // requires the correct tool, it must also be correct for drops. For example, a tool with
        // speed 1.0 that is not correct for the block is refused.
        boolean preferredTool = heldItem.isCorrectToolForDrops(state) || heldItem.getDestroySpeed(state) > 1.0F;
        boolean validHarvest = !state.requiresCorrectToolForDrops() || heldItem.isCorrectToolForDrops(state);
        return preferredTool && validHarvest;
    }

    private static boolean isOre(BlockState state) {
        // Forge's general ores tag decides whether a block can start or join a vein.
        return state.is(Tags.Blocks.ORES);
    }

    private static boolean sharesOreFamily(BlockState originState, BlockState candidateState) {
        if (!isOre(candidateState)) {
            return false;
        }

        // If the origin is in a listed family tag, the candidate must share that tag, so two
        // different blocks both tagged as iron ore join the same vein. An ore in none of these
        // tags only joins copies of its own block.
        for (TagKey<Block> oreTag : VEIN_ORE_TAGS) {
            if (originState.is(oreTag)) {
                return candidateState.is(oreTag);
            }
        }

        return candidateState.getBlock() == originState.getBlock();
    }

    private static BlockPos offset(BlockPos origin, Direction direction, int amount) {
        if (amount == 0) {
            return origin;
        }

        // Negative amounts step the opposite way, so offset(p, EAST, -2) lands two blocks west.
        return amount > 0 ? origin.relative(direction, amount) : origin.relative(direction.getOpposite(), -amount);
    }

    private record MiningFrame(Direction right, Direction up, Direction forward) {
        private static Direction lookDirection(Player player) {
            // Scaling by 1024 and rounding turns the look vector into integers for getNearest,
            // with the player's facing passed as the fallback.
            return Direction.getNearest((int) Math.round(player.getLookAngle().x * 1024.0D),
                    (int) Math.round(player.getLookAngle().y * 1024.0D),
                    (int) Math.round(player.getLookAngle().z * 1024.0D),
                    player.getDirection());
        }

        private static MiningFrame fromDirection(Player player, Direction miningDirection) {
            // Horizontal directions use fixed frames with world UP as up and the clockwise
            // neighbour as right; facing NORTH gives right EAST. For vertical mining, up comes
            // from the player's horizontal facing, so mining DOWN while facing north gives up
            // NORTH and right EAST.
            return switch (miningDirection) {
                case UP -> {
                    Direction horizontalDirection = player.getDirection();
                    yield new MiningFrame(horizontalDirection.getClockWise(), horizontalDirection.getOpposite(), Direction.UP);
                }
                case DOWN -> {
                    Direction horizontalDirection = player.getDirection();
                    yield new MiningFrame(horizontalDirection.getClockWise(), horizontalDirection, Direction.DOWN);
                }
                case NORTH -> new MiningFrame(Direction.EAST, Direction.UP, Direction.NORTH);
                case SOUTH -> new MiningFrame(Direction.WEST, Direction.UP, Direction.SOUTH);
                case EAST -> new MiningFrame(Direction.SOUTH, Direction.UP, Direction.EAST);
                case WEST -> new MiningFrame(Direction.NORTH, Direction.UP, Direction.WEST);
            };
        }
    }
}
