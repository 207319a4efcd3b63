/*
 * Lists the mining modes a player cycles through, each with a numeric id used when decoding
 * settings and a translation key suffix, and turns a mode into the MiningShape it mines.
 */
package fr.lanvevan.zoneminersingleuse.mining;

import net.minecraft.network.chat.Component;

public enum MiningMode {
    SINGLE(0, "single"),
    THREE_BY_THREE(1, "three_by_three"),
    FIVE_BY_FIVE(2, "five_by_five"),
    CUSTOM(3, "custom");

    private final int id;
    private final String translationKeySuffix;

    MiningMode(int id, String translationKeySuffix) {
        this.id = id;
        this.translationKeySuffix = translationKeySuffix;
    }

    public int id() {
        return id;
    }

    /**
     * Cycles in declaration order, wrapping from CUSTOM back to SINGLE.
     */
    public MiningMode next() {
        MiningMode[] values = values();
        return values[(ordinal() + 1) % values.length];
    }

    public MiningShape resolveShape(MiningShape customShape) {
        return switch (this) {
            case SINGLE -> MiningShape.SINGLE;
            // Radius 1 gives a 3 x 3 face three blocks deep; radius 2 gives a 5 x 5 face five
            // deep.
            case THREE_BY_THREE -> MiningShape.surfaceCuboid(1);
            case FIVE_BY_FIVE -> MiningShape.surfaceCuboid(2);
            case CUSTOM -> customShape;
        };
    }

    public Component displayName() {
        return Component.translatable("message.zoneminer_singleuse.mode." + translationKeySuffix);
    }

    /**
     * An id matching no mode falls back to SINGLE instead of failing.
     */
    public static MiningMode fromId(int id) {
        for (MiningMode mode : values()) {
            if (mode.id == id) {
                return mode;
            }
        }
        return SINGLE;
    }
}
