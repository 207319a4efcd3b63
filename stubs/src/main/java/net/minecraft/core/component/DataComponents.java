// Stand-in for Minecraft's DataComponents: the item component kinds the mods read.
package net.minecraft.core.component;

import net.minecraft.core.Holder;

public final class DataComponents {
    public static final DataComponentType<Holder<BlockTransformer>> BLOCK_TRANSFORMER = new DataComponentType<>("block_transformer");

    private DataComponents() {
    }
}
