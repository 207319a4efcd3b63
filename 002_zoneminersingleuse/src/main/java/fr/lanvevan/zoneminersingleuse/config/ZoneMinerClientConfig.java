/*
 * Declares a NeoForge config spec with a custom_area section of five integer settings and converts
 * between those settings and a MiningShape. Static initializers run in textual order, so the
 * static block defines every value before SPEC is built from the same builder. getCustomShape
 * reads the stored values, and setCustomShape clamps a shape, writes each value and saves the
 * file.
 */
package fr.lanvevan.zoneminersingleuse.config;

import fr.lanvevan.zoneminersingleuse.mining.MiningShape;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Client preferences holding the player's custom mining volume.
 */
public final class ZoneMinerClientConfig {
    /**
     * Upper bound of each side offset; setCustomShape and AreaMiningHandler also pass it to
     * MiningShape.clamp.
     */
    public static final int MAX_OFFSET = 8;
    /**
     * Maximum depth; depth counts the targeted block, so its range starts at 1 while the side
     * offsets start at 0.
     */
    public static final int MAX_DEPTH = 9;

    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.IntValue CUSTOM_LEFT;
    public static final ModConfigSpec.IntValue CUSTOM_RIGHT;
    public static final ModConfigSpec.IntValue CUSTOM_UP;
    public static final ModConfigSpec.IntValue CUSTOM_DOWN;
    public static final ModConfigSpec.IntValue CUSTOM_DEPTH;

    static {
        // Every key defined until the pop below is stored under the custom_area section.
        BUILDER.push("custom_area");
        CUSTOM_LEFT = BUILDER
            .comment("Number of extra blocks mined on the left side of the targeted block.")
            .translation("config.zoneminer_singleuse.custom.left")
            .defineInRange("left", 1, 0, MAX_OFFSET);
        CUSTOM_RIGHT = BUILDER
            .comment("Number of extra blocks mined on the right side of the targeted block.")
            .translation("config.zoneminer_singleuse.custom.right")
            .defineInRange("right", 1, 0, MAX_OFFSET);
        CUSTOM_UP = BUILDER
            .comment("Number of extra blocks mined above the targeted block in the mining plane.")
            .translation("config.zoneminer_singleuse.custom.up")
            .defineInRange("up", 1, 0, MAX_OFFSET);
        CUSTOM_DOWN = BUILDER
            .comment("Number of extra blocks mined below the targeted block in the mining plane.")
            .translation("config.zoneminer_singleuse.custom.down")
            .defineInRange("down", 1, 0, MAX_OFFSET);
        CUSTOM_DEPTH = BUILDER
            .comment("Total thickness of the mined volume, including the targeted block.")
            .translation("config.zoneminer_singleuse.custom.depth")
            .defineInRange("depth", 1, 1, MAX_DEPTH);
        BUILDER.pop();
    }

    /**
     * Must stay below the static block: moved above it, build would run before any value was
     * defined.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

    private ZoneMinerClientConfig() {
    }

    /**
     * Each value read here is kept within the range given in its defineInRange call.
     */
    public static MiningShape getCustomShape() {
        return new MiningShape(
            CUSTOM_LEFT.get(),
            CUSTOM_RIGHT.get(),
            CUSTOM_UP.get(),
            CUSTOM_DOWN.get(),
            CUSTOM_DEPTH.get()
        );
    }

    public static void setCustomShape(MiningShape shape) {
        // Applies the same MAX_OFFSET clamp that the server applies to a received shape, so the
        // stored values match what the server uses.
        MiningShape clampedShape = shape.clamp(MAX_OFFSET);
        CUSTOM_LEFT.set(clampedShape.left());
        CUSTOM_RIGHT.set(clampedShape.right());
        CUSTOM_UP.set(clampedShape.up());
        CUSTOM_DOWN.set(clampedShape.down());
        CUSTOM_DEPTH.set(clampedShape.depth());
        // Writes the new values to the config file, so they are kept across restarts.
        SPEC.save();
    }
}
