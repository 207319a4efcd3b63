// Stand-in for Minecraft's Gui: the open screen and the overlay message.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class Gui {
    /** The window's size in GUI pixels. */
    public static final int WIDTH = 400;
    public static final int HEIGHT = 240;

    private final Minecraft minecraft;
    private Screen screen;
    private Component overlayMessage;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public Screen screen() {
        return screen;
    }

    /** Shows the screen, laid out for the window, or no screen for null. */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(minecraft, WIDTH, HEIGHT);
        }
    }

    public Component overlayMessage() {
        return overlayMessage;
    }

    public void setOverlayMessage(Component overlayMessage) {
        this.overlayMessage = overlayMessage;
    }
}
