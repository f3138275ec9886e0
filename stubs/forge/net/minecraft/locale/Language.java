// Stand-in for Minecraft's Language: the en_us translations of the loaded mods.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.minecraftforge.fml.ModList;

public class Language {
    private static Language instance;
    private final Map<String, String> translations = new HashMap<>();
    /**
     * Loads each mod's en_us file once from the classpath, whatever language the game has
     * selected.
     */
    public static Language m_128107_() {
        if (instance == null) {
            instance = new Language();
            ModList.get().forEachModContainer((id, mod) -> {
                try (InputStream in = Language.class.getResourceAsStream("/assets/" + id + "/lang/en_us.json")) {
                    if (in != null) instance.translations.putAll(new Gson().<Map<String, String>>fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), new TypeToken<Map<String, String>>() {}.getType()));
                } catch (java.io.IOException e) { throw new java.io.UncheckedIOException(e); }
            });
        }
        return instance;
    }
    public boolean m_6722_(String key) { return translations.containsKey(key); }
    /**
     * Skips Minecraft's bidirectional reordering.
     */
    public net.minecraft.util.FormattedCharSequence m_5536_(net.minecraft.network.chat.FormattedText text) { return text::getString; }
}
