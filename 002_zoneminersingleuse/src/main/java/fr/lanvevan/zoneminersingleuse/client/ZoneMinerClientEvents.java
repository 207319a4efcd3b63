/*
 * Handles the client side of mining settings. Each client tick drains presses of two key mappings,
 * one cycling the mining mode and one opening the custom area screen. It then sends the mode and
 * the clamped custom shape to the server, but only when they differ from what was last sent.
 * Before the block outline is drawn, it asks MiningAreaCalculator which blocks the current mode
 * would break from the targeted block and outlines each of them except that block. State is
 * static, so the chosen mode persists across worlds while the sync record resets whenever there is
 * no player.
 */
package fr.lanvevan.zoneminersingleuse.client;

import fr.lanvevan.zoneminersingleuse.ZoneMiner;
import fr.lanvevan.zoneminersingleuse.config.ZoneMinerClientConfig;
import fr.lanvevan.zoneminersingleuse.mining.MiningAreaCalculator;
import fr.lanvevan.zoneminersingleuse.mining.MiningMode;
import fr.lanvevan.zoneminersingleuse.mining.MiningShape;
import fr.lanvevan.zoneminersingleuse.mining.PlayerMiningState;
import fr.lanvevan.zoneminersingleuse.network.MiningSettingsPayload;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ARGB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ExtractBlockOutlineRenderStateEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

public final class ZoneMinerClientEvents {

	private static final KeyMapping.Category KEY_CATEGORY =
			new KeyMapping.Category(Identifier.fromNamespaceAndPath(ZoneMiner.MODID, "controls"));

	private static final KeyMapping CYCLE_MODE = new KeyMapping(
			"key.zoneminer_singleuse.cycle_mode",
			28,
			KEY_CATEGORY);

	private static final KeyMapping OPEN_CUSTOM_CONFIG = new KeyMapping(
			"key.zoneminer_singleuse.open_custom_config",
			24,
			KEY_CATEGORY);

	/**
	 * Only the cycle key changes this; it is not reset on leaving a world.
	 */
	private static MiningMode currentMode = MiningMode.SINGLE;
	private static MiningMode lastSyncedMode;
	private static MiningShape lastSyncedShape;

	private ZoneMinerClientEvents() {
	}

	public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
		event.registerCategory(KEY_CATEGORY);
		event.register(CYCLE_MODE);
		event.register(OPEN_CUSTOM_CONFIG);
	}

	public static void onClientTick(ClientTickEvent.Post event) {
		Minecraft minecraft = Minecraft.getInstance();
		if (minecraft.player == null) {
			// Forgetting what was sent makes syncState resend once a player exists again, so a
			// server joined later still receives the settings.
			lastSyncedMode = null;
			lastSyncedShape = null;
			return;
		}

		// consumeClick returns true once per queued press, so two presses in one tick advance the
		// mode twice, each with its own message.
		while (CYCLE_MODE.consumeClick()) {
			currentMode = currentMode.next();
			minecraft.player.sendOverlayMessage(Component.translatable(
					"message.zoneminer_singleuse.mode_changed",
					currentMode.displayName()));
		}

		while (OPEN_CUSTOM_CONFIG.consumeClick()) {
			// The key is ignored while this screen is already open, so the screen is not stacked
			// onto itself; any other open screen becomes the parent to return to.
			if (!(minecraft.gui.screen() instanceof CustomAreaConfigScreen)) {
				minecraft.gui.setScreen(new CustomAreaConfigScreen(minecraft.gui.screen()));
			}
		}

		syncState();
	}

	public static void onExtractBlockOutline(ExtractBlockOutlineRenderStateEvent event) {
		Minecraft minecraft = Minecraft.getInstance();
		if (minecraft.player == null || minecraft.level == null) {
			return;
		}

		BlockPos origin = event.getBlockPos();
		// The preview is built from the client's own mode and saved shape, so it changes as soon
		// as the key is pressed, without waiting for the server.
		PlayerMiningState state = new PlayerMiningState(currentMode, ZoneMinerClientConfig.getCustomShape());
		List<BlockPos> targets = MiningAreaCalculator.collectBreakTargets(
				minecraft.player,
				minecraft.level,
				origin,
				minecraft.level.getBlockState(origin),
				state);
		// A list of zero or one block means there is nothing beyond the targeted block to outline.
		if (targets.size() <= 1) {
			return;
		}

		List<BlockPos> previewTargets = targets.stream()
				.filter(pos -> !pos.equals(origin))
				.toList();
		if (previewTargets.isEmpty()) {
			return;
		}

		ClientLevel level = minecraft.level;
		CollisionContext collisionContext = event.getCollisionContext();
		Vec3 cameraPosition = event.getCamera().position();
		int outlineColor = ARGB.color(255, 255, 255, 255);
		event.addCustomRenderer((stateToRender, submitNodeCollector, poseStack, levelRenderState) -> {
			for (BlockPos target : previewTargets) {
				VoxelShape shape = level.getBlockState(target).getShape(level, target, collisionContext);
				// Blocks with an empty shape, such as air, get a full cube so every target still
				// shows an outline.
				if (shape.isEmpty()) {
					shape = Shapes.block();
				}

				poseStack.pushPose();
				// Shapes are in block-local coordinates, so each one is shifted by block position
				// minus camera position: a target at x 10 seen from x 8.5 moves 1.5 along x.
				poseStack.translate(
						target.getX() - cameraPosition.x,
						target.getY() - cameraPosition.y,
						target.getZ() - cameraPosition.z);
				submitNodeCollector.submitShapeOutline(
						poseStack,
						shape,
						RenderTypes.lines(),
						outlineColor,
						1.0F,
						stateToRender.isTranslucent());
				poseStack.popPose();
			}
			return false;
		});
	}

	private static void syncState() {
		// Clamped to MAX_OFFSET before sending and comparing, so a config value above it never
		// reaches the payload.
		MiningShape customShape = ZoneMinerClientConfig.getCustomShape().clamp(ZoneMinerClientConfig.MAX_OFFSET);
		if (currentMode == lastSyncedMode && customShape.equals(lastSyncedShape)) {
			return;
		}

		// The payload carries the mode id and the five shape numbers in left, right, up, down,
		// depth order.
		if (minecraftHasConnection()) {
			Minecraft.getInstance().player.connection.send(new ServerboundCustomPayloadPacket(
					new MiningSettingsPayload(
							currentMode.id(),
							customShape.left(),
							customShape.right(),
							customShape.up(),
							customShape.down(),
							customShape.depth())));
		}

		// Recording after the send means later ticks skip sending until the mode or the shape
		// changes.
		lastSyncedMode = currentMode;
		lastSyncedShape = customShape;
	}

	private static boolean minecraftHasConnection() {
		Minecraft minecraft = Minecraft.getInstance();
		return minecraft.player != null && minecraft.player.connection != null;
	}
}
