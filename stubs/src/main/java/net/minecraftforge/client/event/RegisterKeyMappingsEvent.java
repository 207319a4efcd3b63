// Stand-in for Forge's RegisterKeyMappingsEvent: adds a mod's key mappings to the game's.
package net.minecraftforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.eventbus.api.bus.EventBus;

public final class RegisterKeyMappingsEvent {
    public static final EventBus<RegisterKeyMappingsEvent> BUS = new EventBus<>();

    /** A mapping's category must be registered first, as the game's controls list needs it. */
    public void register(KeyMapping mapping) {
        Minecraft minecraft = Minecraft.getInstance();
        if (!minecraft.keyCategories.contains(mapping.getCategory())) {
            throw new IllegalStateException("Unregistered key category for " + mapping.getName());
        }
        minecraft.keyMappings.add(mapping);
    }
}
