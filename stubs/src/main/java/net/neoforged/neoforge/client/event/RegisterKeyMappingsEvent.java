// Stand-in for NeoForge's RegisterKeyMappingsEvent: adds a mod's key categories and mappings to the game's.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.neoforged.bus.api.Event;

public final class RegisterKeyMappingsEvent extends Event {
    public void registerCategory(KeyMapping.Category category) {
        Minecraft.getInstance().keyCategories.add(category);
    }

    public void register(KeyMapping mapping) {
        Minecraft.getInstance().registerKeyMapping(mapping);
    }
}
