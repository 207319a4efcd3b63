/*
 * Lists the area modes a player can cycle through, each with a numeric id and a translation key
 * suffix. resolveShape maps a mode to its MiningShape, and CUSTOM uses the shape passed in. id and
 * fromId convert modes to and from ints, with unknown ids falling back to SINGLE.
 */
package fr.lanvevan.zoneminer.mining;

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

    public MiningMode next() {
        MiningMode[] values = values();
        // Cycling follows declaration order and wraps around: CUSTOM at ordinal 3 gives (3 + 1) %
        // 4 = 0, which is SINGLE.
        return values[(ordinal() + 1) % values.length];
    }

    public MiningShape resolveShape(MiningShape customShape) {
        return switch (this) {
            case SINGLE -> MiningShape.SINGLE;
            case THREE_BY_THREE -> MiningShape.surfaceCuboid(1);
            case FIVE_BY_FIVE -> MiningShape.surfaceCuboid(2);
            // The caller's shape is returned unchanged; no clamping happens here.
            case CUSTOM -> customShape;
        };
    }

    public Component displayName() {
        // For example, FIVE_BY_FIVE yields the key "message.zoneminer.mode.five_by_five".
        return Component.translatable("message.zoneminer.mode." + translationKeySuffix);
    }

    public static MiningMode fromId(int id) {
        for (MiningMode mode : values()) {
            if (mode.id == id) {
                return mode;
            }
        }

        // An id matching no mode, such as 7 or -1, gives SINGLE instead of an error.
        return SINGLE;
    }
}
