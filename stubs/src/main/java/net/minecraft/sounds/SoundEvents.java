// Stand-in for Minecraft's SoundEvents: the sounds the mods play.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final SoundEvent AXE_STRIP = new SoundEvent(Identifier.fromNamespaceAndPath("minecraft", "item.axe.strip"));

    private SoundEvents() {
    }
}
