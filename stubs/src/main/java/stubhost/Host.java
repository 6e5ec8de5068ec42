// Stand-in host: does the game's and Fabric Loader's part so the mod can be started and used without
// Minecraft. It loads fabric.mod.json, calls the entrypoints, runs one server with one overworld and an
// in-process client, and takes console lines (see the README). Not part of the mod.
package stubhost;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

/**
 * startMod runs once per JVM: it reads every fabric.mod.json on the class path, creates and calls
 * the main and client entrypoints, checks mixin targets and builds the block entity renderers.
 * Each Host is then one server with one overworld and an in-process client. The constructor
 * registers commands, restores blocks.dat, reloads and fires SERVER_STARTED, and console or run
 * turns each line into a command, a player action or a printed report. The report hooks print what
 * players would see and mirror block updates, packets and screens into the client. startMod must
 * run before any Host is built, because the constructor writes to the static client.
 */
public class Host extends MinecraftServer {
    private static final List<String> modIds = new ArrayList<>();
    private static final Map<class_2591<?>, class_827<?>> renderers = new HashMap<>();
    private static class_310 client;

    private final PrintStream out;
    public final List<String> lines = new ArrayList<>();
    public final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    public final class_3218 world = method_30002();
    public final class_638 clientWorld = new class_638();
    private class_3222 clientPlayer;
    private final Map<class_3222, String> screenTitles = new HashMap<>();

    public static void main(String[] args) throws IOException {
        if (args.length > 0 && args[0].equals("datagen")) {
            datagen(Path.of(args.length > 1 ? args[1] : "src/main/generated"));
            return;
        }
        Path dir = Path.of(args.length > 0 ? args[0] : System.getProperty("host.dir", "run"));
        startMod(dir);
        Host host = new Host(dir, System.out);
        host.console(System.in);
    }

    /** Does Fabric Loader's part, once a JVM: entrypoints "main", the mixin check, then "client". */
    public static synchronized void startMod(Path gameDir) throws IOException {
        if (client != null) return;
        FabricLoader.getInstance().setGameDir(gameDir);
        class_2477.load("minecraft");
        class_1802.field_8162.method_8389();
        class_2246.field_10124.method_8389();
        List<JsonObject> mods = modJsons();
        for (JsonObject mod : mods) {
            modIds.add(mod.get("id").getAsString());
            class_2477.load(mod.get("id").getAsString());
        }
        // Every main entrypoint runs before any client one, as Fabric Loader does on a client, but
        // here both run in one JVM beside the server.
        for (Object entry : entrypoints(mods, "main")) ((ModInitializer) entry).onInitialize();
        // This only checks that each mixin's targets load; unlike Fabric Loader with Mixin, no
        // mixin is applied, so injected code never runs here.
        for (JsonObject mod : mods) checkMixins(mod);
        client = new class_310();
        for (Object entry : entrypoints(mods, "client")) ((ClientModInitializer) entry).onInitializeClient();
        class_5614.class_5615 context = new class_5614.class_5615();
        class_5616.FACTORIES.forEach((type, factory) -> renderers.put(type, factory.create(context)));
    }

    /** A data-generation run: the mod starts, then each "fabric-datagen" entrypoint writes under dir. */
    public static void datagen(Path dir) throws IOException {
        Path game = Files.createTempDirectory("datagen");
        startMod(game);
        for (JsonObject mod : modJsons()) {
            FabricDataGenerator generator = new FabricDataGenerator(dir, mod.get("id").getAsString());
            for (Object entry : entrypoints(List.of(mod), "fabric-datagen")) {
                ((DataGeneratorEntrypoint) entry).onInitializeDataGenerator(generator);
            }
            generator.run();
        }
    }

