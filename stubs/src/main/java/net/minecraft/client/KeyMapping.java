// Stand-in for Minecraft's KeyMapping: a named key binding that counts its presses.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.resources.Identifier;

public class KeyMapping {
    private final String name;
    private final int key;
    private final Category category;
    private int clickCount;

    /**
     * This stub ignores the type and keeps the bare code, unlike Minecraft, which builds the bound
     * key from type and code.
     */
    public KeyMapping(String name, InputConstants.Type type, int key, Category category) {
        this(name, key, category);
    }

    public KeyMapping(String name, int key, Category category) {
        this.name = name;
        this.key = key;
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public int getKey() {
        return key;
    }

    public Category getCategory() {
        return category;
    }

    public void click() {
        clickCount++;
    }

    /** Takes one queued press, if there is one. */
    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    public record Category(Identifier id) {
        public static Category register(Identifier id) {
            Category category = new Category(id);
            Minecraft.getInstance().keyCategories.add(category);
            return category;
        }
    }
}
