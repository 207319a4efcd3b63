// Stand-in for Forge's mod loading: builds a mod's @Mod class with its context, as Forge does on a client.
package net.minecraftforge.fml.javafmlmod;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.locale.Language;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.loading.FMLEnvironment;

public final class FMLJavaModLoadingContext {
    private static final Set<Class<?>> LOADED = ConcurrentHashMap.newKeySet();

    private final String modId;

    private FMLJavaModLoadingContext(String modId) {
        this.modId = modId;
    }

    /** Loads the spec from config/modid-type.toml under the game folder, and saves it there. */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        // Loads the file now; Forge only registers the spec and loads it later, during its own
        // config stage.
        spec.load(ForgeConfigSpec.file(modId, type));
    }

    /**
     * Loads a mod once, as Forge does on a client: its translations, its @Mod constructor with a
     * context for its id, then the key mapping registration.
     */
    public static synchronized void load(Class<?> modClass) throws ReflectiveOperationException {
        if (!LOADED.add(modClass)) {
            return;
        }
        String modId = modClass.getAnnotation(Mod.class).value();
        FMLEnvironment.dist = Dist.CLIENT;
        Language.load(modId);
        modClass.getConstructor(FMLJavaModLoadingContext.class).newInstance(new FMLJavaModLoadingContext(modId));
        RegisterKeyMappingsEvent.BUS.post(new RegisterKeyMappingsEvent());
    }
}
