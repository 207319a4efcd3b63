/*
 * Runs one shared scenario against an already loaded mod and prints what each step produced. It
 * builds a server with a player and a joined client, then steps the mode, reads the frame's
 * outlines, and breaks a block, counting what goes at once and what goes at the server tick's end.
 * Next it strips logs with an axe, opens the settings screen, raises a value and saves it, and
 * mines the custom shape. Each step reads the state the one before left, so the order matters. The
 * two entry points pass only the mod id and their game version's key codes.
 */
package fr.lanvevan.example;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The game's part of a run, on the stand-in: a small world with a server player and the client
 * joined to it, each job done once as a player would, and what came back printed.
 */
final class Example {
    private Example() {
    }

    /**
     * Runs every job once with a mod already loaded; keys are that game version's codes for Y, U
     * and Enter.
     */
    static void run(String modId, int cycleKey, int screenKey, int enterKey) throws Exception {
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.overworld();
        ServerPlayer player = new ServerPlayer(level, UUID.randomUUID());
        server.getPlayerList().placeNewPlayer(player);
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.join(player);

        // A stone wall north of the player, with dirt, bedrock and an iron vein running out of the
        // area into a coal ore.
        fill(level, -3, 61, -7, 3, 69, 0, Blocks.STONE);
        set(level, 1, 64, 0, Blocks.DIRT);
        set(level, -1, 66, 0, Blocks.BEDROCK);
        set(level, 2, 65, -2, Blocks.IRON_ORE);
        set(level, 3, 65, -2, Blocks.IRON_ORE);
        set(level, 4, 66, -2, Blocks.DEEPSLATE_IRON_ORE);
        set(level, 5, 66, -2, Blocks.COAL_ORE);
        player.setPos(0.5, 64.0, 3.5);
        player.setRot(180.0F, 0.0F);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.DIAMOND_PICKAXE));
        // This tick copies the new position, rotation and held item to the client player before
        // any key press or frame reads them.
        minecraft.tick();

        System.out.println("== " + modId + " loaded; mode key pressed twice");
        // Both presses stay queued until the tick, which handles them together and steps the mode
        // twice.
        minecraft.pressKey(cycleKey);
        minecraft.pressKey(cycleKey);
        minecraft.tick();
        System.out.println("overlay: " + minecraft.gui.overlayMessage().getString());

        // From eye height at z 3.5, facing north, the pick hits (0, 65, 0). The frame reports the
        // mod's outlines and whether the game's own outline stayed.
        Minecraft.Frame frame = minecraft.frame();
        // getFirst and getLast throw on an empty list, so this line assumes the mode outlines at
        // least one block.
        System.out.println("outline of the looked-at stone: " + frame.outlines().size() + " blocks from "
                + frame.outlines().getFirst() + " to " + frame.outlines().getLast() + "; game's own outline: " + frame.gameOutline());

        // Stone and both iron ores are summed so that vein blocks mined outside the area appear in
        // the same totals.
        int before = count(level, Blocks.STONE) + count(level, Blocks.IRON_ORE) + count(level, Blocks.DEEPSLATE_IRON_ORE);
        player.gameMode.destroyBlock(new BlockPos(0, 65, 0));
        int afterBreak = count(level, Blocks.STONE) + count(level, Blocks.IRON_ORE) + count(level, Blocks.DEEPSLATE_IRON_ORE);
        // Counting between the break and the tick separates what the break itself removed from
        // what goes when the tick ends.
        server.tick();
        int afterTick = count(level, Blocks.STONE) + count(level, Blocks.IRON_ORE) + count(level, Blocks.DEEPSLATE_IRON_ORE);
        // The leftover counts of dirt, bedrock and coal show which kinds of block the mining left
        // standing.
        System.out.println("break at (0, 65, 0): " + (before - afterBreak) + " block, then " + (afterBreak - afterTick)
                + " more at the tick's end; iron ores left " + (count(level, Blocks.IRON_ORE) + count(level, Blocks.DEEPSLATE_IRON_ORE))
                + ", coal ore left " + count(level, Blocks.COAL_ORE) + ", dirt left " + count(level, Blocks.DIRT)
                + ", bedrock left " + count(level, Blocks.BEDROCK));
        // Printed after the tick, so the stack includes whatever the mining did to it.
        System.out.println("pickaxe: " + player.getMainHandItem());

        // A 3x3 face of oak logs in front of stone, further east.
        fill(level, 9, 64, -1, 11, 66, -1, Blocks.STONE);
        // The logs stand at z 0 with stone behind them at z -1, so the stone count shows whether
        // stripping reached past the logs.
        fill(level, 9, 64, 0, 11, 66, 0, Blocks.OAK_LOG);
        player.setPos(10.5, 64.0, 3.5);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.IRON_AXE));
        // The cast holds only if pick returns a block hit. At x 10.5 the middle log's face is 2.5
        // blocks ahead of the eye.
        player.gameMode.useItemOn(InteractionHand.MAIN_HAND, (BlockHitResult) player.pick(player.blockInteractionRange(), 1.0F, false));
        // Counted before the tick, to separate the clicked log from any stripped at the tick's
        // end.
        System.out.println("axe click at (10, 65, 0): stripped " + count(level, Blocks.STRIPPED_OAK_LOG) + " log");
        server.tick();
        System.out.println("at the tick's end: stripped " + count(level, Blocks.STRIPPED_OAK_LOG) + " logs, oak logs left "
                + count(level, Blocks.OAK_LOG) + ", stone left " + count(level, Blocks.STONE) + ", strip sounds " + level.sounds().size());
        System.out.println("axe: " + player.getMainHandItem());

        System.out.println("== screen key pressed");
        // No screen is open, so the key clicks the matching mapping, and the tick lets the mod
        // react to it.
        minecraft.pressKey(screenKey);
        minecraft.tick();
        print(minecraft.frame().texts());
        // The left control's "+" button, then Enter.
        minecraft.click(170, 70);
        // With the screen open, Enter goes to the screen rather than to the key mappings.
        minecraft.pressKey(enterKey);
        System.out.println("after + on Left and Enter: screen " + minecraft.gui.screen() + ", overlay: " + minecraft.gui.overlayMessage().getString());
        // The path follows the game.dir property, falling back to run, so the printed file shows
        // what Enter saved.
        Path config = Path.of(System.getProperty("game.dir", "run"), "config", modId + "-client.toml");
        System.out.println(config + ":");
        System.out.println(Files.readString(config).strip());

        // The next client tick sends the saved shape; custom mode then mines it.
        minecraft.pressKey(cycleKey);
        minecraft.tick();
        System.out.println("overlay: " + minecraft.gui.overlayMessage().getString());
        // A fresh stone block further north, z -12 to -8, so the digging done earlier does not
        // change this count.
        fill(level, -3, 62, -12, 3, 68, -8, Blocks.STONE);
        player.setPos(0.5, 64.0, -4.5);
        // A new pickaxe replaces the axe, so the earlier break's wear plays no part here.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.DIAMOND_PICKAXE));
        // Stone is counted before the break, so the difference covers both the break and the tick.
        int stone = count(level, Blocks.STONE);
        player.gameMode.destroyBlock(new BlockPos(0, 65, -8));
        server.tick();
        System.out.println("break at (0, 65, -8): " + (stone - count(level, Blocks.STONE)) + " blocks");
    }

    /**
     * Prints each drawn text with its GUI position, one per line.
     */
    private static void print(List<net.minecraft.client.gui.GuiGraphicsExtractor.Text> texts) {
        for (net.minecraft.client.gui.GuiGraphicsExtractor.Text text : texts) {
            System.out.println("  (" + text.x() + ", " + text.y() + ") " + text.text());
        }
    }

    private static void set(ServerLevel level, int x, int y, int z, Block block) {
        // setBlockAndUpdate replaces whatever stood there, so a later fill or set overwrites
        // earlier blocks.
        level.setBlockAndUpdate(new BlockPos(x, y, z), block.defaultBlockState());
    }

    /**
     * Both bounds are inclusive, and a lower bound above its upper bound places nothing.
     */
    private static void fill(ServerLevel level, int x1, int y1, int z1, int x2, int y2, int z2, Block block) {
        for (int x = x1; x <= x2; x++) {
            for (int y = y1; y <= y2; y++) {
                for (int z = z1; z <= z2; z++) {
                    set(level, x, y, z, block);
                }
            }
        }
    }

    /**
     * Scans x -10 to 20, y 55 to 75 and z -12 to 5, which holds every block this run places. That
     * is 31 × 21 × 18 = 11718 lookups per call, and blocks outside the box are not counted.
     */
    private static int count(ServerLevel level, Block block) {
        int count = 0;
        for (int x = -10; x <= 20; x++) {
            for (int y = 55; y <= 75; y++) {
                for (int z = -12; z <= 5; z++) {
                    count += level.getBlockState(new BlockPos(x, y, z)).getBlock() == block ? 1 : 0;
                }
            }
        }
        return count;
    }
}
