// Stand-in for NeoForge's RegisterKeyMappingsEvent: adds a mod's key categories and mappings to the game's.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.neoforged.bus.api.Event;

public final class RegisterKeyMappingsEvent extends Event {
    public void registerCategory(KeyMapping.Category category) {
        Minecraft.getInstance().keyCategories.add(category);
    }

    /** A mapping's category must be registered first, as the game's controls list needs it. */
    public void register(KeyMapping mapping) {
        Minecraft minecraft = Minecraft.getInstance();
        if (!minecraft.keyCategories.contains(mapping.getCategory())) {
            throw new IllegalStateException("Unregistered key category for " + mapping.getName());
        }
        minecraft.keyMappings.add(mapping);
    }
}
