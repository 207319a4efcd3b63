// Stand-in for Forge's Tags: the shared c: ore tags.
package net.minecraftforge.common;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public final class Tags {
    private Tags() {
    }

    /**
     * Only ore tags are defined here; Forge's Tags.Blocks has many more.
     */
    public static final class Blocks {
        public static final TagKey<Block> ORES = TagKey.create("c", "ores");
        public static final TagKey<Block> ORES_COAL = TagKey.create("c", "ores/coal");
        public static final TagKey<Block> ORES_COPPER = TagKey.create("c", "ores/copper");
        public static final TagKey<Block> ORES_DIAMOND = TagKey.create("c", "ores/diamond");
        public static final TagKey<Block> ORES_EMERALD = TagKey.create("c", "ores/emerald");
        public static final TagKey<Block> ORES_GOLD = TagKey.create("c", "ores/gold");
        public static final TagKey<Block> ORES_IRON = TagKey.create("c", "ores/iron");
        public static final TagKey<Block> ORES_LAPIS = TagKey.create("c", "ores/lapis");
        public static final TagKey<Block> ORES_NETHERITE_SCRAP = TagKey.create("c", "ores/netherite_scrap");
        public static final TagKey<Block> ORES_QUARTZ = TagKey.create("c", "ores/quartz");
        public static final TagKey<Block> ORES_REDSTONE = TagKey.create("c", "ores/redstone");

        private Blocks() {
        }
    }
}
