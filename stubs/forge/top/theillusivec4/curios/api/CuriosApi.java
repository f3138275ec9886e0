// Stand-in for Curios' CuriosApi: each entity's curios inventory, kept per entity, its slots made from the Curios data on the classpath.
package top.theillusivec4.curios.api;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.stream.Stream;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.ItemStackHandler;

import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public final class CuriosApi {
    private static final Map<LivingEntity, ICuriosItemHandler> INVENTORIES = new WeakHashMap<>();
    /**
     * Any entity gets a handler here, while Curios gives an empty optional to entities without its
     * capability.
     */
    public static LazyOptional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        return LazyOptional.of(() -> INVENTORIES.computeIfAbsent(entity, e -> {
            ICuriosItemHandler handler = new ICuriosItemHandler();
            slotSizes(e).forEach((id, size) -> handler.slots.put(id, new ItemStackHandler(size)));
            return handler;
        }));
    }
    private static Map<String, Integer> slotSizes(LivingEntity entity) {
        // Non-players match no entity file, so they get no slots, while Curios assigns slots by
        // entity type.
        String type = entity instanceof Player ? "minecraft:player" : "";
        Map<String, Integer> sizes = new HashMap<>(), slots = new LinkedHashMap<>();
        List<String> named = new ArrayList<>();
        try {
            // Slot and entity files come from the classpath, not from loaded data packs as in
            // Curios.
            for (URL url : Collections.list(CuriosApi.class.getClassLoader().getResources("data"))) {
                Path root = Path.of(url.toURI());
                try (Stream<Path> files = Files.walk(root, 4)) {
                    for (Path file : (Iterable<Path>) files::iterator) {
                        Path rel = root.relativize(file);
                        String name = file.getFileName().toString(), kind = rel.getNameCount() == 4 && rel.getName(1).toString().equals("curios") && name.endsWith(".json") ? rel.getName(2).toString() : "";
                        if (!kind.equals("slots") && !kind.equals("entities")) continue;
                        JsonObject json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
                        if (kind.equals("slots")) sizes.put(name.substring(0, name.length() - 5), json.has("size") ? json.get("size").getAsInt() : 1);
                        else if (json.getAsJsonArray("entities").asList().stream().map(id -> id.getAsString().contains(":") ? id.getAsString() : "minecraft:" + id.getAsString()).anyMatch(type::equals)) json.getAsJsonArray("slots").forEach(id -> named.add(id.getAsString()));
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        named.stream().filter(sizes::containsKey).forEach(id -> slots.put(id, sizes.get(id)));
        return slots;
    }
}
