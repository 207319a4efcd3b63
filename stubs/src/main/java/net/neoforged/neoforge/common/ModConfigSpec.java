// Stand-in for NeoForge's ModConfigSpec, which works as Forge's config spec does.
package net.neoforged.neoforge.common;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfigSpec extends ForgeConfigSpec {
    private ModConfigSpec(List<IntValue> values) {
        super(values);
    }

    public static class Builder extends ForgeConfigSpec.Builder {
        @Override
        public ModConfigSpec build() {
            return new ModConfigSpec(values());
        }
    }
}
