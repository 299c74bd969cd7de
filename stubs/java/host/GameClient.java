/*
 * The game client is imitated for one loader per start call, which clears the open screen, the HUD
 * layers and the Fabric tick listeners before it builds the mod again. Each run call renders the
 * open screen and prints one line per widget message. The first lines, as many as there are
 * widgets, are numbered, so that click and slide can address those widgets by index.
 */
package host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;

import com.google.gson.Gson;
import com.terraformersmc.modmenu.api.ModMenuApi;
import mixinagent.MixinAgent;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry.HudElement;
import net.minecraft.client.*;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.*;
import net.minecraft.client.player.KeyboardInput;
import net.neoforged.bus.api.*;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.*;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import org.objectweb.asm.*;
import org.objectweb.asm.tree.ClassNode;

/**
 * Stand-in for the game client that loads the mod. It does the loader's part and no more (Fabric: the entry points of
 * fabric.mod.json; NeoForge: the {@code @Mod} and {@code @EventBusSubscriber} classes), then carries out commands, one
 * a line: {@code tick [keys]} (of W, A, S, D held), {@code screen}, {@code click N}, {@code slide N V}, {@code close}.
 */
public final class GameClient {

    private static final Minecraft MINECRAFT = Minecraft.getInstance();
    private static final KeyboardInput INPUT = new KeyboardInput();
    private static final List<HudElement> LAYERS = new ArrayList<>();
    private static boolean fabric;
    private static ModContainer container;

    public static void main(String[] args) throws Exception {
        start(args[0]);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                System.out.print(run(line.trim()));
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
        }
    }

    /** Starts the mod as the loader does; starting again restarts the game. */
    public static void start(String loader) throws Exception {
        fabric = "fabric".equals(loader);
        MINECRAFT.setScreen(null);
        LAYERS.clear();
        if (fabric) {
            ClientTickEvents.START_CLIENT_TICK.clear();
            for (String entrypoint : entrypoints("client")) {
                ((ClientModInitializer) create(entrypoint)).onInitializeClient();
            }
            LAYERS.addAll(HudElementRegistry.ELEMENTS.values());
            return;
        }
        IEventBus modBus = BusBuilder.builder().build();
        container = new ModContainer();
        for (Class<?> type : annotated(Mod.class)) {
            type.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
        }
        for (Class<?> type : annotated(EventBusSubscriber.class)) {
            modBus.register(type);
        }
        // NeoForge layers are adapted to the Fabric HUD element shape by method reference, so tick
        // draws both loaders' layers in the same way.
        modBus.post(new RegisterGuiLayersEvent()).layers.values().forEach(layer -> LAYERS.add(layer::render));
    }

    /** Carries out the commands and returns what the last one prints. */
    public static String run(String... commands) throws Exception {
        for (int i = 0; i < commands.length - 1; i++) {
            run(commands[i]);
        }
        String command = commands[commands.length - 1];
        String[] words = command.split("\\s+");
        switch (words[0]) {
            case "tick" -> {
                // Key words are joined and upper-cased, so "tick w a" holds "WA". KeyboardInput
                // then turns x=1 and y=1 into a unit vector, and the command prints "move 0.71
                // 0.71 forward true".
                return tick(String.join("", Arrays.copyOfRange(words, 1, words.length)).toUpperCase());
            }
            case "screen" -> MINECRAFT.setScreen(fabric
                    ? ((ModMenuApi) create(entrypoints("modmenu").get(0))).getModConfigScreenFactory()
                            .create(MINECRAFT.screen)
                    : container.getCustomExtension(IConfigScreenFactory.class).orElseThrow()
                            .createScreen(container, MINECRAFT.screen));
            case "click" -> widget(words[1]).onPress();
            case "slide" -> ((AbstractSliderButton) widget(words[1])).setValue(Double.parseDouble(words[2]));
            case "close" -> MINECRAFT.screen.onClose();
            default -> {
                return "unknown command: " + command + "\n";
            }
        }
        if (MINECRAFT.screen == null) {
            return "no screen\n";
        }
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT);
        MINECRAFT.screen.extractRenderState(graphics, 0, 0, 0);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < graphics.drawn.size(); i++) {
            String number = i < MINECRAFT.screen.widgets.size() ? "[" + i + "] " : "";
            out.append(number).append(graphics.drawn.get(i)).append('\n');
        }
        return out.toString();
    }

    private static String tick(String held) {
        if (fabric) {
            ClientTickEvents.START_CLIENT_TICK.forEach(listener -> listener.onStartTick(MINECRAFT));
        } else {
            NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        }
        INPUT.held = held;
        INPUT.tick();
        StringBuilder out = new StringBuilder(String.format("move %.2f %.2f forward %s%n",
                INPUT.getMoveVector().x, INPUT.getMoveVector().y, INPUT.hasForwardImpulse()));
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT);
        LAYERS.forEach(layer -> layer.render(graphics, DeltaTracker.ZERO));
        graphics.drawn.forEach(line -> out.append("hud ").append(line).append('\n'));
        return out.toString();
    }

    private static AbstractWidget widget(String number) {
        return MINECRAFT.screen.widgets.get(Integer.parseInt(number));
    }

    @SuppressWarnings("unchecked")
    private static List<String> entrypoints(String name) throws Exception {
        Map<String, Map<String, List<String>>> mod =
                new Gson().fromJson(MixinAgent.resource("fabric.mod.json"), Map.class);
        return mod.get("entrypoints").get(name);
    }

    private static Object create(String className) throws Exception {
        return Class.forName(className).getConstructor().newInstance();
    }

    /** The classes beside META-INF/neoforge.mods.toml that carry the annotation, found unloaded, as FML does. */
    private static List<Class<?>> annotated(Class<?> annotation) throws Exception {
        // The walk climbs from the toml up through META-INF to the class-path root. Each class
        // file is read with its code skipped, so a class is loaded, and initialized, only once its
        // annotation matches.
        Path root = Path.of(ClassLoader.getSystemResource("META-INF/neoforge.mods.toml").toURI())
                .getParent().getParent();
        List<Class<?>> found = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root).filter(file -> file.toString().endsWith(".class"))) {
            for (Path file : files.toList()) {
                ClassNode node = new ClassNode();
                new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                if (node.visibleAnnotations != null && node.visibleAnnotations.stream()
                        .anyMatch(a -> a.desc.equals(Type.getDescriptor(annotation)))) {
                    found.add(Class.forName(node.name.replace('/', '.')));
                }
            }
        }
        return found;
    }
}
