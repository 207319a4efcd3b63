// Stand-in for Minecraft's BlockTags: the tags that tell which tool mines a block.
package net.minecraft.tags;

import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> MINEABLE_WITH_PICKAXE = TagKey.create("minecraft", "mineable/pickaxe");
    public static final TagKey<Block> MINEABLE_WITH_AXE = TagKey.create("minecraft", "mineable/axe");
    public static final TagKey<Block> MINEABLE_WITH_SHOVEL = TagKey.create("minecraft", "mineable/shovel");

    private BlockTags() {
    }
}
