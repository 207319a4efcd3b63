// Stand-in for Forge's ToolAction: something a tool can do to a block.
package net.minecraftforge.common;

/**
 * Not interned by name, unlike Forge's.
 */
public record ToolAction(String name) {
}
