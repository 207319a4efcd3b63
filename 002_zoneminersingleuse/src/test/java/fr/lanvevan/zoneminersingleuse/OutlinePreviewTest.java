/*
 * Checks the outlines the client draws when the player looks at the stone at (0, 65, 0), for two
 * modes. In 3x3 mode the mod outlines the other 26 blocks of a 3x3x3 cube reaching two blocks back
 * from the face, and the game keeps its own outline. In single mode stone gets no extra outline,
 * but an ore gets the rest of its vein outlined.
 */
package fr.lanvevan.zoneminersingleuse;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class OutlinePreviewTest {
	@Test
	void inThreeByThreeModeEveryTargetButTheLookedAtBlockIsOutlinedBesideTheGamesOwn() throws Exception {
		TestWorld world = new TestWorld().mode("3x3");
		world.fill(-3, 62, -5, 3, 68, 0, Blocks.STONE);
		Minecraft.Frame frame = world.minecraft.frame();

		Set<BlockPos> expected = new HashSet<>();
		for (int x = -1; x <= 1; x++) {
			for (int y = 64; y <= 66; y++) {
				for (int z = -2; z <= 0; z++) {
					expected.add(new BlockPos(x, y, z));
				}
			}
		}
		// The looked-at block is left out because the game's own outline covers it.
		expected.remove(new BlockPos(0, 65, 0));
		assertEquals(26, frame.outlines().size());
		assertEquals(expected, new HashSet<>(frame.outlines()));
		assertEquals(new BlockPos(0, 65, 0), frame.gameOutline());
	}

	@Test
	void singleModeOutlinesNothingExtraOnStoneAndTheWholeVeinOnAnOre() throws Exception {
		TestWorld world = new TestWorld().mode("Single block");
		world.fill(-3, 62, -5, 3, 68, 0, Blocks.STONE);
		Minecraft.Frame frame = world.minecraft.frame();
		assertEquals(List.of(), frame.outlines());
		assertEquals(new BlockPos(0, 65, 0), frame.gameOutline());

		world.fill(0, 65, 0, 0, 65, 0, Blocks.IRON_ORE);
		world.fill(1, 66, -1, 1, 66, -1, Blocks.DEEPSLATE_IRON_ORE);
		// The deepslate iron ore only touches the looked-at iron ore at a corner, yet it is
		// outlined, so the vein spans both ore kinds and corner neighbours.
		assertEquals(List.of(new BlockPos(1, 66, -1)), world.minecraft.frame().outlines());
	}
}
