// Stand-in for Forge's RegisterKeyMappingsEvent: adds a mod's key mappings to the game's.
package net.minecraftforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.eventbus.api.bus.EventBus;

public final class RegisterKeyMappingsEvent {
    public static final EventBus<RegisterKeyMappingsEvent> BUS = new EventBus<>();

    public void register(KeyMapping mapping) {
        Minecraft.getInstance().registerKeyMapping(mapping);
    }
}
