/*
 * Works out which block positions one break should also remove. collectBreakTargets lays out a box
 * of positions starting at the origin, oriented by where the player looks. It keeps the origin
 * plus each position the held item may break. It then grows each kept ore position into its
 * connected vein of the same ore family. Results are deduplicated in insertion order, so area
 * positions come first and vein positions follow. The class keeps no state of its own and reads
 * only the player and level it is given.
 */
package fr.lanvevan.zoneminersingleuse.mining;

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
import net.neoforged.neoforge.common.Tags;

public final class MiningAreaCalculator {
    /**
     * Upper bound on the positions one vein search returns; each kept area position runs its own
     * search, so a full target list can exceed this in total.
     */
    private static final int MAX_VEIN_BLOCKS = 128;
    /**
     * Ore families whose members join one vein even when their blocks differ, as long as they
     * carry the same tag; list order decides which tag an origin belongs to.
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

    /**
     * The origin's vein uses originState as passed in, while other positions read the level.
     * Overlapping veins are merged by the set, and a position that is not an ore adds no vein.
     */
    public static List<BlockPos> collectBreakTargets(Player player, Level level, BlockPos origin, BlockState originState, PlayerMiningState state) {
        List<BlockPos> breakablePositions = collectBreakablePositions(player, level, origin, state);
        LinkedHashSet<BlockPos> targets = new LinkedHashSet<>(breakablePositions);

        for (BlockPos breakablePos : breakablePositions) {
            BlockState breakableState = breakablePos.equals(origin) ? originState : level.getBlockState(breakablePos);
            targets.addAll(collectVeinPositions(player, level, breakablePos, breakableState));
        }

        return List.copyOf(targets);
    }

    /**
     * Positions run slice by slice from the origin outward, each slice from the top row down and
     * each row from left to right. Example: THREE_BY_THREE resolves to offset 1 on every side and
     * depth 3, giving 3 x 3 x 3 = 27 positions. The origin is the fifth entry: depth 0, middle
     * row, middle column.
     */
    public static List<BlockPos> collectAreaPositions(Player player, BlockPos origin, PlayerMiningState state) {
        MiningShape shape = state.activeShape();
        // A single shape skips the frame calculation and yields just the origin.
        if (shape.isSingle()) {
            return List.of(origin);
        }

        MiningFrame frame = MiningFrame.fromPlayer(player);
        List<BlockPos> positions = new ArrayList<>();
        for (int depthOffset = 0; depthOffset < shape.depth(); depthOffset++) {
            for (int verticalOffset = shape.up(); verticalOffset >= -shape.down(); verticalOffset--) {
                for (int horizontalOffset = -shape.left(); horizontalOffset <= shape.right(); horizontalOffset++) {
                    BlockPos candidate = offset(origin, frame.forward(), depthOffset);
                    candidate = offset(candidate, frame.up(), verticalOffset);
                    candidate = offset(candidate, frame.right(), horizontalOffset);
                    positions.add(candidate.immutable());
                }
            }
        }
        return List.copyOf(positions);
    }

    /**
     * The origin is always kept, even where canBreakExtraBlock would refuse it, and every other
     * area position must pass that check. The list returned here is mutable, unlike those of the
     * other collectors.
     */
    public static List<BlockPos> collectBreakablePositions(Player player, Level level, BlockPos origin, PlayerMiningState state) {
        ItemStack heldItem = player.getMainHandItem();
        List<BlockPos> positions = new ArrayList<>();
        for (BlockPos candidate : collectAreaPositions(player, origin, state)) {
            if (candidate.equals(origin)) {
                positions.add(candidate);
                continue;
            }
            if (canBreakExtraBlock(player, heldItem, level, candidate)) {
                positions.add(candidate);
            }
        }
        return positions;
    }

