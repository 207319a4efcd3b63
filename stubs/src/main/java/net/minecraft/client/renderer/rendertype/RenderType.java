// Stand-in for Minecraft's RenderType: how something is drawn.
package net.minecraft.client.renderer.rendertype;

public record RenderType(String name) {
}
