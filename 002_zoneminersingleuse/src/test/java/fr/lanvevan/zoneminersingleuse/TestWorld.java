package fr.lanvevan.zoneminersingleuse;

import fr.lanvevan.zoneminersingleuse.config.ZoneMinerClientConfig;
import fr.lanvevan.zoneminersingleuse.mining.MiningShape;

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
import net.neoforged.fml.ModContainer;

/**
 * A fresh server with one player facing north from (0.5, 64, 3.5) with a diamond pickaxe, the
 * client joined to it, no screen open and the saved custom shape reset to 1, 1, 1, 1, 1.
 */
final class TestWorld {
	/** This game version's keys are SDL scancodes. */
	static final int KEY_Y = 28;
	/**
	 * U is the key the examples use for the screen.
	 */
	static final int KEY_U = 24;

	final MinecraftServer server = new MinecraftServer();
	final ServerLevel level = server.overworld();
	final ServerPlayer player = new ServerPlayer(level, UUID.randomUUID());
	final Minecraft minecraft = Minecraft.getInstance();

	TestWorld() throws ReflectiveOperationException {
		ModContainer.load(ZoneMiner.class, ZoneMinerClient.class);
		server.getPlayerList().placeNewPlayer(player);
		// Leaves the last test's world first, as a player does between worlds.
		minecraft.leave();
		minecraft.tick();
		minecraft.join(player);
		// Minecraft is one shared instance, so the screen, overlay and saved shape left by an
		// earlier test are cleared here.
		minecraft.gui.setScreen(null);
		minecraft.gui.setOverlayMessage(null);
		ZoneMinerClientConfig.setCustomShape(new MiningShape(1, 1, 1, 1, 1));
		player.setPos(0.5, 64.0, 3.5);
		// Yaw 180 faces north, and eyes at about y 65.6 meet the block (0, 65, 0) first on a wall
		// at z 0.
		player.setRot(180.0F, 0.0F);
		player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.DIAMOND_PICKAXE));
	}

	/** Presses the mode key until the client shows the mode with this name; the tick sends it to the server. */
	TestWorld mode(String name) {
		// The overlay starts empty, so at least one press is made; four presses go round the whole
		// cycle, and an unknown name stops there without failing.
		for (int press = 0; press < 4 && !overlay().equals("Mining mode: " + name); press++) {
			minecraft.pressKey(KEY_Y);
			minecraft.tick();
		}
		minecraft.tick();
		return this;
	}

	String overlay() {
		return minecraft.gui.overlayMessage() == null ? "" : minecraft.gui.overlayMessage().getString();
	}

	void fill(int x1, int y1, int z1, int x2, int y2, int z2, Block block) {
		for (int x = x1; x <= x2; x++) {
			for (int y = y1; y <= y2; y++) {
				for (int z = z1; z <= z2; z++) {
					level.setBlockAndUpdate(new BlockPos(x, y, z), block.defaultBlockState());
				}
			}
		}
	}

	Block at(int x, int y, int z) {
		return level.getBlockState(new BlockPos(x, y, z)).getBlock();
	}

	/**
	 * Only x and z from -12 to 12 and y from 50 to 80 are counted.
	 */
	int count(Block block) {
		int count = 0;
		for (int x = -12; x <= 12; x++) {
			for (int y = 50; y <= 80; y++) {
				for (int z = -12; z <= 12; z++) {
					count += at(x, y, z) == block ? 1 : 0;
				}
			}
		}
		return count;
	}
}