    public static List<BlockPos> collectVeinPositions(Player player, Level level, BlockPos origin, BlockState originState) {
        // Only blocks in the general ore tag start a vein; anything else yields an empty list.
        if (!isOre(originState)) {
            return List.of();
        }

        ItemStack heldItem = player.getMainHandItem();
        LinkedHashSet<BlockPos> matches = new LinkedHashSet<>();
        Deque<BlockPos> queue = new ArrayDeque<>();
        queue.add(origin.immutable());

        // Breadth-first flood fill over all 26 neighbours, capped at MAX_VEIN_BLOCKS
        while (!queue.isEmpty() && matches.size() < MAX_VEIN_BLOCKS) {
            BlockPos current = queue.removeFirst();
            // A position can be queued more than once before it is visited, so add returning false
            // skips the repeat.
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
                        // Positions in unloaded chunks are neither read nor expanded.
                        if (matches.contains(candidate) || !level.hasChunkAt(candidate)) {
                            continue;
                        }

                        BlockState candidateState = level.getBlockState(candidate);
                        // A neighbour is queued only if it is in the origin's ore family and the
                        // held item may break it, so the vein stops at blocks the tool cannot
                        // harvest.
                        if (sharesOreFamily(originState, candidateState)
                            && (candidate.equals(origin) || canBreakExtraBlock(player, heldItem, level, candidate, candidateState))) {
                            queue.addLast(candidate.immutable());
                        }
                    }
                }
            }
        }

        return List.copyOf(matches);
    }

    /**
     * Refuses positions in unloaded chunks before reading their state, then delegates to the
     * state-taking overload.
     */
    public static boolean canBreakExtraBlock(Player player, ItemStack heldItem, Level level, BlockPos pos) {
        if (!level.hasChunkAt(pos)) {
            return false;
        }

        BlockState state = level.getBlockState(pos);
        return canBreakExtraBlock(player, heldItem, level, pos, state);
    }

    /**
     * Air, liquids and blocks with negative destroy speed are refused for everyone, and creative
     * players then pass whatever they hold. Otherwise the item must suit the block, either as the
     * correct tool or by mining it faster than 1.0. It must also be allowed to harvest it: a block
     * that needs the correct tool for drops refuses an item that is merely fast.
     */
    public static boolean canBreakExtraBlock(Player player, ItemStack heldItem, Level level, BlockPos pos, BlockState state) {
        if (state.isAir()) {
            return false;
        }
        if (state.getBlock() instanceof LiquidBlock) {
            return false;
        }

        float destroySpeed = state.getDestroySpeed(level, pos);
        if (destroySpeed < 0.0F) {
            return false;
        }

        if (player.isCreative()) {
            return true;
        }

        if (heldItem.isEmpty()) {
            return false;
        }

        boolean preferredTool = heldItem.isCorrectToolForDrops(state) || heldItem.getDestroySpeed(state) > 1.0F;
        boolean validHarvest = !state.requiresCorrectToolForDrops() || heldItem.isCorrectToolForDrops(state);
        return preferredTool && validHarvest;
    }

    private static boolean isOre(BlockState state) {
        return state.is(Tags.Blocks.ORES);
    }

    /**
     * The first tag in VEIN_ORE_TAGS that the origin carries decides the family, and the candidate
     * must carry that tag too. An ore in none of those tags joins only with the identical block.
     */
    private static boolean sharesOreFamily(BlockState originState, BlockState candidateState) {
        if (!isOre(candidateState)) {
            return false;
        }

        for (TagKey<Block> oreTag : VEIN_ORE_TAGS) {
            if (originState.is(oreTag)) {
                return candidateState.is(oreTag);
            }
        }

        return candidateState.getBlock() == originState.getBlock();
    }

    /**
     * Negative amounts step in the opposite direction by the absolute value; zero returns the same
     * position object.
     */
    private static BlockPos offset(BlockPos origin, Direction direction, int amount) {
        if (amount == 0) {
            return origin;
        }
        return amount > 0 ? origin.relative(direction, amount) : origin.relative(direction.getOpposite(), -amount);
    }

    /**
     * Maps the shape's right, up and depth axes onto world directions taken from the player's
     * view.
     */
    private record MiningFrame(Direction right, Direction up, Direction forward) {
        private static MiningFrame fromPlayer(Player player) {
            // The look vector is scaled to integers so the dominant axis picks the nearest direction
            Direction lookDirection = Direction.getNearest(
                (int) Math.round(player.getLookAngle().x * 1024.0),
                (int) Math.round(player.getLookAngle().y * 1024.0),
                (int) Math.round(player.getLookAngle().z * 1024.0),
                player.getDirection()
            );

            Direction horizontalDirection = player.getDirection();
            // Looking horizontally keeps world up as the area's up. Looking down, the area's up is
            // the player's horizontal facing, reversed when looking up, and right is that facing
            // turned clockwise. Example: facing north and looking down gives right EAST, up NORTH,
            // forward DOWN.
            return switch (lookDirection) {
                case NORTH -> new MiningFrame(Direction.EAST, Direction.UP, Direction.NORTH);
                case SOUTH -> new MiningFrame(Direction.WEST, Direction.UP, Direction.SOUTH);
                case EAST -> new MiningFrame(Direction.SOUTH, Direction.UP, Direction.EAST);
                case WEST -> new MiningFrame(Direction.NORTH, Direction.UP, Direction.WEST);
                case DOWN -> new MiningFrame(horizontalDirection.getClockWise(), horizontalDirection, Direction.DOWN);
                case UP -> new MiningFrame(horizontalDirection.getClockWise(), horizontalDirection.getOpposite(), Direction.UP);
            };
        }
    }
}
