/*
 * Keeps one bug report draft in memory, loaded lazily from a pretty-printed JSON file under the
 * game directory's config folder and written back whole. get reads the file on first use and
 * caches the object; save writes that same cached object, so callers edit the returned fields and
 * then call save. reload clears the cache so the next get reads the disk again.
 */
package io.github.evmefen.profetsettings;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;

/** The bug report draft and the last crash report offered, kept in a JSON file
 *  in the config directory. */
final class BugState {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    static final class Data {
        String mod = "";
        String title = "";
        String what = "";
        String steps = "";
        String expected = "";
        boolean mods = true;
        boolean logs = true;
        String crashSeen = "";
    }

    private BugState() {}

    static Path file() {
        return Minecraft.m_91087_().f_91069_.toPath()
                .resolve("config").resolve(ProfetSettings.ID).resolve("bug_report.json");
    }

    private static Data cache;

    /** The saved draft, read once and cached; missing text fields become "". */
    static synchronized Data get() {
        if (cache != null) return cache;
        Data d = null;
        try {
            Path f = file();
            if (Files.isRegularFile(f)) {
                // Gson fills a Data made by its no-arg constructor, so keys missing from the file
                // keep the defaults above; an empty file yields null and falls back to a new Data.
                d = GSON.fromJson(Files.readString(f, StandardCharsets.UTF_8), Data.class);
            }
        } catch (Exception e) {
            // A failed read still caches fresh defaults, so the file is not tried again until
            // reload.
            ProfetSettings.LOG.warn("Could not read the bug report draft: {}", e.toString());
        }
        cache = d == null ? new Data() : d;
        // An explicit JSON null overrides a default, so each text field is reset to an empty
        // string here; the two booleans cannot be null.
        if (cache.mod == null) cache.mod = "";
        if (cache.title == null) cache.title = "";
        if (cache.what == null) cache.what = "";
        if (cache.steps == null) cache.steps = "";
        if (cache.expected == null) cache.expected = "";
        if (cache.crashSeen == null) cache.crashSeen = "";
        return cache;
    }

    static synchronized void save() {
        Data d = get();
        try {
            Path f = file();
            Files.createDirectories(f.getParent());
            Files.writeString(f, GSON.toJson(d), StandardCharsets.UTF_8);
        } catch (Exception e) {
            ProfetSettings.LOG.warn("Could not save the bug report draft: {}", e.toString());
        }
    }

    /** Drops the cache so the next {@link #get} reads the file again. */
    static synchronized void reload() { cache = null; }
}
