/*
 * Checks what loading the mod sets up. The client config file holds its custom_area section, and
 * two key mappings carry the mod's key prefix. A break event posted straight on the bus makes the
 * next server tick mine the rest of the 3x3 area. Posting the event by hand, instead of breaking
 * through the game mode, shows that the mod's own listener is registered.
 */
package fr.lanvevan.zoneminer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.lanvevan.zoneminer.mining.AreaMiningHandler;
import fr.lanvevan.zoneminer.mining.MiningMode;
import fr.lanvevan.zoneminer.mining.MiningShape;

import java.nio.file.Files;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.fml.config.ModConfig;

import org.junit.jupiter.api.Test;

class LoadingTest {
    @Test
    void loadedModRegistersItsConfigKeysAndListeners() throws Exception {
        TestWorld world = new TestWorld();
        assertTrue(Files.readString(ForgeConfigSpec.file(ZoneMiner.MODID, ModConfig.Type.CLIENT)).contains("[custom_area]"));
        assertEquals(2, world.minecraft.keyMappings.stream().filter(key -> key.getName().startsWith("key.zoneminer.")).count());

        world.fill(-1, 64, -2, 1, 66, 0, Blocks.STONE);
        AreaMiningHandler.updatePlayerState(world.player, MiningMode.THREE_BY_THREE, new MiningShape(1, 1, 1, 1, 1));
        BlockPos origin = new BlockPos(0, 65, 0);
        BlockEvent.BreakEvent.BUS.post(new BlockEvent.BreakEvent(world.level, origin, Blocks.STONE.defaultBlockState(), world.player));
        // The origin is set to air by hand, because the queued area is only mined when the origin
        // is gone by the tick's end.
        world.level.setBlockAndUpdate(origin, Blocks.AIR.defaultBlockState());
        world.server.tick();
        assertEquals(0, world.count(Blocks.STONE));
    }
}
