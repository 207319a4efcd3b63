/*
 * Screen for editing the custom mining shape: four side offsets (left, right, up, down) and a
 * depth, each changed with its own minus and plus buttons. Values are seeded from the saved config
 * whenever init runs and are held in AdjustmentControl instances. Every frame, currentShape
 * rebuilds the shape from them for the size preview. Done or Enter writes the shape back to the
 * config and returns to the parent screen. Cancel returns without saving.
 */
package fr.lanvevan.zoneminer.client;

import fr.lanvevan.zoneminer.config.ZoneMinerClientConfig;
import fr.lanvevan.zoneminer.mining.MiningShape;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public final class CustomAreaConfigScreen extends Screen {
    private static final int COLUMN_GAP = 30;
    private static final int CONTROL_WIDTH = 170;
    private static final int BUTTON_SIZE = 20;
    private static final int ROW_GAP = 28;

    private final Screen parent;
    private final List<AdjustmentControl> controls = new ArrayList<>();

    private AdjustmentControl leftControl;
    private AdjustmentControl rightControl;
    private AdjustmentControl upControl;
    private AdjustmentControl downControl;
    private AdjustmentControl depthControl;

    public CustomAreaConfigScreen(Screen parent) {
        super(Component.translatable("screen.zoneminer.custom_area.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        super.init();
        // init runs again on every resize, so the old controls are dropped here; otherwise stale
        // controls would also be drawn by extractRenderState.
        controls.clear();

        // Values are reseeded from the saved config on each init, not from the previous controls.
        MiningShape shape = ZoneMinerClientConfig.getCustomShape();
        int centerX = this.width / 2;
        int startY = this.height / 2 - 56;
        // Two columns sit on either side of a 30-pixel gap. With width 400, centerX is 200, the
        // left column starts at 200 - 170 - 15 = 15 and the right column at 215.
        int leftColumnX = centerX - CONTROL_WIDTH - COLUMN_GAP / 2;
        int rightColumnX = centerX + COLUMN_GAP / 2;

        leftControl = addControl("screen.zoneminer.custom_area.left", leftColumnX, startY, shape.left(), false);
        rightControl = addControl("screen.zoneminer.custom_area.right", rightColumnX, startY, shape.right(), false);
        upControl = addControl("screen.zoneminer.custom_area.up", leftColumnX, startY + ROW_GAP, shape.up(), false);
        downControl = addControl("screen.zoneminer.custom_area.down", rightColumnX, startY + ROW_GAP, shape.down(), false);
        // Depth gets its own centred row below the offsets. With centerX 200 it starts at 200 - 85
        // = 115.
        depthControl = addControl("screen.zoneminer.custom_area.depth", centerX - CONTROL_WIDTH / 2, startY + ROW_GAP * 2, shape.depth(), true);

        // The buttons go in row four because row three holds the size line drawn in
        // extractRenderState. Each is 100 wide with a 4-pixel gap around centerX.
        this.addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, button -> saveAndClose())
                .bounds(centerX - 102, startY + ROW_GAP * 4 + 6, 100, BUTTON_SIZE)
                .build());
        this.addRenderableWidget(Button.builder(CommonComponents.GUI_CANCEL, button -> onClose())
                .bounds(centerX + 2, startY + ROW_GAP * 4 + 6, 100, BUTTON_SIZE)
                .build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);

        int centerX = this.width / 2;
        int startY = this.height / 2 - 56;
        graphics.centeredText(this.font, this.title, centerX, startY - 28, 0xFFFFFFFF);
        graphics.centeredText(
            this.font,
            Component.translatable("screen.zoneminer.custom_area.hint", ZoneMinerClientConfig.MAX_OFFSET, ZoneMinerClientConfig.MAX_DEPTH),
            centerX,
            startY - 12,
            0xFFA0A0A0
        );

        for (AdjustmentControl control : controls) {
            control.render(graphics);
        }

        // The size line is rebuilt every frame from the live control values, so it shows unsaved
        // edits.
        MiningShape shape = currentShape();
        graphics.centeredText(
            this.font,
            Component.translatable("screen.zoneminer.custom_area.size", shape.width(), shape.height(), shape.depth()),
            centerX,
            startY + ROW_GAP * 3 + 2,
            0xFFE0E0E0
        );
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // Both the main and keypad Enter keys save. Returning true stops the key from reaching the
        // default handling.
        if (event.key() == GLFW.GLFW_KEY_ENTER || event.key() == GLFW.GLFW_KEY_KP_ENTER) {
            saveAndClose();
            return true;
        }

        return super.keyPressed(event);
    }

    @Override
    public void onClose() {
        // The parent can be null if the screen was opened while no other screen was showing.
        if (this.minecraft != null) {
            this.minecraft.gui.setScreen(this.parent);
        }
    }

    /**
     * Only the two buttons are registered as widgets so they get input and drawing. The label and
     * value are drawn by the control's own render, called from extractRenderState.
     */
    private AdjustmentControl addControl(String translationKey, int x, int y, int initialValue, boolean depthControl) {
        AdjustmentControl control = new AdjustmentControl(Component.translatable(translationKey), x, y, initialValue, depthControl);
        controls.add(control);
        addRenderableWidget(control.minusButton());
        addRenderableWidget(control.plusButton());
        return control;
    }

    private MiningShape currentShape() {
        return new MiningShape(
            leftControl.value(),
            rightControl.value(),
            upControl.value(),
            downControl.value(),
            depthControl.value()
        );
    }

    /**
     * The shape is saved before the screen closes. The overlay message is shown only when a player
     * is in a world.
     */
    private void saveAndClose() {
        ZoneMinerClientConfig.setCustomShape(currentShape());
        if (this.minecraft != null && this.minecraft.player != null) {
            this.minecraft.player.sendOverlayMessage(Component.translatable("message.zoneminer.custom_area_saved"));
        }
        onClose();
    }

    /**
     * Inner (non-static) class, so render can use the enclosing screen's font. Offsets are bounded
     * to 0..MAX_OFFSET and depth to 1..MAX_DEPTH.
     */
    private final class AdjustmentControl {
        private final Component label;
        private final int x;
        private final int y;
        private final Button minusButton;
        private final Button plusButton;
        private final boolean depthControl;

        private int value;

        private AdjustmentControl(Component label, int x, int y, int initialValue, boolean depthControl) {
            this.label = label;
            this.x = x;
            this.y = y;
            this.value = initialValue;
            this.depthControl = depthControl;

            // With x = 15, minus spans 107–127 and plus spans 161–181. The value drawn at x + 129
            // = 144 sits midway between them: (127 + 161) / 2.
            this.minusButton = Button.builder(Component.literal("-"), button -> adjust(-1))
                .bounds(x + CONTROL_WIDTH - 78, y, BUTTON_SIZE, BUTTON_SIZE)
                .build();
            this.plusButton = Button.builder(Component.literal("+"), button -> adjust(1))
                .bounds(x + CONTROL_WIDTH - 24, y, BUTTON_SIZE, BUTTON_SIZE)
                .build();

            // Called here so a starting value already at a bound disables the matching button
            // straight away.
            updateButtons();
        }

        private Button minusButton() {
            return minusButton;
        }

        private Button plusButton() {
            return plusButton;
        }

        private int value() {
            return value;
        }

        /**
         * Clamps after adding. For depth at 1, minus gives max(1, min(MAX_DEPTH, 0)) = 1, so the
         * value cannot go below the floor.
         */
        private void adjust(int delta) {
            int minValue = depthControl ? 1 : 0;
            int maxValue = depthControl ? ZoneMinerClientConfig.MAX_DEPTH : ZoneMinerClientConfig.MAX_OFFSET;
            value = Math.max(minValue, Math.min(maxValue, value + delta));
            updateButtons();
        }

        /**
         * Recomputes the same bounds as adjust and greys out whichever button would push the value
         * past them.
         */
        private void updateButtons() {
            int minValue = depthControl ? 1 : 0;
            int maxValue = depthControl ? ZoneMinerClientConfig.MAX_DEPTH : ZoneMinerClientConfig.MAX_OFFSET;
            minusButton.active = value > minValue;
            plusButton.active = value < maxValue;
        }

        private void render(GuiGraphicsExtractor graphics) {
            graphics.text(font, label, x, y + 6, 0xFFFFFFFF, false);
            // Value is centered between the minus and plus buttons
            graphics.centeredText(font, Integer.toString(value), x + 129, y + 6, 0xFFFFFFFF);
        }
    }
}
