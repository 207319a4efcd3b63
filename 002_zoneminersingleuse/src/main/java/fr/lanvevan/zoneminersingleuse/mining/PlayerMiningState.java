/*
 * Pairs a player's chosen mode with their custom shape; the active shape is whatever the mode
 * resolves to.
 */
package fr.lanvevan.zoneminersingleuse.mining;

public record PlayerMiningState(MiningMode mode, MiningShape customShape) {
    public static final PlayerMiningState DEFAULT = new PlayerMiningState(MiningMode.SINGLE, new MiningShape(1, 1, 1, 1, 1));

    /**
     * Null inputs fall back to SINGLE and a 3 x 3, one-deep custom shape, matching DEFAULT.
     */
    public PlayerMiningState {
        mode = mode == null ? MiningMode.SINGLE : mode;
        customShape = customShape == null ? new MiningShape(1, 1, 1, 1, 1) : customShape;
    }

    public MiningShape activeShape() {
        return mode.resolveShape(customShape);
    }
}
