/*
 * Checks how the client's mode and custom shape reach the server. The mode key steps the mode and
 * shows its name. A client tick sends the settings once, and again only after they change or the
 * world is joined again. The payload codec round-trips raw values, the server handler maps them
 * into range, and logging out drops the player's stored state.
 */
package fr.lanvevan.zoneminer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import fr.lanvevan.zoneminer.mining.AreaMiningHandler;
import fr.lanvevan.zoneminer.mining.MiningMode;
import fr.lanvevan.zoneminer.mining.MiningShape;
import fr.lanvevan.zoneminer.mining.PlayerMiningState;
import fr.lanvevan.zoneminer.network.MiningSettingsPayload;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket;

import org.junit.jupiter.api.Test;

class SettingsSyncTest {
    @Test
    void theModeKeyStepsTheModeOncePerPressAndShowsItsName() throws Exception {
        TestWorld world = new TestWorld().mode("Single block");
        // Presses are read on the client tick, which also shows the new name.
        world.minecraft.pressKey(TestWorld.KEY_Y);
        world.minecraft.tick();
        assertEquals("Mining mode: 3x3", world.overlay());

        world.minecraft.pressKey(TestWorld.KEY_Y);
        // Three presses queued before one tick each count, stepping the mode from 3x3 to Single
        // block.
        world.minecraft.pressKey(TestWorld.KEY_Y);
        world.minecraft.pressKey(TestWorld.KEY_Y);
        world.minecraft.tick();
        assertEquals("Mining mode: Single block", world.overlay());
    }

    @Test
    void theClientTickSendsModeAndShapeOnceUntilTheyChangeOrTheWorldIsJoinedAgain() throws Exception {
        TestWorld world = new TestWorld().mode("5x5");
        assertEquals(MiningMode.FIVE_BY_FIVE, AreaMiningHandler.resolvePlayerState(world.player).mode());

        // This changes the server state without the client knowing. The next tick does not resend,
        // since the client's settings have not changed.
        AreaMiningHandler.updatePlayerState(world.player, MiningMode.SINGLE, MiningShape.SINGLE);
        world.minecraft.tick();
        assertEquals(MiningMode.SINGLE, AreaMiningHandler.resolvePlayerState(world.player).mode());

        world.minecraft.leave();
        world.minecraft.tick();
        // Leaving and joining again makes the next tick send the settings anew, restoring 5x5 and
        // the reset shape.
        world.minecraft.join(world.player);
        world.minecraft.tick();
        assertEquals(new PlayerMiningState(MiningMode.FIVE_BY_FIVE, new MiningShape(1, 1, 1, 1, 1)), AreaMiningHandler.resolvePlayerState(world.player));
    }

    @Test
    void outOfRangePayloadValuesComeOutAsSingleModeAndAClampedShape() throws Exception {
        TestWorld world = new TestWorld();
        MiningSettingsPayload sent = new MiningSettingsPayload(7, -3, 300, 2, 9, 0);
        ByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
        MiningSettingsPayload.STREAM_CODEC.encode((RegistryFriendlyByteBuf) buffer, sent);
        // Fields are written as variable-length ints: -3 takes 5 bytes, 300 takes 2 and each small
        // value takes 1, so 11 bytes in all.
        assertEquals(1 + 5 + 2 + 1 + 1 + 1, buffer.readableBytes());
        // The codec keeps the raw values; clamping only happens when the server handles the
        // payload.
        assertEquals(sent, MiningSettingsPayload.STREAM_CODEC.decode((RegistryFriendlyByteBuf) buffer));

        new ServerboundCustomPayloadPacket(new MiningSettingsPayload(3, -3, 300, 2, 9, 0)).handle(world.player);
        // Mode 3 comes out as CUSTOM. -3 clamps to 0, 300 and 9 clamp to 8, 2 stays, and depth 0
        // rises to 1.
        assertEquals(new PlayerMiningState(MiningMode.CUSTOM, new MiningShape(0, 8, 2, 8, 1)), AreaMiningHandler.resolvePlayerState(world.player));
        new ServerboundCustomPayloadPacket(sent).handle(world.player);
        // Mode value 7 is out of range and falls back to SINGLE.
        assertEquals(MiningMode.SINGLE, AreaMiningHandler.resolvePlayerState(world.player).mode());
    }

    @Test
    void theServerForgetsThePlayersSettingsOnLogout() throws Exception {
        TestWorld world = new TestWorld().mode("3x3");
        // Removing the player from the list is the logout path; afterwards the lookup yields the
        // default state.
        world.server.getPlayerList().remove(world.player);
        assertEquals(PlayerMiningState.DEFAULT, AreaMiningHandler.resolvePlayerState(world.player));
    }
}
