package net.minecraft.client.resources.language;

import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft 1.20.1's I18n: every assets/NAMESPACE/lang/en_us.json in the classpath's folders. */
public class I18n {
    private static Map<String, String> table;

    /** The text of a key, formatted with the arguments; an unknown key comes back as itself. */
    public static synchronized String m_118938_(String key, Object... args) {
        if (table == null) table = load();
        String text = table.getOrDefault(key, key);
        return args.length == 0 ? text : String.format(text, args);
    }

    /**
     * Keys from later roots replace earlier ones, and a root that is not a folder, such as a jar,
     * fails the whole load; the game reads the chosen language through its resource packs instead.
     */
    private static Map<String, String> load() {
        Map<String, String> out = new HashMap<>();
        try {
            for (var root : Collections.list(I18n.class.getClassLoader().getResources("assets"))) {
                try (var spaces = Files.list(Path.of(root.toURI()))) {
                    for (Path ns : spaces.toList()) {
                        Path f = ns.resolve("lang").resolve("en_us.json");
                        if (Files.isRegularFile(f)) JsonParser.parseString(Files.readString(f)).getAsJsonObject()
                                .entrySet().forEach(e -> out.put(e.getKey(), e.getValue().getAsString()));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not read the language files", e);
        }
        return out;
    }
}
