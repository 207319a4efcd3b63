/*
 * Lets the player edit the five numbers of the custom mining shape: left, right, up, down and
 * depth. init reads the saved shape from the client config and builds one AdjustmentControl per
 * number, each with a minus and a plus button that step its value by one inside fixed bounds.
 * Rendering reads the controls' live values for a size preview, so the preview follows clicks
 * before anything is saved. Done or either handled key writes the shape back to the config and
 * returns to the parent screen, while Cancel returns without saving.
 */
package fr.lanvevan.zoneminersingleuse.client;

import fr.lanvevan.zoneminersingleuse.config.ZoneMinerClientConfig;
import fr.lanvevan.zoneminersingleuse.mining.MiningShape;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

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
		super(Component.translatable("screen.zoneminer_singleuse.custom_area.title"));
		this.parent = parent;
	}

	@Override
	protected void init() {
		super.init();
		// init can run more than once on the same screen, so the list is emptied to avoid
		// duplicate controls. The values are then read again from config, which drops unsaved
		// edits.
		controls.clear();

		MiningShape currentShape = ZoneMinerClientConfig.getCustomShape();
		int centerX = width / 2;
		int startY = height / 2 - 56;
		// With a width of 400 the centre is 200, the left column starts at 200 - 170 - 15 = 15,
		// the right column at 215, and the depth row is centred at 115.
		int leftColumnX = centerX - CONTROL_WIDTH - COLUMN_GAP / 2;
		int rightColumnX = centerX + COLUMN_GAP / 2;
		int depthX = centerX - CONTROL_WIDTH / 2;

		leftControl = addControl("screen.zoneminer_singleuse.custom_area.left", leftColumnX, startY, currentShape.left(), false);
		rightControl = addControl("screen.zoneminer_singleuse.custom_area.right", rightColumnX, startY, currentShape.right(), false);
		upControl = addControl("screen.zoneminer_singleuse.custom_area.up", leftColumnX, startY + ROW_GAP, currentShape.up(), false);
		downControl = addControl("screen.zoneminer_singleuse.custom_area.down", rightColumnX, startY + ROW_GAP, currentShape.down(), false);
		// Depth gets its own row and the true flag, which gives it a floor of 1 and MAX_DEPTH as
		// its ceiling instead of 0 and MAX_OFFSET.
		depthControl = addControl("screen.zoneminer_singleuse.custom_area.depth", depthX, startY + ROW_GAP * 2, currentShape.depth(), true);

		// Rows sit at startY, +28 and +56, the size preview at +86, and these two 100-wide buttons
		// at +118, side by side with a 4-pixel gap around the centre.
		addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, button -> saveAndClose())
				.bounds(centerX - 102, startY + ROW_GAP * 4 + 6, 100, BUTTON_SIZE)
				.build());
		addRenderableWidget(Button.builder(CommonComponents.GUI_CANCEL, button -> onClose())
				.bounds(centerX + 2, startY + ROW_GAP * 4 + 6, 100, BUTTON_SIZE)
				.build());
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		super.extractRenderState(graphics, mouseX, mouseY, partialTick);
		int centerX = width / 2;
		int startY = height / 2 - 56;

		graphics.centeredText(font, title, centerX, startY - 28, -1);
		graphics.centeredText(font, Component.translatable(
				"screen.zoneminer_singleuse.custom_area.hint",
				ZoneMinerClientConfig.MAX_OFFSET,
				ZoneMinerClientConfig.MAX_DEPTH), centerX, startY - 12, 0xFFA0A0A0);

		for (AdjustmentControl control : controls) {
			control.render(graphics);
		}

		MiningShape previewShape = currentShape();
		graphics.centeredText(
				font,
				Component.translatable(
						"screen.zoneminer_singleuse.custom_area.size",
						previewShape.width(),
						previewShape.height(),
						previewShape.depth()),
				centerX,
				startY + ROW_GAP * 3 + 2,
				0xFFE0E0E0);
	}

	@Override
	public boolean keyPressed(KeyEvent event) {
		// Either of these key codes acts like Done; every other key gets the default Screen
		// handling.
		if (event.key() == 40 || event.key() == 88) {
			saveAndClose();
			return true;
		}

		return super.keyPressed(event);
	}

	@Override
	public void onClose() {
		// The parent saved at construction is restored, whether the close came from Done or from
		// Cancel.
		if (minecraft != null) {
			minecraft.gui.setScreen(parent);
		}
	}

	private AdjustmentControl addControl(String translationKey, int x, int y, int initialValue, boolean depthControl) {
		AdjustmentControl control = new AdjustmentControl(Component.translatable(translationKey), x, y, initialValue, depthControl);
		controls.add(control);
		addRenderableWidget(control.minusButton());
		addRenderableWidget(control.plusButton());
		return control;
	}

	/**
	 * Needs init to have run, since the five control fields are only set there.
	 */
	private MiningShape currentShape() {
		return new MiningShape(leftControl.value(), rightControl.value(), upControl.value(), downControl.value(), depthControl.value());
	}

	private void saveAndClose() {
		// The config is written before the screen closes; the confirmation only shows when a
		// player exists.
		ZoneMinerClientConfig.setCustomShape(currentShape());
		if (minecraft != null && minecraft.player != null) {
			minecraft.player.sendOverlayMessage(Component.translatable("message.zoneminer_singleuse.custom_area_saved"));
		}
		onClose();
	}

	/**
	 * Holds one editable number with its label and buttons; the buttons are built here but added
	 * to the screen by addControl.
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
			// The minus button spans x+92 to x+112 and the plus button x+146 to x+166. render
			// centres the number at x+129, the midpoint of that gap.
			this.minusButton = Button.builder(Component.literal("-"), button -> adjust(-1))
					.bounds(x + 92, y, BUTTON_SIZE, BUTTON_SIZE)
					.build();
			this.plusButton = Button.builder(Component.literal("+"), button -> adjust(1))
					.bounds(x + 146, y, BUTTON_SIZE, BUTTON_SIZE)
					.build();
			// Called once here so that a value loaded at a bound starts with the matching button
			// disabled.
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

		private void adjust(int delta) {
			int minValue = depthControl ? 1 : 0;
			int maxValue = depthControl ? ZoneMinerClientConfig.MAX_DEPTH : ZoneMinerClientConfig.MAX_OFFSET;
			// Clamping also pulls an out-of-range loaded value back in: an offset of MAX_OFFSET +
			// 3 leaves only minus active, and one press sets it to MAX_OFFSET rather than
			// MAX_OFFSET + 2.
			value = Math.max(minValue, Math.min(maxValue, value + delta));
			updateButtons();
		}

		private void updateButtons() {
			int minValue = depthControl ? 1 : 0;
			int maxValue = depthControl ? ZoneMinerClientConfig.MAX_DEPTH : ZoneMinerClientConfig.MAX_OFFSET;
			minusButton.active = value > minValue;
			plusButton.active = value < maxValue;
		}

		private void render(GuiGraphicsExtractor graphics) {
			graphics.text(font, label, x, y + 6, -1, false);
			graphics.centeredText(font, Integer.toString(value), x + CONTROL_WIDTH - 41, y + 6, -1);
		}
	}
}
