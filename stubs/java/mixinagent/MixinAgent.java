/*
 * Mixin configs are found by a regex over the toml's config = "..." entries rather than by a TOML
 * parser, and any argument other than fabric takes this path. The environment is forced through
 * INIT and DEFAULT by reflection. After that, every class from a non-bootstrap loader outside the
 * skipped packages goes through Mixin.
 */
package mixinagent;

import java.io.InputStream;
import java.lang.instrument.*;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.Gson;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Stand-in for the loaders' mixin bootstrap, as a java agent. Its argument names the loader, {@code fabric} or
 * {@code neoforge}, whose metadata names the mixin configs; every class loaded after it then goes through Mixin.
 */
public final class MixinAgent implements ClassFileTransformer {

    private static final List<String> SKIPPED = List.of("java/", "jdk/", "sun/", "org/spongepowered/", "org/objectweb/",
            "mixinagent/");
    private final IMixinTransformer transformer;

    private MixinAgent(IMixinTransformer transformer) {
        this.transformer = transformer;
    }

    @SuppressWarnings("unchecked")
    public static void premain(String loader, Instrumentation instrumentation) throws Exception {
        MixinBootstrap.init();
        List<String> configs = new ArrayList<>();
        if ("fabric".equals(loader)) {
            configs = (List<String>) new Gson().fromJson(resource("fabric.mod.json"), Map.class).get("mixins");
        } else {
            Matcher m = Pattern.compile("config\\s*=\\s*\"([^\"]+)\"").matcher(resource("META-INF/neoforge.mods.toml"));
            while (m.find()) {
                configs.add(m.group(1));
            }
        }
        configs.forEach(Mixins::addConfiguration);
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        instrumentation.addTransformer(new MixinAgent(AgentMixinService.transformerFactory.createTransformer()));
    }

    public static String resource(String name) throws Exception {
        try (InputStream in = ClassLoader.getSystemResourceAsStream(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain,
            byte[] bytes) {
        if (loader == null || name == null || SKIPPED.stream().anyMatch(name::startsWith)) {
            return null;
        }
        try {
            return transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
        } catch (Throwable t) {
            // The JVM drops a transformer's exceptions without a word, so they are shown here.
            t.printStackTrace();
            return null;
        }
    }
}
