/*
 * Checks that loading the mod gives its client config a custom_area section and registers exactly
 * two key mappings under the key.zoneminer_singleuse. prefix. It then checks the block-break
 * listener: a break event is posted for the looked-at stone at (0, 65, 0) in 3x3 mode, and after
 * the server tick none of the 27 placed stones may be left.
 */
package fr.lanvevan.zoneminersingleuse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.lanvevan.zoneminersingleuse.mining.AreaMiningHandler;
import fr.lanvevan.zoneminersingleuse.mining.MiningMode;
import fr.lanvevan.zoneminersingleuse.mining.MiningShape;

import java.nio.file.Files;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.ForgeConfigSpec;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;

import org.junit.jupiter.api.Test;

class LoadingTest {
	@Test
	void loadedModRegistersItsConfigKeysAndListeners() throws Exception {
		TestWorld world = new TestWorld();
		assertTrue(Files.readString(ForgeConfigSpec.file(ZoneMiner.MODID, ModConfig.Type.CLIENT)).contains("[custom_area]"));
		assertEquals(2, world.minecraft.keyMappings.stream().filter(key -> key.getName().startsWith("key.zoneminer_singleuse.")).count());

		world.fill(-1, 64, -2, 1, 66, 0, Blocks.STONE);
		// Sets mode and shape directly on the server side, skipping the key press and client tick
		// that the other tests use.
		AreaMiningHandler.updatePlayerState(world.player, MiningMode.THREE_BY_THREE, new MiningShape(1, 1, 1, 1, 1));
		BlockPos origin = new BlockPos(0, 65, 0);
		NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(world.level, origin, Blocks.STONE.defaultBlockState(), world.player));
		// Only the event is posted here, so the test removes the origin itself, as a finished
		// break would.
		world.level.setBlockAndUpdate(origin, Blocks.AIR.defaultBlockState());
		world.server.tick();
		assertEquals(0, world.count(Blocks.STONE));
	}
}
