// Stand-in for NeoForge's Tags: the same c: ore tags as Forge names.
package net.neoforged.neoforge.common;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public final class Tags {
    private Tags() {
    }

    public static final class Blocks {
        public static final TagKey<Block> ORES = net.minecraftforge.common.Tags.Blocks.ORES;
        public static final TagKey<Block> ORES_COAL = net.minecraftforge.common.Tags.Blocks.ORES_COAL;
        public static final TagKey<Block> ORES_COPPER = net.minecraftforge.common.Tags.Blocks.ORES_COPPER;
        public static final TagKey<Block> ORES_DIAMOND = net.minecraftforge.common.Tags.Blocks.ORES_DIAMOND;
        public static final TagKey<Block> ORES_EMERALD = net.minecraftforge.common.Tags.Blocks.ORES_EMERALD;
        public static final TagKey<Block> ORES_GOLD = net.minecraftforge.common.Tags.Blocks.ORES_GOLD;
        public static final TagKey<Block> ORES_IRON = net.minecraftforge.common.Tags.Blocks.ORES_IRON;
        public static final TagKey<Block> ORES_LAPIS = net.minecraftforge.common.Tags.Blocks.ORES_LAPIS;
        public static final TagKey<Block> ORES_NETHERITE_SCRAP = net.minecraftforge.common.Tags.Blocks.ORES_NETHERITE_SCRAP;
        public static final TagKey<Block> ORES_QUARTZ = net.minecraftforge.common.Tags.Blocks.ORES_QUARTZ;
        public static final TagKey<Block> ORES_REDSTONE = net.minecraftforge.common.Tags.Blocks.ORES_REDSTONE;

        private Blocks() {
        }
    }
}
