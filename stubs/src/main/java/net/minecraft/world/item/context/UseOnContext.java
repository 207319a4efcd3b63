// Stand-in for Minecraft's UseOnContext: who uses which hand on which block face.
package net.minecraft.world.item.context;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;

public record UseOnContext(Player player, InteractionHand hand, BlockHitResult hitResult) {
    public ItemStack getItemInHand() {
        return player.getItemInHand(hand);
    }
}
