// Stand-in for Minecraft's Level: one dimension's blocks, held as a map of positions to states (missing is air).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create("minecraft", "overworld");

    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks;
    private final Random random = new Random();
    private final List<PlayedSound> sounds = new ArrayList<>();

    protected Level(ResourceKey<Level> dimension, Map<BlockPos, BlockState> blocks) {
        this.dimension = dimension;
        this.blocks = blocks;
    }

    /** A view that shows another level's blocks, as a client shows its server's. */
    protected Level(Level shown) {
        // Shares the map itself, so a write through either level shows in the other at once; a
        // Minecraft client keeps its own copy.
        this(shown.dimension, shown.blocks);
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        if (!hasChunkAt(pos)) {
            return false;
        }
        if (state.isAir()) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
        }
        return true;
    }

    /** Every position within the build height is loaded. */
    public boolean hasChunkAt(BlockPos pos) {
        return pos.getY() >= -64 && pos.getY() < 320;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public Random getRandom() {
        return random;
    }

    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new PlayedSound(sound, pos));
    }

    /** What was played and where; nothing is heard. */
    public List<PlayedSound> sounds() {
        return sounds;
    }

    public record PlayedSound(SoundEvent sound, BlockPos pos) {
    }
}
