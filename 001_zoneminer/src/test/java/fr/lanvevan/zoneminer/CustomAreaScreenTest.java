/*
 * Drives the custom area screen through the client. The second key opens it, clicks at fixed
 * screen coordinates step each side and the depth, and Done, Cancel or keys close it. The tests
 * check the shown texts and the bounds of 0..8 for sides and 1..9 for depth. They also check that
 * saving writes the client config file and reaches the server after a client tick, and that
 * cancelling keeps the saved shape.
 */
package fr.lanvevan.zoneminer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.lanvevan.zoneminer.client.CustomAreaConfigScreen;
import fr.lanvevan.zoneminer.config.ZoneMinerClientConfig;
import fr.lanvevan.zoneminer.mining.AreaMiningHandler;
import fr.lanvevan.zoneminer.mining.MiningShape;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

import org.junit.jupiter.api.Test;

class CustomAreaScreenTest {
    /**
     * Screen positions of the buttons used below. The left and right buttons share the top row,
     * and the depth buttons sit on their own row.
     */
    private static final int LEFT_MINUS_X = 115;
    private static final int LEFT_PLUS_X = 170;
    private static final int RIGHT_PLUS_X = 370;
    private static final int TOP_ROW_Y = 70;
    private static final int DEPTH_MINUS_X = 215;
    private static final int DEPTH_PLUS_X = 270;
    private static final int DEPTH_ROW_Y = 126;

    private static TestWorld open() throws Exception {
        return open(new TestWorld());
    }

    /**
     * The key is read on the client tick, so a tick follows the press. The helper fails if the
     * screen did not open.
     */
    private static TestWorld open(TestWorld world) {
        world.minecraft.pressKey(TestWorld.KEY_U);
        world.minecraft.tick();
        assertInstanceOf(CustomAreaConfigScreen.class, world.minecraft.gui.screen());
        return world;
    }

    private static List<String> texts(TestWorld world) {
        // Collects the texts drawn in a fresh frame, so assertions see what the screen shows now.
        return world.minecraft.frame().texts().stream().map(GuiGraphicsExtractor.Text::text).toList();
    }

    @Test
    void theScreenShowsTheShapeAndDoneSavesItToTheFileAndTheServer() throws Exception {
        TestWorld world = open();
        List<String> shown = texts(world);
        // With the reset shape 1, 1, 1, 1, 1 the size is 1 + 1 + 1 across, 1 + 1 + 1 high and 1
        // deep.
        assertTrue(shown.containsAll(List.of("Custom Mining Area", "Sides from 0 to 8, depth from 1 to 9",
                "Left", "Right", "Up", "Down", "Depth", "1", "Size: 3 x 3 x 1", "Done", "Cancel")), shown.toString());
        // No raw text beginning with "screen." may reach the screen.
        assertTrue(shown.stream().noneMatch(text -> text.startsWith("screen.")));

        world.minecraft.click(LEFT_PLUS_X, TOP_ROW_Y);
        world.minecraft.click(LEFT_PLUS_X, TOP_ROW_Y);
        world.minecraft.click(DEPTH_PLUS_X, DEPTH_ROW_Y);
        // Left went from 1 to 3 and depth from 1 to 2, so the width is 3 + 1 + 1 = 5.
        assertTrue(texts(world).contains("Size: 5 x 3 x 2"));
        // This clicks the Done button, which closes the screen, shows the saved message and writes
        // the file.
        world.minecraft.click(150, 190);

        assertNull(world.minecraft.gui.screen());
        assertEquals("Custom area saved", world.overlay());
        String file = Files.readString(ForgeConfigSpec.file(ZoneMiner.MODID, ModConfig.Type.CLIENT));
        assertTrue(file.contains("left = 3") && file.contains("depth = 2"), file);
        // The server receives the shape on the next client tick, not at the moment of saving.
        world.minecraft.tick();
        assertEquals(new MiningShape(3, 1, 1, 1, 2), AreaMiningHandler.resolvePlayerState(world.player).customShape());
    }

    @Test
    void valuesStayWithinTheirBoundsOnScreenAndWhenSaved() throws Exception {
        TestWorld world = new TestWorld();
        // Out-of-range values are clamped when stored: right 12 becomes 8 and depth 15 becomes 9.
        ZoneMinerClientConfig.setCustomShape(new MiningShape(0, 12, 1, 1, 15));
        assertEquals(new MiningShape(0, 8, 1, 1, 9), ZoneMinerClientConfig.getCustomShape());

        // Each click at a bound leaves the value there: left stays 0, right stays 8 and depth
        // stays 9. The size therefore reads 0 + 8 + 1 = 9 across.
        open(world).minecraft.click(LEFT_MINUS_X, TOP_ROW_Y);
        world.minecraft.click(RIGHT_PLUS_X, TOP_ROW_Y);
        world.minecraft.click(DEPTH_PLUS_X, DEPTH_ROW_Y);
        assertTrue(texts(world).contains("Size: 9 x 3 x 9"));
        world.minecraft.click(DEPTH_MINUS_X, DEPTH_ROW_Y);
        world.minecraft.click(150, 190);
        assertEquals(new MiningShape(0, 8, 1, 1, 8), ZoneMinerClientConfig.getCustomShape());
    }

    @Test
    void cancelAndEscapeGoBackKeepingTheSavedShape() throws Exception {
        TestWorld world = open();
        world.minecraft.click(LEFT_PLUS_X, TOP_ROW_Y);
        // This key closes the screen without saving.
        world.minecraft.pressKey(256);
        assertNull(world.minecraft.gui.screen());

        open(world).minecraft.click(LEFT_PLUS_X, TOP_ROW_Y);
        // This clicks Cancel. After both exits the saved shape is still the reset one.
        world.minecraft.click(250, 190);
        assertNull(world.minecraft.gui.screen());
        assertEquals(new MiningShape(1, 1, 1, 1, 1), ZoneMinerClientConfig.getCustomShape());
    }

    @Test
    void enterAndKeypadEnterSaveLikeDone() throws Exception {
        TestWorld world = open();
        world.minecraft.click(LEFT_PLUS_X, TOP_ROW_Y);
        // This key saves like Done, storing left as 2.
        world.minecraft.pressKey(257);
        assertNull(world.minecraft.gui.screen());
        assertEquals(2, ZoneMinerClientConfig.getCustomShape().left());

        open(world).minecraft.click(LEFT_MINUS_X, TOP_ROW_Y);
        // A second save key. Left steps back from 2 to 1 and is stored.
        world.minecraft.pressKey(335);
        assertEquals(1, ZoneMinerClientConfig.getCustomShape().left());
    }
}
