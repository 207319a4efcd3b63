/*
 * Bootstraps the mod. The constructor registers the client config spec, initialises networking,
 * and attaches the area mining and area stripping handlers to the event buses. Both handlers
 * listen for server ticks and player logouts, mining reacts to block breaks, and stripping reacts
 * to right-clicks on blocks. Client-only setup runs last, and only on a physical client.
 */
package fr.lanvevan.zoneminer;

import com.mojang.logging.LogUtils;

import fr.lanvevan.zoneminer.config.ZoneMinerClientConfig;
import fr.lanvevan.zoneminer.mining.AreaMiningHandler;
import fr.lanvevan.zoneminer.mining.AreaStrippingHandler;
import fr.lanvevan.zoneminer.network.ZoneMinerNetworking;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.slf4j.Logger;

@Mod(ZoneMiner.MODID)
public final class ZoneMiner {
    public static final String MODID = "zoneminer";
    public static final Logger LOGGER = LogUtils.getLogger();

    public ZoneMiner(FMLJavaModLoadingContext context) {
        context.registerConfig(ModConfig.Type.CLIENT, ZoneMinerClientConfig.SPEC);

        // Networking is set up before any handler is registered, so payloads can be exchanged once
        // events start arriving.
        ZoneMinerNetworking.init();

        BlockEvent.BreakEvent.BUS.addListener(AreaMiningHandler::onBlockBreak);
        PlayerInteractEvent.RightClickBlock.BUS.addListener(AreaStrippingHandler::onRightClickBlock);

        TickEvent.ServerTickEvent.Post.BUS.addListener(AreaMiningHandler::onServerTick);
        PlayerEvent.PlayerLoggedOutEvent.BUS.addListener(AreaMiningHandler::onPlayerLogout);

        TickEvent.ServerTickEvent.Post.BUS.addListener(AreaStrippingHandler::onServerTick);
        PlayerEvent.PlayerLoggedOutEvent.BUS.addListener(AreaStrippingHandler::onPlayerLogout);

        // Checking the physical side keeps client-only classes such as screens and key mappings
        // from being loaded on a dedicated server.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            ZoneMinerClient.init();
        }
    }
}
