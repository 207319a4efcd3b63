/*
 * Sets up the common side of the mod: it registers the client config spec, hooks network payload
 * registration onto the mod bus, and attaches the mining and stripping handlers to the game event
 * bus for right-clicks, server ticks, logouts and block breaks. Block breaks are bound by
 * reflection, so one lambda forwards whichever break event class the loader has to the mining
 * handler. If neither class is found, construction fails.
 */
package fr.lanvevan.zoneminersingleuse;

import com.mojang.logging.LogUtils;

import fr.lanvevan.zoneminersingleuse.config.ZoneMinerClientConfig;
import fr.lanvevan.zoneminersingleuse.mining.AreaMiningHandler;
import fr.lanvevan.zoneminersingleuse.mining.AreaStrippingHandler;
import fr.lanvevan.zoneminersingleuse.network.ZoneMinerNetworking;

import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;

import org.slf4j.Logger;

@Mod(ZoneMiner.MODID)
public final class ZoneMiner {

	public static final String MODID = "zoneminer_singleuse";
	public static final Logger LOGGER = LogUtils.getLogger();

	@SuppressWarnings("deprecation")
	public ZoneMiner(IEventBus modEventBus, ModContainer modContainer) {
		modContainer.registerConfig(ModConfig.Type.CLIENT, ZoneMinerClientConfig.SPEC);

		modEventBus.addListener(ZoneMinerNetworking::registerPayloads);

		registerBreakListener();
		NeoForge.EVENT_BUS.addListener(AreaStrippingHandler::onRightClickBlock);
		NeoForge.EVENT_BUS.addListener(AreaMiningHandler::onServerTick);
		NeoForge.EVENT_BUS.addListener(AreaMiningHandler::onPlayerLogout);
		NeoForge.EVENT_BUS.addListener(AreaStrippingHandler::onServerTick);
		NeoForge.EVENT_BUS.addListener(AreaStrippingHandler::onPlayerLogout);
	}

	// The block break event class differs between NeoForge versions, so use whichever one is present.
	private static void registerBreakListener() {
		// The newer class name is tried first and the || stops at the first success, so exactly
		// one break listener is added and a break is never handled twice.
		if (tryRegisterBreakListener("net.neoforged.neoforge.event.level.block.BreakBlockEvent")
				|| tryRegisterBreakListener("net.neoforged.neoforge.event.level.BlockEvent$BreakEvent")) {
			return;
		}

		throw new IllegalStateException("No supported block break event found for Zone Miner Single Use.");
	}

	@SuppressWarnings("unchecked")
	private static boolean tryRegisterBreakListener(String eventClassName) {
		try {
			// Passing false loads the class without running its static initializer; a missing
			// class gives ClassNotFoundException and a false result.
			Class<?> eventClass = Class.forName(eventClassName, false, ZoneMiner.class.getClassLoader());
			// The cast lets one lambda serve either break event class; both are treated as a
			// BlockEvent when passed to the mining handler.
			NeoForge.EVENT_BUS.addListener((Class<Event>) eventClass, event -> AreaMiningHandler.onBlockEvent((BlockEvent) event));
			return true;
		} catch (ClassNotFoundException ignored) {
			return false;
		}
	}
}
