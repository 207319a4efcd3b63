package fr.lanvevan.example;

import fr.lanvevan.zoneminer.ZoneMiner;

import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * Loads the Forge mod zoneminer as Forge would on a client and runs each job once; this game
 * version's keys are GLFW codes (Y 89, U 85, Enter 257).
 */
public final class ZoneMinerExample {
    private ZoneMinerExample() {
    }

    public static void main(String[] args) throws Exception {
        // Loading first lets the mod register its keys and listeners before run builds the world.
        FMLJavaModLoadingContext.load(ZoneMiner.class);
        Example.run(ZoneMiner.MODID, 89, 85, 257);
    }
}
