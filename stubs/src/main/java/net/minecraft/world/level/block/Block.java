// Stand-in for Minecraft's Block: a kind of block with its hardness, tool rule, tags and stripped form.
package net.minecraft.world.level.block;

import java.util.Set;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final String id;
    private final float destroySpeed;
    private final boolean requiresTool;
    private final Block stripped;
    private final Set<TagKey<Block>> tags;
    private final BlockState defaultState = new BlockState(this);

    /** A negative destroy speed makes the block unbreakable. */
    @SafeVarargs
    public Block(String id, float destroySpeed, boolean requiresTool, Block stripped, TagKey<Block>... tags) {
        this.id = id;
        this.destroySpeed = destroySpeed;
        this.requiresTool = requiresTool;
        this.stripped = stripped;
        this.tags = Set.of(tags);
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    public float destroySpeed() {
        return destroySpeed;
    }

    public boolean requiresTool() {
        return requiresTool;
    }

    /** What an axe turns this block into, or null. */
    public Block stripped() {
        return stripped;
    }

    public Set<TagKey<Block>> tags() {
        return tags;
    }

    @Override
    public String toString() {
        return id;
    }
}
