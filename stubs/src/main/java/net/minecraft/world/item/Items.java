// Stand-in for Minecraft's Items: the few vanilla items the runs need.
package net.minecraft.world.item;

import java.util.Map;

import net.minecraft.core.component.DataComponents;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.component.BlockTransformers;

/**
 * Only these two items exist in this stub.
 */
public final class Items {
    public static final Item DIAMOND_PICKAXE = new Item("diamond_pickaxe", 1561, BlockTags.MINEABLE_WITH_PICKAXE, 8.0F, Map.of());
    public static final Item IRON_AXE = new Item("iron_axe", 250, BlockTags.MINEABLE_WITH_AXE, 6.0F,
            Map.of(DataComponents.BLOCK_TRANSFORMER, BlockTransformers.AXE_TRANSFORMER));

    private Items() {
    }
}
