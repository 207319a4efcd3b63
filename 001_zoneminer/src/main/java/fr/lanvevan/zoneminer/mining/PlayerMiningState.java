/*
 * Pairs a player's mining mode with their custom shape, replacing null fields with single mode and
 * a 3x3, one-deep shape; activeShape lets the mode pick the shape that applies.
 */
package fr.lanvevan.zoneminer.mining;

public record PlayerMiningState(MiningMode mode, MiningShape customShape) {

    public static final PlayerMiningState DEFAULT = new PlayerMiningState(
            MiningMode.SINGLE,
            new MiningShape(1, 1, 1, 1, 1)
    );

    public PlayerMiningState {
        mode = mode == null ? MiningMode.SINGLE : mode;
        customShape = customShape == null ? new MiningShape(1, 1, 1, 1, 1) : customShape;
    }

    public MiningShape activeShape() {
        return this.mode.resolveShape(this.customShape);
    }
}
