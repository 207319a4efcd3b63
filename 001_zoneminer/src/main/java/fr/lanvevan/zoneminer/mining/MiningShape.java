/*
 * Describes a mining area as offsets around a center block, with left/right and up/down extents
 * plus a depth. The compact constructor keeps offsets at zero or more and depth at one or more, so
 * every factory and clamp result is a valid shape.
 */
package fr.lanvevan.zoneminer.mining;

public record MiningShape(int left, int right, int up, int down, int depth) {

    public static final MiningShape SINGLE = new MiningShape(0, 0, 0, 0, 1);

    public MiningShape {
        left = Math.max(0, left);
        right = Math.max(0, right);
        up = Math.max(0, up);
        down = Math.max(0, down);
        depth = Math.max(1, depth);
    }

    public static MiningShape surfaceCuboid(int radius) {
        int clampedRadius = Math.max(0, radius);
        // Radius 2 gives offsets of 2 on each side and a depth of 5, a 5x5x5 cube; a negative
        // radius becomes the single-block shape.
        return new MiningShape(clampedRadius, clampedRadius, clampedRadius, clampedRadius, clampedRadius * 2 + 1);
    }

    /**
     * Caps each offset at maxOffset and depth at maxOffset + 1, so clamp(1) on surfaceCuboid(3)
     * gives (1, 1, 1, 1, 2); a negative maxOffset is lifted back to the single-block shape by the
     * constructor.
     */
    public MiningShape clamp(int maxOffset) {
        return new MiningShape(
                Math.min(this.left, maxOffset),
                Math.min(this.right, maxOffset),
                Math.min(this.up, maxOffset),
                Math.min(this.down, maxOffset),
                Math.min(this.depth, maxOffset + 1)
        );
    }

    public boolean isSingle() {
        return this.left == 0 && this.right == 0 && this.up == 0 && this.down == 0 && this.depth == 1;
    }

    /**
     * Counts the center column too, so left 1 and right 2 give a width of 4.
     */
    public int width() {
        return this.left + 1 + this.right;
    }

    public int height() {
        return this.up + 1 + this.down;
    }
}
