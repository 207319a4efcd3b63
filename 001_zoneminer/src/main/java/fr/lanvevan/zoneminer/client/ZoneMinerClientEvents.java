/*
 * Client-side handling of the mode and area keys, server sync and the area preview. Each client
 * tick drains presses of the cycle-mode key (Y) and the custom-area key (U), then sends the mode
 * and clamped custom shape to the server, but only when they differ from what was last sent. The
 * block-highlight hook runs the area calculator locally and, when more than one block is targeted,
 * replaces the vanilla outline with one outline per target block. currentMode and the lastSynced
 * fields are static state shared by these paths.
 */
package fr.lanvevan.zoneminer.client;

import com.mojang.blaze3d.platform.InputConstants;

import fr.lanvevan.zoneminer.ZoneMiner;
import fr.lanvevan.zoneminer.config.ZoneMinerClientConfig;
import fr.lanvevan.zoneminer.mining.MiningAreaCalculator;
import fr.lanvevan.zoneminer.mining.MiningMode;
import fr.lanvevan.zoneminer.mining.MiningShape;
import fr.lanvevan.zoneminer.mining.PlayerMiningState;
import fr.lanvevan.zoneminer.network.MiningSettingsPayload;
import fr.lanvevan.zoneminer.network.ZoneMinerNetworking;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ARGB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderHighlightEvent;
import net.minecraftforge.event.TickEvent;

import org.lwjgl.glfw.GLFW;

public final class ZoneMinerClientEvents {
    private static final KeyMapping.Category KEY_CATEGORY = KeyMapping.Category.register(
        Identifier.fromNamespaceAndPath(ZoneMiner.MODID, "controls")
    );

    private static final KeyMapping CYCLE_MODE = new KeyMapping(
        "key.zoneminer.cycle_mode",
        InputConstants.Type.KEYSYM,
        GLFW.GLFW_KEY_Y,
        KEY_CATEGORY
    );
    private static final KeyMapping OPEN_CUSTOM_CONFIG = new KeyMapping(
        "key.zoneminer.open_custom_config",
        InputConstants.Type.KEYSYM,
        GLFW.GLFW_KEY_U,
        KEY_CATEGORY
    );

    /**
     * Held only in memory, so it starts at SINGLE each time the game launches.
     */
    private static MiningMode currentMode = MiningMode.SINGLE;
    /**
     * Null means nothing has been sent yet, so the next tick sends whatever is current.
     */
    private static MiningMode lastSyncedMode;
    private static MiningShape lastSyncedShape;

    private ZoneMinerClientEvents() {
    }

    public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(CYCLE_MODE);
        event.register(OPEN_CUSTOM_CONFIG);
    }

    public static void onClientTick(TickEvent.ClientTickEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        // Clearing these while no player exists makes the next world or server joined receive the
        // current settings.
        if (minecraft.player == null) {
            lastSyncedMode = null;
            lastSyncedShape = null;
            return;
        }

        // Looping drains every queued press, and each press advances the mode by one step.
        while (CYCLE_MODE.consumeClick()) {
            currentMode = currentMode.next();
            minecraft.player.sendOverlayMessage(Component.translatable(
                "message.zoneminer.mode_changed",
                currentMode.displayName()
            ));
        }

        while (OPEN_CUSTOM_CONFIG.consumeClick()) {
            // Skipped when the screen is already open; otherwise it would reopen with itself as
            // parent.
            if (!(minecraft.gui.screen() instanceof CustomAreaConfigScreen)) {
                minecraft.gui.setScreen(new CustomAreaConfigScreen(minecraft.gui.screen()));
            }
        }

        // Runs after key handling, so a mode change is sent in the same tick.
        syncState();
    }

    public static void onRenderHighlight(RenderHighlightEvent.Block event) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null || minecraft.level == null || event.getTarget().getType() == HitResult.Type.MISS) {
            return;
        }

        BlockPos origin = event.getTarget().getBlockPos();
        // A margin of 0.0 means no preview is drawn for blocks outside the player's normal reach.
        if (!minecraft.player.isWithinBlockInteractionRange(origin, 0.0)) {
            return;
        }

        // Built from the client's current mode and the saved custom shape. The face opposite the
        // one hit is passed as the direction.
        PlayerMiningState state = new PlayerMiningState(currentMode, ZoneMinerClientConfig.getCustomShape());
        List<BlockPos> targets = MiningAreaCalculator.collectBreakTargets(
            minecraft.player,
            minecraft.level,
            origin,
            minecraft.level.getBlockState(origin),
            state,
            event.getTarget().getDirection().getOpposite()
        );
        // With zero or one target, no custom renderer is set and the vanilla highlight is drawn.
        if (targets.size() <= 1) {
            return;
        }

        ClientLevel level = minecraft.level;
        // These are captured outside the lambda so the renderer reuses them for every target.
        CollisionContext collisionContext = CollisionContext.of(minecraft.player);
        Vec3 cameraPosition = event.getCamera().position();
        int outlineColor = ARGB.color(255, 255, 255, 255);

        event.setCustomRenderer((renderer, poseStack, renderState) -> {
            for (BlockPos target : targets) {
                VoxelShape shape = level.getBlockState(target).getShape(level, target, collisionContext);
                // Blocks with an empty shape are still outlined as a full cube so the whole area
                // stays visible.
                VoxelShape outline = shape.isEmpty() ? Shapes.block() : shape;
                poseStack.pushPose();
                // Poses are camera-relative, so each box is shifted by its block position minus
                // the camera position.
                poseStack.translate(
                    target.getX() - cameraPosition.x,
                    target.getY() - cameraPosition.y,
                    target.getZ() - cameraPosition.z
                );
                renderer.submitShapeOutline(poseStack, outline, RenderTypes.lines(), outlineColor, 1.0F, false);
                poseStack.popPose();
            }
        });
    }

    private static void syncState() {
        // Clamped to MAX_OFFSET before comparing and sending, so the payload never carries sides
        // beyond the screen's limit.
        MiningShape shape = ZoneMinerClientConfig.getCustomShape().clamp(ZoneMinerClientConfig.MAX_OFFSET);
        // Nothing is sent while the mode and clamped shape match the last recorded values.
        if (currentMode == lastSyncedMode && shape.equals(lastSyncedShape)) {
            return;
        }

        if (minecraftHasConnection()) {
            ZoneMinerNetworking.sendToServer(new MiningSettingsPayload(
                currentMode.id(),
                shape.left(),
                shape.right(),
                shape.up(),
                shape.down(),
                shape.depth()
            ));
        }

        lastSyncedMode = currentMode;
        lastSyncedShape = shape;
    }

    private static boolean minecraftHasConnection() {
        Minecraft minecraft = Minecraft.getInstance();
        return minecraft.player != null && minecraft.player.connection != null;
    }
}
