// Stand-in for Minecraft's LiquidBlock: a fluid source block such as water.
package net.minecraft.world.level.block;

public class LiquidBlock extends Block {
    public LiquidBlock(String id) {
        super(id, 100.0F, false, null);
    }
}
