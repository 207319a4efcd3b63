/*
 * Checks server-side area mining. A break made through the player's game mode removes only the
 * origin at once. The rest of the area is broken at the end of the next server tick, following the
 * synced mode or custom shape and turned by the hit face and the player's view. Other tests cover
 * blocks the tool cannot break, creative mode, ore veins, a first break that is undone, and one
 * point of tool wear per block. Each test starts from a fresh TestWorld, whose player stands at
 * (0.5, 64, 3.5) facing north with a diamond pickaxe.
 */
package fr.lanvevan.zoneminer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.lanvevan.zoneminer.mining.AreaMiningHandler;
import fr.lanvevan.zoneminer.mining.MiningMode;
import fr.lanvevan.zoneminer.mining.MiningShape;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class AreaMiningTest {
    /**
     * The block the default player looks at. The 3x3 area behind it spans x -1..1, y 64..66 and z
     * -2..0.
     */
    private static final BlockPos WALL = new BlockPos(0, 65, 0);

    @Test
    void breakingInThreeByThreeModeMinesTheCubeIntoTheWallAtTheTicksEnd() throws Exception {
        TestWorld world = new TestWorld().mode("3x3");
        // This fills 7 x 7 x 6 = 294 stone, so blocks just outside the 3x3x3 cube can be checked
        // as still standing.
        world.fill(-3, 62, -5, 3, 68, 0, Blocks.STONE);
        int stone = world.count(Blocks.STONE);

        world.player.gameMode.destroyBlock(WALL);
        // Right after the break only the origin is gone; the rest of the area waits for the tick.
        assertEquals(stone - 1, world.count(Blocks.STONE));
        world.server.tick();

        // The tick removes the other 26 blocks of the cube. (0, 65, -3) lies one past the depth
        // and (2, 65, 0) one past the side, so both stay.
        assertEquals(stone - 27, world.count(Blocks.STONE));
        assertEquals(Blocks.AIR, world.at(-1, 64, -2));
        assertEquals(Blocks.AIR, world.at(1, 66, 0));
        assertEquals(Blocks.STONE, world.at(0, 65, -3));
        assertEquals(Blocks.STONE, world.at(2, 65, 0));
        // Each of the 27 mined blocks adds one point of damage.
        assertEquals(27, world.player.getMainHandItem().getDamageValue());
    }

    @Test
    void theAreaFollowsTheHitSideFaceWithLeftAndUpAsThePlayerSeesThem() throws Exception {
        TestWorld world = new TestWorld();
        // The shape fields go left, right, up, down, depth. Here that is 2 + 0 + 1 wide, 1 + 0 + 1
        // tall and 1 deep, so 3 x 2 x 1 = 6 blocks.
        AreaMiningHandler.updatePlayerState(world.player, MiningMode.CUSTOM, new MiningShape(2, 0, 1, 0, 1));
        world.fill(-3, 62, -3, 0, 68, 3, Blocks.STONE);
        // Looking west at the east face: left is south.
        world.player.setPos(3.5, 64.0, 0.5);
        world.player.setRot(90.0F, 0.0F);
        world.player.gameMode.destroyBlock(WALL);
        world.server.tick();

        // 4 x 7 x 7 = 196 stone minus the 6 mined. Left reaches z = 2 and up reaches y = 66;
        // nothing goes right, down or deeper.
        assertEquals(4 * 7 * 7 - 6, world.count(Blocks.STONE));
        assertEquals(Blocks.AIR, world.at(0, 66, 2));
        assertEquals(Blocks.STONE, world.at(0, 65, -1));
        assertEquals(Blocks.STONE, world.at(0, 64, 0));
        assertEquals(Blocks.STONE, world.at(-1, 65, 0));
    }

    @Test
    void aRayHittingTheTopFaceMinesDownwardsWithUpPointingWhereThePlayerFaces() throws Exception {
        TestWorld world = new TestWorld();
        // Left 0, right 1, up 1, down 0 and depth 2 give a 2 x 2 x 2 area of 8 blocks.
        AreaMiningHandler.updatePlayerState(world.player, MiningMode.CUSTOM, new MiningShape(0, 1, 1, 0, 2));
        world.fill(-3, 60, -3, 3, 63, 6, Blocks.STONE);
        // Facing north, looking 40 degrees down: the look is nearer horizontal, the ray hits (0, 63, 1) from above.
        world.player.setRot(180.0F, 40.0F);
        world.player.gameMode.destroyBlock(new BlockPos(0, 63, 1));
        world.server.tick();

        // 280 stone minus 8. Depth runs down to y = 62, up points north to z = 0 and right points
        // east to x = 1. So (-1, 63, 1) to the west, (0, 63, 2) to the south and (0, 61, 1) below
        // the depth all stay.
        assertEquals(7 * 4 * 10 - 8, world.count(Blocks.STONE));
        assertEquals(Blocks.AIR, world.at(1, 62, 0));
        assertEquals(Blocks.STONE, world.at(-1, 63, 1));
        assertEquals(Blocks.STONE, world.at(0, 63, 2));
        assertEquals(Blocks.STONE, world.at(0, 61, 1));
    }

    @Test
    void whatTheToolCannotBreakStaysAndCreativeBreaksAllButUnbreakable() throws Exception {
        TestWorld world = new TestWorld().mode("3x3");
        // Only the face at z = 0 is filled, so the deeper layers of the area are air and every
        // check concerns these nine positions.
        world.fill(-1, 64, 0, 1, 66, 0, Blocks.STONE);
        world.fill(1, 64, 0, 1, 64, 0, Blocks.DIRT);
        world.fill(-1, 64, 0, -1, 64, 0, Blocks.BEDROCK);
        world.fill(0, 66, 0, 0, 66, 0, Blocks.WATER);
        world.player.gameMode.destroyBlock(WALL);
        world.server.tick();
        // In survival with the pickaxe, all the stone breaks while the dirt, bedrock and water
        // keep their places.
        assertEquals(0, world.count(Blocks.STONE));
        assertEquals(Blocks.DIRT, world.at(1, 64, 0));
        assertEquals(Blocks.BEDROCK, world.at(-1, 64, 0));
        assertEquals(Blocks.WATER, world.at(0, 66, 0));

        world.player.setCreative(true);
        // Refilling with dirt also covers the mined origin and the water spot. In creative every
        // dirt block breaks and only the bedrock remains.
        world.fill(-1, 64, 0, 1, 66, 0, Blocks.DIRT);
        world.fill(-1, 64, 0, -1, 64, 0, Blocks.BEDROCK);
        world.player.gameMode.destroyBlock(WALL);
        world.server.tick();
        assertEquals(0, world.count(Blocks.DIRT));
        assertEquals(1, world.count(Blocks.BEDROCK));
    }

    @Test
    void anOreBreaksItsConnectedVeinOfTheSameFamilyUpTo128Blocks() throws Exception {
        TestWorld world = new TestWorld().mode("Single block");
        // The origin ore touches (1, 66, -1) diagonally, which in turn touches a deepslate iron
        // ore. Coal sits beside the deepslate, and a lone iron ore at x = 5 touches none of them.
        world.fill(0, 65, 0, 0, 65, 0, Blocks.IRON_ORE);
        world.fill(1, 66, -1, 1, 66, -1, Blocks.IRON_ORE);
        world.fill(2, 67, -2, 2, 67, -2, Blocks.DEEPSLATE_IRON_ORE);
        world.fill(3, 67, -2, 3, 67, -2, Blocks.COAL_ORE);
        world.fill(5, 65, 0, 5, 65, 0, Blocks.IRON_ORE);
        world.player.gameMode.destroyBlock(WALL);
        world.server.tick();
        // The vein follows diagonals and includes the deepslate variant but not the coal. The
        // unconnected ore at x = 5 is the only iron ore left.
        assertEquals(Blocks.AIR, world.at(2, 67, -2));
        assertEquals(1, world.count(Blocks.IRON_ORE));
        assertEquals(1, world.count(Blocks.COAL_ORE));

        // A 6 x 6 x 6 block of 216 iron ore includes the origin. With the lone ore that makes 217,
        // and breaking at most 128 leaves 89.
        world.fill(-5, 60, -5, 0, 65, 0, Blocks.IRON_ORE);
        world.player.gameMode.destroyBlock(WALL);
        world.server.tick();
        assertEquals(216 + 1 - 128, world.count(Blocks.IRON_ORE));
    }

    @Test
    void nothingMoreBreaksWhenTheFirstBreakWasUndoneBeforeTheTicksEnd() throws Exception {
        TestWorld world = new TestWorld().mode("3x3");
        world.fill(-1, 64, -2, 1, 66, 0, Blocks.STONE);
        world.player.gameMode.destroyBlock(WALL);
        // Putting the origin back before the tick cancels the queued area, so all 27 stone remain.
        world.level.setBlockAndUpdate(WALL, Blocks.STONE.defaultBlockState());
        world.server.tick();
        assertEquals(27, world.count(Blocks.STONE));
    }

    @Test
    void eachBlockWearsThePickaxeAndAToolThatBreaksStopsTheRest() throws Exception {
        TestWorld world = new TestWorld().mode("3x3");
        world.fill(-1, 64, -2, 1, 66, 0, Blocks.STONE);
        // From damage 1561 - 3 the pickaxe lasts three blocks. The origin and two more break, then
        // it is used up and the other 24 stay.
        world.player.getMainHandItem().setDamageValue(1561 - 3);
        world.player.gameMode.destroyBlock(WALL);
        world.server.tick();
        assertEquals(27 - 3, world.count(Blocks.STONE));
        assertTrue(world.player.getMainHandItem().isEmpty());
    }
}
