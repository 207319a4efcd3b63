// Stand-in for Minecraft's ResourceKey: the typed name of a registered thing, such as a dimension.
package net.minecraft.resources;

public record ResourceKey<T>(Identifier location) {
    public static <T> ResourceKey<T> create(String namespace, String path) {
        return new ResourceKey<>(Identifier.fromNamespaceAndPath(namespace, path));
    }
}
