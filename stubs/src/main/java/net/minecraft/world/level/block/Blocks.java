// Stand-in for Minecraft's Blocks: the few vanilla blocks the runs need, with their vanilla tags.
package net.minecraft.world.level.block;

import net.minecraft.tags.BlockTags;
import net.minecraftforge.common.Tags;

public final class Blocks {
    public static final Block AIR = new Block("air", 0.0F, false, null);
    public static final Block STONE = new Block("stone", 1.5F, true, null, BlockTags.MINEABLE_WITH_PICKAXE);
    public static final Block DIRT = new Block("dirt", 0.5F, false, null, BlockTags.MINEABLE_WITH_SHOVEL);
    public static final Block BEDROCK = new Block("bedrock", -1.0F, false, null);
    public static final Block WATER = new LiquidBlock("water");
    public static final Block COAL_ORE = new Block("coal_ore", 3.0F, true, null,
            BlockTags.MINEABLE_WITH_PICKAXE, Tags.Blocks.ORES, Tags.Blocks.ORES_COAL);
    /**
     * No tool tier is kept here: unlike the game, iron ore lacks minecraft:needs_stone_tool, so
     * any pickaxe counts.
     */
    public static final Block IRON_ORE = new Block("iron_ore", 3.0F, true, null,
            BlockTags.MINEABLE_WITH_PICKAXE, Tags.Blocks.ORES, Tags.Blocks.ORES_IRON);
    public static final Block DEEPSLATE_IRON_ORE = new Block("deepslate_iron_ore", 4.5F, true, null,
            BlockTags.MINEABLE_WITH_PICKAXE, Tags.Blocks.ORES, Tags.Blocks.ORES_IRON);
    public static final Block STRIPPED_OAK_LOG = new Block("stripped_oak_log", 2.0F, false, null, BlockTags.MINEABLE_WITH_AXE);
    public static final Block OAK_LOG = new Block("oak_log", 2.0F, false, STRIPPED_OAK_LOG, BlockTags.MINEABLE_WITH_AXE);

    private Blocks() {
    }
}
