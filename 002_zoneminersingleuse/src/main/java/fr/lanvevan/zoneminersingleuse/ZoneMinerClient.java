/*
 * Client-only entry point that runs alongside ZoneMiner under the same mod id: it registers the
 * key mappings on the mod bus and the tick handler and block-outline preview on the game bus.
 */
package fr.lanvevan.zoneminersingleuse;

import fr.lanvevan.zoneminersingleuse.client.ZoneMinerClientEvents;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;

@Mod(value = ZoneMiner.MODID, dist = Dist.CLIENT)
public final class ZoneMinerClient {

	public ZoneMinerClient(IEventBus modEventBus, ModContainer container) {
		modEventBus.addListener(ZoneMinerClientEvents::registerKeyMappings);
		NeoForge.EVENT_BUS.addListener(ZoneMinerClientEvents::onClientTick);
		NeoForge.EVENT_BUS.addListener(ZoneMinerClientEvents::onExtractBlockOutline);
	}
}
