/*
 * Checks area stripping with one wear per click. An axe click strips the clicked log at once, and
 * the rest of the mode's logs are stripped at the end of the next server tick, each with the strip
 * sound. Nothing extra is stripped after an undone click, without an axe, or in single mode. A log
 * whose right-click event is cancelled stays as it is.
 */
package fr.lanvevan.zoneminersingleuse;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.Test;

class AreaStrippingTest {
	/** A 3x3 face of oak logs at z = 0 with stone behind and a stripped log in it; the player holds an axe. */
	private static TestWorld logs(String mode) throws Exception {
		TestWorld world = new TestWorld().mode(mode);
		world.fill(-1, 64, -1, 1, 66, -1, Blocks.STONE);
		world.fill(-1, 64, 0, 1, 66, 0, Blocks.OAK_LOG);
		world.fill(1, 66, 0, 1, 66, 0, Blocks.STRIPPED_OAK_LOG);
		world.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.IRON_AXE));
		return world;
	}

	private static void click(TestWorld world) {
		// The hit comes from the player's 4.5-block pick, which lands on the log at (0, 65, 0)
		// from the default place.
		world.player.gameMode.useItemOn(InteractionHand.MAIN_HAND, (BlockHitResult) world.player.pick(4.5, 1.0F, false));
	}

	@Test
	void anAxeClickStripsTheLogsOfTheAreaAtTheTicksEndEachWithSoundForOneWear() throws Exception {
		TestWorld world = logs("3x3");
		click(world);
		// The pre-stripped log and the clicked one are counted here; the rest waits for the tick.
		assertEquals(2, world.count(Blocks.STRIPPED_OAK_LOG));
		world.server.tick();

		assertEquals(9, world.count(Blocks.STRIPPED_OAK_LOG));
		// The stone layer behind stays, since only the one-deep face is stripped.
		assertEquals(9, world.count(Blocks.STONE));
		// One sound for each newly stripped log, the clicked one included: 9 minus the one already
		// stripped.
		assertEquals(8, world.level.sounds().stream().filter(sound -> sound.sound() == SoundEvents.AXE_STRIP).count());
		// The whole click costs the axe a single point of wear.
		assertEquals(1, world.player.getMainHandItem().getDamageValue());
	}

	@Test
	void nothingMoreIsStrippedAfterAnUndoneClickWithoutAnAxeOrInSingleMode() throws Exception {
		TestWorld world = logs("3x3");
		click(world);
		// Undoing the clicked log before the tick stops the area, so only the pre-stripped log is
		// left.
		world.level.setBlockAndUpdate(new BlockPos(0, 65, 0), Blocks.OAK_LOG.defaultBlockState());
		world.server.tick();
		assertEquals(1, world.count(Blocks.STRIPPED_OAK_LOG));

		world.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.DIAMOND_PICKAXE));
		click(world);
		world.server.tick();
		assertEquals(1, world.count(Blocks.STRIPPED_OAK_LOG));

		world = logs("Single block");
		click(world);
		world.server.tick();
		assertEquals(2, world.count(Blocks.STRIPPED_OAK_LOG));
	}

	@Test
	void anExtraLogWhoseRightClickProtectionRefusesStaysUnstripped() throws Exception {
		TestWorld world = logs("3x3");
		// Protected ground at x = 1, refused as a protection listener refuses a click there.
		NeoForge.EVENT_BUS.addListener(PlayerInteractEvent.RightClickBlock.class, event -> event.setCanceled(event.getEntity() == world.player && event.getPos().getX() == 1));
		click(world);
		world.server.tick();
		assertEquals(7, world.count(Blocks.STRIPPED_OAK_LOG));
	}
}
