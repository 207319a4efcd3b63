// Stand-in for NeoForge's ModContainer and mod loading: builds a mod's @Mod classes on one mod bus, as NeoForge does on a client.
package net.neoforged.fml;

import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.locale.Language;
import net.minecraftforge.common.ForgeConfigSpec;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public class ModContainer {
    private static final Set<Class<?>> LOADED = ConcurrentHashMap.newKeySet();

    private final String modId;

    private ModContainer(String modId) {
        this.modId = modId;
    }

    /** Loads the spec from config/modid-type.toml under the game folder, and saves it there. */
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        // Loads the file now; NeoForge only registers the spec and loads it later, during its own
        // config stage.
        spec.load(ForgeConfigSpec.file(modId, type));
    }

    /**
     * Loads one mod's @Mod classes once, as NeoForge does on a client: its translations, each class
     * meant for the client built with the mod bus and container, then the payload and key mapping
     * registration posted on that bus.
     */
    public static synchronized void load(Class<?>... modClasses) throws ReflectiveOperationException {
        IEventBus modBus = BusBuilder.builder().build();
        ModContainer container = null;
        for (Class<?> modClass : modClasses) {
            Mod mod = modClass.getAnnotation(Mod.class);
            if (!LOADED.add(modClass) || !Arrays.asList(mod.dist()).contains(Dist.CLIENT)) {
                continue;
            }
            if (container == null) {
                container = new ModContainer(mod.value());
                Language.load(mod.value());
            }
            modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
        }
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterKeyMappingsEvent());
    }
}
