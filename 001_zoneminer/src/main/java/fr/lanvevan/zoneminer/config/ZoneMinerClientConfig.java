/*
 * Defines a Forge config spec for a custom mining area under the "custom_area" section. It holds
 * four side offsets, each from 0 to MAX_OFFSET, and a depth from 1 to MAX_DEPTH. The static block
 * defines every value before building SPEC, so all five values exist as soon as the class loads.
 * getCustomShape reads the current values into a MiningShape. setCustomShape writes a shape back
 * and then calls SPEC.save().
 */
package fr.lanvevan.zoneminer.config;

import fr.lanvevan.zoneminer.mining.MiningShape;

import net.minecraftforge.common.ForgeConfigSpec;

public final class ZoneMinerClientConfig {
    /**
     * Upper bound for each side offset; AreaMiningHandler also clamps incoming shapes with this
     * value before storing them.
     */
    public static final int MAX_OFFSET = 8;
    /**
     * Depth counts the targeted block itself, which is why its range starts at 1 while the side
     * offsets start at 0.
     */
    public static final int MAX_DEPTH = 9;

    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    public static final ForgeConfigSpec.IntValue CUSTOM_LEFT;
    public static final ForgeConfigSpec.IntValue CUSTOM_RIGHT;
    public static final ForgeConfigSpec.IntValue CUSTOM_UP;
    public static final ForgeConfigSpec.IntValue CUSTOM_DOWN;
    public static final ForgeConfigSpec.IntValue CUSTOM_DEPTH;

    public static final ForgeConfigSpec SPEC;

    static {
        BUILDER.push("custom_area");
        CUSTOM_LEFT = BUILDER.comment("Number of extra blocks mined on the left side of the targeted block.")
                .translation("config.zoneminer.custom.left")
                .defineInRange("left", 1, 0, MAX_OFFSET);
        CUSTOM_RIGHT = BUILDER.comment("Number of extra blocks mined on the right side of the targeted block.")
                .translation("config.zoneminer.custom.right")
                .defineInRange("right", 1, 0, MAX_OFFSET);
        CUSTOM_UP = BUILDER.comment("Number of extra blocks mined above the targeted block in the mining plane.")
                .translation("config.zoneminer.custom.up")
                .defineInRange("up", 1, 0, MAX_OFFSET);
        CUSTOM_DOWN = BUILDER.comment("Number of extra blocks mined below the targeted block in the mining plane.")
                .translation("config.zoneminer.custom.down")
                .defineInRange("down", 1, 0, MAX_OFFSET);
        CUSTOM_DEPTH = BUILDER.comment("Total thickness of the mined volume, including the targeted block.")
                .translation("config.zoneminer.custom.depth")
                .defineInRange("depth", 1, 1, MAX_DEPTH);
        // pop closes the "custom_area" section, and build must come after every define call,
        // because a value defined after it would not belong to SPEC.
        BUILDER.pop();
        SPEC = BUILDER.build();
    }

    private ZoneMinerClientConfig() {
    }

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
        // Clamping happens before any set call, so each value written stays within the cap set
        // here; how clamp treats depth is decided by MiningShape.
        MiningShape clampedShape = shape.clamp(MAX_OFFSET);
        CUSTOM_LEFT.set(clampedShape.left());
        CUSTOM_RIGHT.set(clampedShape.right());
        CUSTOM_UP.set(clampedShape.up());
        CUSTOM_DOWN.set(clampedShape.down());
        CUSTOM_DEPTH.set(clampedShape.depth());
        // Saving once after all five sets writes the whole new shape together.
        SPEC.save();
    }
}
