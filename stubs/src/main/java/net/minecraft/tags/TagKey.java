// Stand-in for Minecraft's TagKey: the name of a block tag.
package net.minecraft.tags;

import net.minecraft.resources.Identifier;

public record TagKey<T>(Identifier location) {
    public static <T> TagKey<T> create(String namespace, String path) {
        return new TagKey<>(Identifier.fromNamespaceAndPath(namespace, path));
    }
}
