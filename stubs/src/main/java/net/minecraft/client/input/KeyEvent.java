// Stand-in for Minecraft's KeyEvent: the code of a pressed key.
package net.minecraft.client.input;

/**
 * Only the key code; Minecraft's KeyEvent also carries scancode and modifiers.
 */
public record KeyEvent(int key) {
}
