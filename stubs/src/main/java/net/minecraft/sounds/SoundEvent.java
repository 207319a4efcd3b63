// Stand-in for Minecraft's SoundEvent; value() serves the game versions that hand it out as a holder.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public record SoundEvent(Identifier location) {
    public SoundEvent value() {
        return this;
    }
}
