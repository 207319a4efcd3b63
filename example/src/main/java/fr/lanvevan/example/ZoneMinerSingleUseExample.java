package fr.lanvevan.example;

import fr.lanvevan.zoneminersingleuse.ZoneMiner;
import fr.lanvevan.zoneminersingleuse.ZoneMinerClient;

import net.neoforged.fml.ModContainer;

/**
 * Loads the NeoForge mod zoneminer_singleuse as NeoForge would on a client and runs each job
 * once; this game version's keys are SDL scancodes (Y 28, U 24, Enter 40).
 */
public final class ZoneMinerSingleUseExample {
    private ZoneMinerSingleUseExample() {
    }

    public static void main(String[] args) throws Exception {
        // The common and client mod classes both load, as on a client, before run uses the SDL
        // codes for Y, U and Enter.
        ModContainer.load(ZoneMiner.class, ZoneMinerClient.class);
        Example.run(ZoneMiner.MODID, 28, 24, 40);
    }
}
