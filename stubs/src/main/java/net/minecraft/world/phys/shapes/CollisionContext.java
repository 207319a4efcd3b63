// Stand-in for Minecraft's CollisionContext: the entity a shape is asked for.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.player.Player;

public record CollisionContext(Player entity) {
    public static CollisionContext of(Player entity) {
        return new CollisionContext(entity);
    }
}
