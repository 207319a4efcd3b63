/*
 * Describes a mining box as block offsets from the origin to the left, right, up and down, plus a
 * depth that counts the origin's own layer.
 */
package fr.lanvevan.zoneminersingleuse.mining;

public record MiningShape(int left, int right, int up, int down, int depth) {
    public static final MiningShape SINGLE = new MiningShape(0, 0, 0, 0, 1);

    /**
     * Negative offsets become 0 and a depth below 1 becomes 1, so every shape covers at least the
     * origin.
     */
    public MiningShape {
        left = Math.max(0, left);
        right = Math.max(0, right);
        up = Math.max(0, up);
        down = Math.max(0, down);
        depth = Math.max(1, depth);
    }

    public static MiningShape surfaceCuboid(int radius) {
        int clampedRadius = Math.max(0, radius);
        return new MiningShape(clampedRadius, clampedRadius, clampedRadius, clampedRadius, clampedRadius * 2 + 1);
    }

    /**
     * Example: clamp(2) on (5, 0, 3, 1, 9) gives (2, 0, 2, 1, 3); depth is allowed one more
     * because it counts the origin layer.
     */
    public MiningShape clamp(int maxOffset) {
        return new MiningShape(
            Math.min(left, maxOffset),
            Math.min(right, maxOffset),
            Math.min(up, maxOffset),
            Math.min(down, maxOffset),
            Math.min(depth, maxOffset + 1)
        );
    }

    public boolean isSingle() {
        return left == 0 && right == 0 && up == 0 && down == 0 && depth == 1;
    }

    public int width() {
        return left + 1 + right;
    }

    public int height() {
        return up + 1 + down;
    }
}
