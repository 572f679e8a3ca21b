// Stand-in for Fabric Loader: loads the mods, their mixins through a Java agent, and their entrypoints.
package net.fabricmc.loader.impl;

import com.google.gson.*;
import java.lang.instrument.*;
import java.util.*;
import org.spongepowered.asm.mixin.*;

public class Launcher {
    private static final List<JsonObject> MODS = new ArrayList<>();

    public static void premain(String arguments, Instrumentation instrumentation) throws Exception {
        System.setProperty("mixin.service", MixinService.class.getName());
        org.spongepowered.asm.launch.MixinBootstrap.init();
        List<JsonObject> found = new ArrayList<>();
        for (java.net.URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json")))
            try (var reader = new java.io.InputStreamReader(url.openStream())) { found.add(JsonParser.parseReader(reader).getAsJsonObject()); }
        // A mod comes after every mod it depends on.
        while (!found.isEmpty()) for (JsonObject mod : List.copyOf(found))
            if (found.stream().noneMatch(other -> mod.has("depends") && mod.getAsJsonObject("depends").has(other.get("id").getAsString()))) {
                found.remove(mod);
                MODS.add(mod);
                if (mod.has("mixins")) mod.getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));
            }
        java.lang.reflect.Method phase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        phase.setAccessible(true);
        phase.invoke(null, MixinEnvironment.Phase.INIT);
        phase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        instrumentation.addTransformer(new ClassFileTransformer() {
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, java.security.ProtectionDomain domain, byte[] bytes) {
                if (loader == null || name == null || name.matches("(java|jdk|sun|com/sun|org/spongepowered|org/objectweb|com/google)/.*")) return null;
                try {
                    return MixinService.transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
                } catch (Throwable error) {
                    error.printStackTrace();
                    throw error;
                }
            }
        });
    }

    public static void initialize() throws ReflectiveOperationException {
        for (String kind : List.of("main", "client")) for (JsonObject mod : MODS)
            if (mod.getAsJsonObject("entrypoints").has(kind)) for (JsonElement entry : mod.getAsJsonObject("entrypoints").getAsJsonArray(kind)) {
                Object initializer = Class.forName(entry.getAsString()).getConstructor().newInstance();
                // Chooses the interface by the object's type, while Fabric Loader casts by the
                // entrypoint key.
                if (initializer instanceof net.fabricmc.api.ModInitializer main) main.onInitialize();
                else ((net.fabricmc.api.ClientModInitializer) initializer).onInitializeClient();
            }
    }
}
