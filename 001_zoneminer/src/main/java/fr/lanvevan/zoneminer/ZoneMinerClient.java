/*
 * Client-side bootstrap that subscribes the key-mapping registration, per-tick input handling and
 * block-highlight rendering listeners. The mod constructor calls it only on the client.
 */
package fr.lanvevan.zoneminer;

import fr.lanvevan.zoneminer.client.ZoneMinerClientEvents;

import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderHighlightEvent;
import net.minecraftforge.event.TickEvent;

public final class ZoneMinerClient {
    private ZoneMinerClient() {
    }

    public static void init() {
        RegisterKeyMappingsEvent.BUS.addListener(ZoneMinerClientEvents::registerKeyMappings);
        TickEvent.ClientTickEvent.Post.BUS.addListener(ZoneMinerClientEvents::onClientTick);
        RenderHighlightEvent.Block.BUS.addListener(ZoneMinerClientEvents::onRenderHighlight);
    }
}
