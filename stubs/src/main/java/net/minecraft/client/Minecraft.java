// Stand-in for Minecraft's client: one in-process client joined to the stand-in server, with its keys, screens and frames.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.state.BlockOutlineRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraftforge.client.event.RenderHighlightEvent;
import net.neoforged.neoforge.client.event.ExtractBlockOutlineRenderStateEvent;
import net.neoforged.neoforge.common.NeoForge;

public final class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Gui gui = new Gui(this);
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    public final List<KeyMapping.Category> keyCategories = new ArrayList<>();
    public LocalPlayer player;
    public ClientLevel level;
    private ServerPlayer serverPlayer;

    private Minecraft() {
    }

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /** Adds a mapping to the game's; its category must be registered first, as the controls list needs it. */
    public void registerKeyMapping(KeyMapping mapping) {
        if (!keyCategories.contains(mapping.getCategory())) {
            throw new IllegalStateException("Unregistered key category for " + mapping.getName());
        }
        keyMappings.add(mapping);
    }

    /** Joins the world as the given server player: the client's level shows that player's level. */
    public void join(ServerPlayer serverPlayer) {
        this.serverPlayer = serverPlayer;
        this.level = new ClientLevel(serverPlayer.level());
        this.player = new LocalPlayer(level, serverPlayer);
    }

    public void leave() {
        player = null;
        level = null;
        serverPlayer = null;
    }

    /** One client tick: the player is brought up to date, then both loaders' client tick listeners run. */
    public void tick() {
        if (player != null) {
            // The client player is copied straight from the server player, not updated by network
            // packets as in the game.
            player.copyFrom(serverPlayer);
        }
        // Both Forge's and NeoForge's client tick events fire here, while a real client runs under
        // one loader and fires only its own.
        net.minecraftforge.event.TickEvent.ClientTickEvent.Post.BUS.post(new net.minecraftforge.event.TickEvent.ClientTickEvent.Post());
        NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.client.event.ClientTickEvent.Post());
    }

    /** A key press: it goes to the open screen, else it clicks each registered mapping bound to it. */
    public void pressKey(int key) {
        if (gui.screen() != null) {
            gui.screen().keyPressed(new KeyEvent(key));
            return;
        }
        for (KeyMapping mapping : keyMappings) {
            if (mapping.getKey() == key) {
                mapping.click();
            }
        }
    }

    /** A mouse click at a point of the open screen. */
    public void click(double x, double y) {
        if (gui.screen() != null) {
            gui.screen().mouseClicked(x, y);
        }
    }

    /**
     * Draws one frame: the outline of the looked-at block (both loaders' outline events and their
     * custom renderers), the overlay message and the open screen.
     */
    public Frame frame() {
        List<BlockPos> outlines = List.of();
        BlockPos gameOutline = null;
        if (player != null) {
            player.copyFrom(serverPlayer);
            if (player.pick(player.blockInteractionRange(), 1.0F, false) instanceof BlockHitResult hit && hit.getType() == HitResult.Type.BLOCK) {
                Camera camera = new Camera(player.getEyePosition());
                SubmitNodeCollector collector = new SubmitNodeCollector(camera.position());
                boolean replaced = false;
                // As with ticks, both loaders' outline events fire on every frame.
                RenderHighlightEvent.Block highlight = RenderHighlightEvent.Block.BUS.post(new RenderHighlightEvent.Block(hit, camera));
                if (highlight.getCustomRenderer() != null) {
                    highlight.getCustomRenderer().render(collector, new PoseStack(), camera);
                    replaced = true;
                }
                ExtractBlockOutlineRenderStateEvent extract = NeoForge.EVENT_BUS.post(
                        new ExtractBlockOutlineRenderStateEvent(hit.getBlockPos(), CollisionContext.of(player), camera));
                for (ExtractBlockOutlineRenderStateEvent.CustomBlockOutlineRenderer renderer : extract.getCustomRenderers()) {
                    replaced |= renderer.render(new BlockOutlineRenderState(hit.getBlockPos(), false), collector, new PoseStack(), camera);
                }
                outlines = collector.outlines();
                gameOutline = replaced ? null : hit.getBlockPos();
            }
        }
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        if (gui.overlayMessage() != null) {
            graphics.centeredText(null, gui.overlayMessage(), 200, 180, -1);
        }
        if (gui.screen() != null) {
            gui.screen().extractRenderState(graphics, 0, 0, 1.0F);
        }
        return new Frame(graphics.texts(), outlines, gameOutline);
    }

    /** What a frame showed: the texts drawn, the custom outlines, and the game's own outline unless a renderer replaced it. */
    public record Frame(List<GuiGraphicsExtractor.Text> texts, List<BlockPos> outlines, BlockPos gameOutline) {
    }
}
