// Stand-in for Forge's ModConfig: the kinds of config file.
package net.minecraftforge.fml.config;

public final class ModConfig {
    private ModConfig() {
    }

    public enum Type {
        /**
         * Only CLIENT here; Forge also has COMMON and SERVER.
         */
        CLIENT
    }
}
