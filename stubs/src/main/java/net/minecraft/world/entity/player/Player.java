// Stand-in for Minecraft's Player: a player's place, view, hands and game mode, and its look ray.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Player {
    public final AbstractContainerMenu containerMenu = new AbstractContainerMenu(this);

    private final UUID uuid;
    protected Level level;
    private Vec3 position = new Vec3(0.0, 0.0, 0.0);
    private float yRot;
    private float xRot;
    private final ItemStack[] hands = {ItemStack.EMPTY, ItemStack.EMPTY};
    private boolean creative;

    protected Player(Level level, UUID uuid) {
        this.level = level;
        this.uuid = uuid;
    }

    public UUID getUUID() {
        return uuid;
    }

    public Level level() {
        return level;
    }

    public Vec3 position() {
        return position;
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    /** Turns the view: yaw 0 faces south, 90 west, 180 north, 270 east; pitch 90 looks straight down. */
    public void setRot(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    /**
     * Always the standing eye height here; the game lowers the eyes of a crouching or swimming
     * player.
     */
    public Vec3 getEyePosition() {
        return position.add(0.0, 1.62, 0.0);
    }

    public Vec3 getLookAngle() {
        double yaw = Math.toRadians(yRot);
        double pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    /** The horizontal direction the player faces. */
    public Direction getDirection() {
        return Direction.fromYRot(yRot);
    }

    public ItemStack getMainHandItem() {
        return getItemInHand(InteractionHand.MAIN_HAND);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hands[hand.ordinal()];
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        hands[hand.ordinal()] = stack;
    }

    public boolean isCreative() {
        return creative;
    }

    public void setCreative(boolean creative) {
        this.creative = creative;
    }

    /**
     * A fixed 4.5 in this stub; the game reads the player's block interaction range attribute,
     * whose default is 4.5.
     */
    public double blockInteractionRange() {
        return 4.5;
    }

    /** Whether the block's nearest point is within the interaction range (plus extra) of the eyes. */
    public boolean isWithinBlockInteractionRange(BlockPos pos, double extra) {
        Vec3 eye = getEyePosition();
        double dx = eye.x - Math.clamp(eye.x, pos.getX(), pos.getX() + 1.0);
        double dy = eye.y - Math.clamp(eye.y, pos.getY(), pos.getY() + 1.0);
        double dz = eye.z - Math.clamp(eye.z, pos.getZ(), pos.getZ() + 1.0);
        double range = blockInteractionRange() + extra;
        return dx * dx + dy * dy + dz * dz < range * range;
    }

    /**
     * Walks the look ray from the eyes, block by block, to the first block that is not air (nor a
     * fluid, unless asked) within range, and reports the face it entered; else a miss.
     */
    public HitResult pick(double range, float partialTick, boolean fluids) {
        // Unlike the game's level clip, this stub treats every non-air block as a full cube,
        // ignores partialTick and never tests the cell the eyes are in, since a cell is stepped
        // into before its block is read.
        Vec3 eye = getEyePosition();
        Vec3 look = getLookAngle();
        double[] origin = {eye.x, eye.y, eye.z};
        double[] step = {look.x, look.y, look.z};
        int[] cell = {(int) Math.floor(eye.x), (int) Math.floor(eye.y), (int) Math.floor(eye.z)};
        double[] next = new double[3];
        double[] delta = new double[3];
        for (int axis = 0; axis < 3; axis++) {
            delta[axis] = step[axis] == 0.0 ? Double.POSITIVE_INFINITY : Math.abs(1.0 / step[axis]);
            double border = step[axis] > 0 ? cell[axis] + 1 - origin[axis] : origin[axis] - cell[axis];
            next[axis] = step[axis] == 0.0 ? Double.POSITIVE_INFINITY : border * delta[axis];
        }
        while (true) {
            int axis = next[0] <= next[1] && next[0] <= next[2] ? 0 : next[1] <= next[2] ? 1 : 2;
            double distance = next[axis];
            if (distance > range) {
                Vec3 end = eye.add(look.x * range, look.y * range, look.z * range);
                return BlockHitResult.miss(end, getDirection(), BlockPos.containing(end.x, end.y, end.z));
            }
            cell[axis] += step[axis] > 0 ? 1 : -1;
            next[axis] += delta[axis];
            BlockPos pos = new BlockPos(cell[0], cell[1], cell[2]);
            BlockState state = level.getBlockState(pos);
            if (!state.isAir() && (fluids || !(state.getBlock() instanceof LiquidBlock))) {
                Direction face = switch (axis) {
                    case 0 -> step[0] > 0 ? Direction.WEST : Direction.EAST;
                    case 1 -> step[1] > 0 ? Direction.DOWN : Direction.UP;
                    default -> step[2] > 0 ? Direction.NORTH : Direction.SOUTH;
                };
                return new BlockHitResult(eye.add(look.x * distance, look.y * distance, look.z * distance), face, pos, false);
            }
        }
    }

    /** Takes on another player's place, view, held items and game mode, as a client does from its server. */
    public void copyFrom(Player other) {
        position = other.position;
        yRot = other.yRot;
        xRot = other.xRot;
        creative = other.creative;
        for (InteractionHand hand : InteractionHand.values()) {
            hands[hand.ordinal()] = other.getItemInHand(hand).copy();
        }
    }
}