    private static List<JsonObject> modJsons() throws IOException {
        List<JsonObject> mods = new ArrayList<>();
        for (var urls = Host.class.getClassLoader().getResources("fabric.mod.json"); urls.hasMoreElements(); ) {
            try (InputStream in = urls.nextElement().openStream()) {
                mods.add(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
            }
        }
        return mods;
    }

    private static List<Object> entrypoints(List<JsonObject> mods, String key) {
        List<Object> entries = new ArrayList<>();
        for (JsonObject mod : mods) {
            JsonObject points = mod.getAsJsonObject("entrypoints");
            if (points == null || !points.has(key)) continue;
            for (JsonElement name : points.getAsJsonArray(key)) {
                try {
                    // Only a plain class name with a public no-argument constructor works here;
                    // Fabric Loader also accepts Class::member references and object entries with
                    // an adapter, which fail here.
                    entries.add(Class.forName(name.getAsString()).getConstructor().newInstance());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create entrypoint " + name, e);
                }
            }
        }
        return entries;
    }

    /** Each class a mixin config lists must load and name an existing target in its @Mixin. */
    private static void checkMixins(JsonObject mod) throws IOException {
        if (!mod.has("mixins")) return;
        for (JsonElement entry : mod.getAsJsonArray("mixins")) {
            // Every config and all three arrays are checked whatever their environment; Fabric
            // Loader skips configs whose environment does not match, and Mixin applies the client
            // or server list only on that side.
            String config = entry.isJsonObject() ? entry.getAsJsonObject().get("config").getAsString() : entry.getAsString();
            JsonObject json;
            try (InputStream in = Host.class.getClassLoader().getResourceAsStream(config)) {
                if (in == null) throw new IllegalStateException("Missing mixin config " + config);
                json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            }
            for (String side : new String[] {"mixins", "client", "server"}) {
                JsonArray names = json.getAsJsonArray(side);
                if (names == null) continue;
                for (JsonElement name : names) {
                    String mixin = json.get("package").getAsString() + "." + name.getAsString();
                    for (String target : mixinTargets(mixin)) {
                        try {
                            Class.forName(target, false, Host.class.getClassLoader());
                        } catch (ClassNotFoundException e) {
                            throw new IllegalStateException("Mixin " + mixin + " targets missing " + target, e);
                        }
                    }
                }
            }
        }
    }

    private static List<String> mixinTargets(String mixin) throws IOException {
        List<String> targets = new ArrayList<>();
        try (InputStream in = Host.class.getClassLoader().getResourceAsStream(mixin.replace('.', '/') + ".class")) {
            if (in == null) throw new IllegalStateException("Missing mixin class " + mixin);
            new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                    if (!descriptor.equals("Lorg/spongepowered/asm/mixin/Mixin;")) return null;
                    return new AnnotationVisitor(Opcodes.ASM9) {
                        public AnnotationVisitor visitArray(String name) { return this; }
                        public void visit(String name, Object value) {
                            if (value instanceof Type type) targets.add(type.getClassName());
                        }
                    };
                }
            }, ClassReader.SKIP_CODE);
        }
        if (targets.isEmpty()) throw new IllegalStateException(mixin + " has no @Mixin target");
        return targets;
    }

    /** Starts a server in runDir: commands, the saved world and states, reload listeners, SERVER_STARTED. */
    public Host(Path runDir, PrintStream out) throws IOException {
        super(runDir);
        this.out = out;
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157() {}, class_2170.class_5364.field_25421);
        client.field_1687 = clientWorld;
        client.field_1724 = null;
        client.field_1765 = null;
        client.method_1507(null);
        Path blocks = runDir.resolve("world").resolve("blocks.dat");
        if (Files.exists(blocks)) {
            class_2499 list = class_2507.read(blocks).method_10554("blocks", 10);
            for (int i = 0; i < list.size(); i++) {
                class_2487 saved = list.method_10602(i);
                class_2338 pos = new class_2338(saved.method_10550("x"), saved.method_10550("y"), saved.method_10550("z"));
                world.method_8652(pos, class_7923.field_41175.method_10223(new class_2960(saved.method_10558("block"))).method_9564(), 3);
                if (world.method_8321(pos) != null) world.method_8321(pos).method_11014(saved.method_10562("entity"));
            }
        }
        reload();
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this);
    }

    private void print(String line) {
        lines.add(line);
        out.println(line);
    }

    private static String plain(class_2561 text) { return text.getString().replaceAll("§.", ""); }

    public void console(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        for (String line; (line = reader.readLine()) != null; ) {
            try {
                if (!run(line)) return;
            } catch (RuntimeException e) {
                print("Error: " + e);
            }
        }
    }

    /** Runs one console line; false after stop. */
    public boolean run(String line) throws IOException {
        line = line.stripLeading();
        if (line.isBlank() || line.startsWith("#")) return true;
        if (line.startsWith("/")) {
            command(new class_2168(this, world, null, "Server", 4), line.substring(1));
            return true;
        }
        String[] a = line.split(" ");
        if (a.length > 1 && a[1].startsWith("/")) {
            command(source(player(a[0])), line.substring(line.indexOf('/') + 1));
            return true;
        }
        switch (a[0]) {
            case "join" -> join(a[1], a.length > 2 && a[2].equals("op"));
            case "leave" -> {
                class_3222 p = player(a[1]);
                ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(p.field_13987, this);
                method_3760().method_14571().remove(p);
                world.method_18456().remove(p);
                if (p == clientPlayer) {
                    clientPlayer = null;
                    client.field_1724 = null;
                }
                print(a[1] + " left the game");
            }
            case "tp" -> {
                class_3222 p = player(a[1]);
                double x = Double.parseDouble(a[2]), y = Double.parseDouble(a[3]), z = Double.parseDouble(a[4]);
                p.method_5814(x, y, z);
                if (p == clientPlayer) client.field_1724.method_5814(x, y, z);
            }
            case "sneak" -> player(a[1]).method_5660(a[2].equals("on"));
            case "select" -> player(a[1]).method_31548().field_7545 = Integer.parseInt(a[2]);
            case "give" -> {
                class_3222 p = player(a[1]);
                class_1799 stack = stack(a, 2);
                String name = plain(stack.method_7964());
                int count = stack.method_7947();
                if (!p.method_31548().method_7394(stack) || !stack.method_7960()) p.method_7328(stack, false);
                print("Gave " + count + " [" + name + "] to " + a[1]);
            }
            case "hold" -> player(a[1]).method_6122(a[2].equals("off") ? class_1268.field_5810 : class_1268.field_5808, stack(a, 3));
            case "setblock" -> {
                world.method_8652(pos(a, 1), class_7923.field_41175.method_10223(new class_2960(a[4])).method_9564(), 3);
                print("Changed the block at " + a[1] + ", " + a[2] + ", " + a[3]);
            }
            case "break" -> breakBlock(player(a[1]), pos(a, 2));
            case "use" -> use(player(a[1]), pos(a, 2));
            case "useitem" -> {
                class_3222 p = player(a[1]);
                class_1271<class_1799> result = p.method_5998(class_1268.field_5808).method_7909().method_7836(world, p, class_1268.field_5808);
                p.method_6122(class_1268.field_5808, result.method_5466());
            }
            case "suggest" -> {
                String partial = line.substring(line.indexOf('/') + 1);
                List<Suggestion> list = dispatcher.getCompletionSuggestions(dispatcher.parse(partial, source(player(a[1])))).join().getList();
                print("Suggestions: " + list.stream().map(Suggestion::getText).collect(Collectors.joining(", ")));
            }
            case "inv" -> {
                class_1661 inv = player(a[1]).method_31548();
                for (int i = 0; i < inv.method_5439(); i++) {
                    if (!inv.method_5438(i).method_7960()) print("slot " + i + ": " + describe(inv.method_5438(i)));
                }
            }
            case "tooltip" -> {
                class_1799 stack = stack(a, 1);
                for (class_2561 text : stack.method_7950(null, class_1836.field_41070)) print(plain(text));
                print("glint: " + (stack.method_7958() ? "yes" : "no"));
            }
            case "group" -> {
                class_5321<class_1761> key = class_5321.method_29179(class_7924.field_44688, new class_2960(a[1]));
                class_1761 group = class_7923.field_44687.method_10223(key.method_29177());
                if (group == null) {
                    print("Unknown item group " + a[1]);
                    return true;
                }
                FabricItemGroupEntries entries = new FabricItemGroupEntries();
                ItemGroupEvents.modifyEntriesEvent(key).invoker().modifyEntries(entries);
                print("Group " + plain(group.method_7737()) + " (icon " + describe(group.method_7747()) + ")");
                entries.getDisplayStacks().forEach(stack -> print("  " + describe(stack)));
            }
            case "screen" -> {
                class_3222 p = player(a[1]);
                if (p.field_7512 == null) {
                    print(a[1] + " has no screen open");
                    return true;
                }
                print("Screen \"" + screenTitles.get(p) + "\" with " + p.field_7512.field_7761.size() + " slots");
                for (class_1735 slot : p.field_7512.field_7761) {
                    if (slot.method_7681()) print("slot " + slot.field_7874 + ": " + describe(slot.method_7677()));
                }
            }
            case "shift" -> {
                class_3222 p = player(a[1]);
                class_1799 moved = p.field_7512.method_7601(p, Integer.parseInt(a[2]));
                print(moved.method_7960() ? "Nothing moved" : "Moved " + describe(moved));
            }
            case "close" -> {
                class_3222 p = player(a[1]);
                p.method_7346();
                if (p == clientPlayer) client.method_1507(null);
            }
            case "look" -> client.field_1765 = new class_3965(pos(a, 1));
            case "hud" -> {
                class_332 context = new class_332();
                HudRenderCallback.EVENT.invoker().onHudRender(context, 0.0F);
                context.texts.forEach(text -> print("HUD: " + text));
            }
            case "render" -> render(pos(a, 1));
            case "view" -> view();
            case "click" -> click(line.substring(6));
            case "reload" -> {
                print("Reloading!");
                reload();
            }
            case "stop" -> {
                save();
                print("Saved the world");
                return false;
            }
            default -> print("Unknown console line: " + line);
        }
        return true;
    }

    private class_3222 player(String name) {
        class_3222 p = method_3760().method_14566(name);
        if (p == null) throw new IllegalArgumentException("No player " + name);
        return p;
    }

    private class_2168 source(class_3222 p) {
        return new class_2168(this, world, p, p.method_7334().getName(), p.method_5687(4) ? 4 : 0);
    }

    private static class_2338 pos(String[] a, int i) {
        return new class_2338(Integer.parseInt(a[i]), Integer.parseInt(a[i + 1]), Integer.parseInt(a[i + 2]));
    }

    private static class_1799 stack(String[] a, int i) {
        return new class_1799(class_7923.field_41178.method_10223(new class_2960(a[i])), a.length > i + 1 ? Integer.parseInt(a[i + 1]) : 1);
    }

    private static String describe(class_1799 stack) {
        return stack.method_7947() + "x " + plain(stack.method_7964()) + " (" + stack.method_7909() + ")";
    }

    private void command(class_2168 source, String command) {
        try {
            dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.method_45068(class_2561.method_43470(e.getMessage()));
        }
    }

    private void join(String name, boolean op) {
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        class_3222 p = new class_3222(this, world, profile);
        // Every player starts at 0 64 0, not at a world spawn point as in Minecraft.
        p.method_5814(0, 64, 0);
        p.setPermissionLevel(op ? 4 : 0);
        method_3760().method_14571().add(p);
        world.method_18456().add(p);
        // Only one joined player at a time is mirrored by the in-process client; the others exist
        // on the server only, and their packets and screens are just printed.
        if (clientPlayer == null && client.field_1724 == null) {
            clientPlayer = p;
            client.field_1724 = new class_746(clientWorld, profile);
            client.field_1724.method_5814(0, 64, 0);
            client.field_1724.setPermissionLevel(op ? 4 : 0);
            ClientPlayNetworking.toServer = (channel, buf) -> ServerPlayNetworking.receive(p, channel, buf);
            for (class_2818 chunk : world.getChunks()) {
                for (class_2586 entity : chunk.method_12214().values()) syncToClient(entity.method_11016(), entity.method_16887());
            }
        }
        print(name + " joined the game");
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(p.field_13987, (channel, buf) -> ServerPlayNetworking.send(p, channel, buf), this);
    }

    private void breakBlock(class_3222 p, class_2338 pos) {
        class_2680 state = world.method_8320(pos);
        if (state.method_26215()) {
            print("Nothing to break at " + pos);
        } else if (state.method_26204().method_36555() < 0) {
            print(p.method_7334().getName() + " cannot break " + state);
        } else {
            world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
            // Drops whatever method_9560 returns without checking the held tool, whereas Minecraft
            // drops nothing when a block that requires a tool is broken without the right one.
            for (class_1799 drop : state.method_26204().method_9560(state, new class_8567.class_8568(world))) {
                class_1264.method_5449(world, pos.method_10263(), pos.method_10264(), pos.method_10260(), drop);
            }
            print(p.method_7334().getName() + " broke " + state);
        }
    }

    private void use(class_3222 p, class_2338 pos) {
        class_3965 hit = new class_3965(pos);
        // Each hand is tried in class_1268 order, first by the event and then by the block, until
        // one answers other than field_5811; unlike Minecraft, the held item is never given its
        // own turn on the block.
        for (class_1268 hand : class_1268.values()) {
            class_1269 result = UseBlockCallback.EVENT.invoker().interact(p, world, hand, hit);
            if (result == class_1269.field_5811) {
                class_2680 state = world.method_8320(pos);
                result = state.method_26204().method_9534(state, world, pos, p, hand, hit);
            }
            if (result != class_1269.field_5811) return;
        }
    }

    private void reload() {
        // Only SimpleSynchronousResourceReloadListener instances run, and they get null instead of
        // a resource manager, unlike a Minecraft reload.
        for (var listener : ResourceManagerHelper.get(class_3264.field_14190).getListeners()) {
            if (listener instanceof SimpleSynchronousResourceReloadListener simple) simple.method_14491(null);
        }
    }

    private void save() throws IOException {
        class_2499 list = new class_2499();
        for (class_2818 chunk : world.getChunks()) {
            chunk.getBlockStates().forEach((pos, state) -> {
                class_2487 saved = new class_2487();
                saved.method_10569("x", pos.method_10263());
                saved.method_10569("y", pos.method_10264());
                saved.method_10569("z", pos.method_10260());
                saved.method_10582("block", class_7923.field_41175.method_10221(state.method_26204()).toString());
                class_2586 entity = chunk.method_12214().get(pos);
                if (entity != null) saved.method_10566("entity", entity.method_38244());
                list.add(saved);
            });
        }
        class_2487 root = new class_2487();
        root.method_10566("blocks", list);
        class_2507.write(root, method_3831().resolve("world").resolve("blocks.dat"));
        world.method_17983().method_125();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void render(class_2338 pos) {
        class_2586 entity = clientWorld.method_8321(pos);
        class_827 renderer = entity == null ? null : renderers.get(entity.method_11017());
        if (renderer == null) {
            print("No renderer at " + pos);
            return;
        }
        client.method_1480().rendered.clear();
        renderer.method_3569(entity, 0.0F, new class_4587(), new class_4597() {}, 0, 0);
        if (client.method_1480().rendered.isEmpty()) print("Rendered nothing");
        client.method_1480().rendered.forEach(item -> print("Rendered " + item));
    }

    private void view() {
        class_437 screen = client.field_1755;
        if (screen == null) {
            print("No screen open on the client");
            return;
        }
        copyInventory();
        class_332 context = new class_332();
        screen.method_25394(context, 0, 0, 0.0F);
        print("Screen \"" + plain(screen.method_25440()) + "\"");
        for (String drawn : context.drawn) {
            if (drawn.startsWith("text") || drawn.startsWith("item") || drawn.startsWith("button")) print("  " + drawn);
        }
    }

    private void click(String label) {
        if (client.field_1755 != null) {
            for (class_364 child : client.field_1755.method_25396()) {
                if (child instanceof class_4185 button && plain(button.method_25369()).equals(label)) {
                    button.method_25306();
                    return;
                }
            }
        }
        print("No button " + label);
    }

    private void copyInventory() {
        if (clientPlayer == null) return;
        for (int i = 0; i < 41; i++) {
            client.field_1724.method_31548().method_5447(i, clientPlayer.method_31548().method_5438(i).method_7972());
        }
    }

    private void syncToClient(class_2338 pos, class_2487 nbt) {
        class_2680 state = world.method_8320(pos);
        clientWorld.method_8652(pos, state, 3);
        class_2586 entity = clientWorld.method_8321(pos);
        if (entity != null && nbt != null) entity.method_11014(nbt);
    }

    public void onBlockUpdate(class_3218 updated, class_2338 pos) {
        class_2586 entity = updated.method_8321(pos);
        class_2596<class_2602> packet = entity == null ? null : entity.method_38235();
        syncToClient(pos, packet instanceof class_2622 update ? update.method_11290() : null);
    }

    public void onMessage(class_3222 player, class_2561 message, boolean overlay) {
        print("[" + player.method_7334().getName() + (overlay ? " action bar" : "") + "] " + plain(message));
    }

    public void onConsoleMessage(class_2561 message) { print("[Server] " + plain(message)); }

    public void onSend(class_3222 player, class_2960 channel, class_2540 buf) {
        print("Packet " + channel + " to " + player.method_7334().getName() + " (" + buf.readableBytes() + " bytes)");
        if (player == clientPlayer) ClientPlayNetworking.receive(channel, buf);
    }

    public void onScreenOpened(class_3222 player, class_1703 handler, class_2561 title, class_2540 openingData) {
        screenTitles.put(player, plain(title));
        print(player.method_7334().getName() + " opened \"" + plain(title) + "\"");
        // A client screen opens only for handlers whose type is an ExtendedScreenHandlerType; any
        // other handler opened for the client player leaves the client without a screen.
        if (player == clientPlayer && handler.method_17358() instanceof ExtendedScreenHandlerType<?> type) {
            copyInventory();
            class_1703 clientHandler = type.create(handler.field_7763, client.field_1724.method_31548(), openingData);
            client.method_1507(class_3929.create(clientHandler, client.field_1724.method_31548(), title));
        }
    }

    public void onEntitySpawned(class_1297 entity) {
        if (entity instanceof class_1542 item) {
            print(String.format("Dropped %s at %.1f %.1f %.1f", describe(item.method_6983()), item.method_23317(), item.method_23318(), item.method_23321()));
        }
    }
}
