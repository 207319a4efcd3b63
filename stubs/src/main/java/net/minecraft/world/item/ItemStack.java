// Stand-in for Minecraft's ItemStack: a stack of one item with its wear.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;
import net.minecraft.tags.BlockTags;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    private final Item item;
    private int count;
    private int damage;

    public ItemStack(Item item) {
        this(item, 1);
    }

    private ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    public Item getItem() {
        // An empty stack gives null here, while the game gives Items.AIR.
        return isEmpty() ? null : item;
    }

    public ItemStack copy() {
        ItemStack copy = new ItemStack(item, count);
        copy.damage = damage;
        return copy;
    }

    public boolean isDamageableItem() {
        return !isEmpty() && item.maxDamage() > 0;
    }

    public int getDamageValue() {
        return damage;
    }

    public void setDamageValue(int damage) {
        // Only the lower bound is kept here; the game also caps damage at the maximum.
        this.damage = Math.max(0, damage);
    }

    /** Wears the stack outside creative; worn past its durability it breaks and the stack empties. */
    public void hurtAndBreak(int amount, Player player, InteractionHand hand) {
        if (!isDamageableItem() || player.isCreative()) {
            return;
        }
        damage += amount;
        if (damage >= item.maxDamage()) {
            // The whole stack empties here, while the game shrinks it by one.
            count = 0;
            damage = 0;
        }
    }

    public boolean isCorrectToolForDrops(BlockState state) {
        return !isEmpty() && item.mineable() != null && state.is(item.mineable());
    }

    public float getDestroySpeed(BlockState state) {
        return isCorrectToolForDrops(state) ? item.speed() : 1.0F;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) {
        return isEmpty() ? null : (T) item.component(type);
    }

    /** Forge's tool actions: axes strip. */
    public boolean canPerformAction(ToolAction action) {
        return !isEmpty() && action == ToolActions.AXE_STRIP && item.mineable() == BlockTags.MINEABLE_WITH_AXE;
    }

    @Override
    public String toString() {
        return isEmpty() ? "empty" : item + " (damage " + damage + "/" + item.maxDamage() + ")";
    }
}
