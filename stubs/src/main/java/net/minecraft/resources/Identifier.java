// Stand-in for Minecraft's Identifier: a namespaced name such as zoneminer:controls.
package net.minecraft.resources;

public record Identifier(String namespace, String path) {
    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        // Takes any strings; Minecraft rejects invalid characters with an exception.
        return new Identifier(namespace, path);
    }
}
