// Stand-in for Minecraft's Screen: a titled GUI screen holding buttons.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    /** Escape in the two game versions' key codes: GLFW's, and SDL's scancode. */
    private static final int GLFW_ESCAPE = 256;
    private static final int SDL_ESCAPE = 41;

    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width;
    public int height;
    private final List<Button> renderables = new ArrayList<>();

    protected Screen(Component title) {
        this.title = title;
    }

    /** Lays the screen out for a window of this size; runs again on every resize. */
    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = new Font();
        this.width = width;
        this.height = height;
        init();
    }

    /** Drops the widgets of the previous layout; subclasses add theirs after calling this. */
    protected void init() {
        renderables.clear();
    }

    protected <T extends Button> T addRenderableWidget(T widget) {
        renderables.add(widget);
        return widget;
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        for (Button button : renderables) {
            button.extractRenderState(graphics, font);
        }
    }

    public boolean keyPressed(KeyEvent event) {
        // Escape always closes here; Minecraft closes only if shouldCloseOnEsc allows and passes
        // other keys to the focused widget.
        if (event.key() == GLFW_ESCAPE || event.key() == SDL_ESCAPE) {
            onClose();
            return true;
        }
        return false;
    }

    public boolean mouseClicked(double mouseX, double mouseY) {
        for (Button button : List.copyOf(renderables)) {
            if (button.mouseClicked(mouseX, mouseY)) {
                return true;
            }
        }
        return false;
    }

    public void onClose() {
        minecraft.gui.setScreen(null);
    }
}
