// Stand-in for Forge 1.20.1 (FML's mod loading): not the real Forge; only what the mod needs.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Stand-in FML: finds every META-INF/mods.toml on the classpath, scans the directory or jar holding it for the
 * {@code @Mod} class and {@code @Mod.EventBusSubscriber} classes, constructs the mods and fires the registry and
 * common setup events on their mod buses.
 */
public final class ModLoader {
    private static final Pattern MOD_ID = Pattern.compile("(?m)^\\s*modId\\s*=\\s*\"([^\"]+)\"");
    private final Map<String, Class<?>> modClasses = new LinkedHashMap<>();
    private final Map<String, FMLJavaModLoadingContext> contexts = new LinkedHashMap<>();

    private ModLoader() {
    }

    public static ModLoader load(Dist dist) {
        Items.bootstrap();
        CreativeModeTabs.bootstrap();
        ModLoader loader = new ModLoader();
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader() != null
                    ? Thread.currentThread().getContextClassLoader() : ModLoader.class.getClassLoader();
            Enumeration<URL> tomls = cl.getResources("META-INF/mods.toml");
            while (tomls.hasMoreElements()) {
                loader.loadModFile(tomls.nextElement(), cl, dist);
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
        // Only these five registries get a RegisterEvent in this stub, unlike Forge, which fires
        // one for every vanilla and Forge registry.
        for (ForgeRegistry<?> registry : List.of((ForgeRegistry<?>) ForgeRegistries.BLOCKS, (ForgeRegistry<?>) ForgeRegistries.ITEMS,
                (ForgeRegistry<?>) ForgeRegistries.BLOCK_ENTITY_TYPES, (ForgeRegistry<?>) ForgeRegistries.MENU_TYPES,
                ForgeRegistry.byKey(Registries.f_279569_))) {
            loader.postModEvent(new RegisterEvent(registry));
        }
        // After registration only common setup is posted in this stub. Forge also posts the
        // construct event, the client or dedicated-server setup for the dist, the inter-mod
        // messaging events and load complete. Here the dist only picks which subscriber classes
        // are registered.
        loader.postModEvent(new FMLCommonSetupEvent());
        return loader;
    }

    private void loadModFile(URL toml, ClassLoader cl, Dist dist) throws IOException, URISyntaxException {
        List<String> ids = new ArrayList<>();
        try (InputStream in = toml.openStream()) {
            // only the [[mods]] tables declare mods; [[dependencies.x]] tables name other mods
            String section = "";
            for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\\R")) {
                if (line.trim().startsWith("[")) {
                    section = line.trim();
                }
                Matcher m = MOD_ID.matcher(line);
                if (section.equals("[[mods]]") && m.find()) {
                    ids.add(m.group(1));
                }
            }
        }
        if (ids.isEmpty()) {
            return;
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String path : filesBeside(toml, "META-INF/mods.toml")) {
            if (!path.endsWith(".class") || path.endsWith("module-info.class")) {
                continue;
            }
            String name = path.substring(0, path.length() - 6).replace('/', '.');
            try {
                classes.add(Class.forName(name, false, cl));
            } catch (ClassNotFoundException | LinkageError e) {
                // a class that cannot load here (another version's file) is skipped, like an unused class
            }
        }
        for (String modId : ids) {
            Class<?> modClass = null;
            for (Class<?> c : classes) {
                Mod mod = c.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId)) {
                    modClass = c;
                }
            }
            if (modClass == null) {
                throw new IllegalStateException("No @Mod(\"" + modId + "\") class found next to " + toml);
            }
            FMLJavaModLoadingContext context = new FMLJavaModLoadingContext(modId, new EventBus());
            contexts.put(modId, context);
            modClasses.put(modId, modClass);
            FMLJavaModLoadingContext.setActive(context);
            try {
                modClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Failed to construct mod " + modId, e.getCause() != null ? e.getCause() : e);
            }
            for (Class<?> c : classes) {
                Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
                boolean ours = sub != null && (sub.modid().equals(modId) || sub.modid().isEmpty() && modId.equals(ids.get(0)));
                if (ours && Arrays.asList(sub.value()).contains(dist)) {
                    (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? context.getModEventBus() : MinecraftForge.EVENT_BUS).register(c);
                }
            }
        }
    }

    /** Stand-in helper: every file path in the directory or jar holding a resource found under the given name. */
    public static List<String> filesBeside(URL resource, String name) throws IOException, URISyntaxException {
        List<String> paths = new ArrayList<>();
        if ("jar".equals(resource.getProtocol())) {
            JarURLConnection connection = (JarURLConnection) resource.openConnection();
            connection.setUseCaches(false);
            try (JarFile jar = connection.getJarFile()) {
                jar.stream().forEach(e -> paths.add(e.getName()));
            }
        } else {
            Path root = Paths.get(resource.toURI());
            for (int i = name.split("/").length; i > 0; i--) {
                root = root.getParent();
            }
            Path base = root;
            try (Stream<Path> files = Files.walk(base)) {
                files.filter(Files::isRegularFile).forEach(p -> paths.add(base.relativize(p).toString().replace('\\', '/')));
            }
        }
        Collections.sort(paths);
        return paths;
    }

    /** Posts on every mod's bus, then runs the work the listeners enqueued. */
    public void postModEvent(Event event) {
        // Mods get the event one after another on the calling thread in this stub, unlike FML,
        // which dispatches parallel lifecycle events such as common setup to mods concurrently
        // before running the enqueued work.
        for (FMLJavaModLoadingContext context : contexts.values()) {
            FMLJavaModLoadingContext.setActive(context);
            context.getModEventBus().post(event);
        }
        if (event instanceof ParallelDispatchEvent parallel) {
            parallel.runEnqueuedWork();
        }
    }
}
