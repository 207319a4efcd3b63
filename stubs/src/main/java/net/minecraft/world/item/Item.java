// Stand-in for Minecraft's Item: a kind of item, with its durability, the blocks it mines and its components.
package net.minecraft.world.item;

import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public class Item {
    private final String id;
    private final int maxDamage;
    private final TagKey<Block> mineable;
    private final float speed;
    private final Map<DataComponentType<?>, Object> components;

    public Item(String id, int maxDamage, TagKey<Block> mineable, float speed, Map<DataComponentType<?>, Object> components) {
        this.id = id;
        this.maxDamage = maxDamage;
        this.mineable = mineable;
        this.speed = speed;
        this.components = components;
    }

    public int maxDamage() {
        return maxDamage;
    }

    /** The tag of the blocks this tool is made for, or null for an item that is no tool. */
    public TagKey<Block> mineable() {
        return mineable;
    }

    public float speed() {
        return speed;
    }

    public Object component(DataComponentType<?> type) {
        return components.get(type);
    }

    @Override
    public String toString() {
        return id;
    }
}
