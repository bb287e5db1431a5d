package io.github.evmefen.profetsettings;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.language.I18n;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Loader-agnostic entry point. Individual mods register their settings here. */
public final class ProfetSettings {
    public static final String ID = "profet_settings";
    public static final Logger LOG = LoggerFactory.getLogger("Profet Settings");

    /** Display entry for a loaded mod. */
    public record ModEntry(String id, String name, String version) {}

    /**
     * Insertion order is kept, and build() sorts stably, so mods with equal names stay in
     * registration order.
     */
    private static final java.util.Map<String, Supplier<ModDef>> MODS =
            new java.util.LinkedHashMap<>();

    public static synchronized void register(String modId, Supplier<ModDef> def) {
        // Registering an id again replaces its supplier but keeps its first position.
        MODS.put(modId, def);
    }

    /** True when no mod registered a settings screen. */
    public static synchronized boolean isEmpty() {
        return MODS.isEmpty();
    }

    /** The settings menu, or {@code parent} when no mod has settings to show. */
    public static Screen screen(Screen parent, String modId) {
        // build() calls every supplier on each open, so the menu always gets freshly built
        // ModDefs.
        List<ModDef> mods = build();
        return mods.isEmpty() ? parent : new ProfetSettingsScreen(parent, mods, modId);
    }

    /** The settings menu opened on the bug-report form for a crash, or
     *  {@code parent} when no mod has settings to show. */
    public static Screen crashReport(Screen parent, String modId) {
        List<ModDef> mods = build();
        if (mods.isEmpty()) return parent;
        ProfetSettingsScreen s = new ProfetSettingsScreen(parent, mods, modId);
        s.openBugReport(true);
        return s;
    }

    private ProfetSettings() {}

    /** Deletes the saved bug report state and forgets the last crash scan. */
    public static void debugResetBugState() {
        try {
            // A failed delete is ignored, and the cache and scan are reset anyway.
            Files.deleteIfExists(BugState.file());
        } catch (IOException e) {}
        BugState.reload();
        CrashPrompt.rescanForTest();
    }

    public static void debugReloadBugState() {
        BugState.reload();
    }

    /** Builds the settings of one mod again, or null when it is unknown or fails. */
    static synchronized ModDef rebuild(String modId) {
        Supplier<ModDef> f = MODS.get(modId);
        if (f == null) return null;
        try {
            // Goes through withExtra like build(), so a rebuilt mod gets the same extra groups.
            return withExtra(f.get());
        } catch (RuntimeException | LinkageError ex) {
            LOG.error("Could not rebuild the settings of {}", modId, ex);
            return null;
        }
    }

    // ------------------------------------------------------------------
    // Version source
    // ------------------------------------------------------------------

    private static java.util.function.Function<String, String> versions = id -> "";

    /** The installed version of a mod, without the build-metadata suffix. */
    public static String modVersion(String modId) {
        // Keeps the text before the first "+": "1.2.0+build.7" gives "1.2.0". An empty version
        // stays "".
        return versions.apply(modId).split("\\+")[0];
    }

    /** Wires the version source. */
    public static void versionSource(java.util.function.Function<String, String> source) {
        versions = source;
    }

    // ------------------------------------------------------------------
    // Environment source: the loader and the loaded mods.
    // ------------------------------------------------------------------

    public interface EnvInfo {
        /** Display name of the loader. */
        String loaderName();
        /** The loader version, or "". */
        String loaderVersion();
        /** The loaded mods. */
        List<ModEntry> mods();
    }

    /**
     * Placeholder values until a loader calls envSource().
     */
    private static EnvInfo env = new EnvInfo() {
        @Override public String loaderName() { return "Unknown"; }
        @Override public String loaderVersion() { return ""; }
        @Override public List<ModEntry> mods() { return List.of(); }
    };

    /** Wires the environment source. */
    public static void envSource(EnvInfo info) {
        env = info;
    }

    /** The environment; empty until {@link #envSource} was called. */
    public static EnvInfo env() {
        return env;
    }

    // ------------------------------------------------------------------
    // Host hooks.
    // ------------------------------------------------------------------

    /** How links open. Defaults to the OS browser. */
    public static java.util.function.Consumer<java.net.URI> uriOpener =
            u -> net.minecraft.Util.m_137581_().m_137648_(u);

    /** Where bug reports are sent. The {@code profet_settings.reportUrl} system
     *  property overrides it. */
    public static String reportEndpoint =
            System.getProperty("profet_settings.reportUrl", "https://reports.example/v1/report");

    // ------------------------------------------------------------------
    // Debug controls.
    // ------------------------------------------------------------------

    /** When set, the menu shows everything locked behind this note. */
    static String lockAll;
    private static String extraMod;
    /**
     * An empty array means no "Test" group is added.
     */
    private static Setting[] extra = new Setting[0];
    /** Fallback support link. */
    public static final String KOFI = "https://donate.example/support";
    public static void debugLockAll(String note) { lockAll = note; }
    public static void debugExtra(String modId, Setting... settings) { extraMod = modId; extra = settings; }

    /** Puts the "Test" group first when set for this mod, and adds the
     *  menu-button group when no group has that setting yet. */
    private static ModDef withExtra(ModDef def) {
        // def.groups must accept add(). An immutable list throws, and build() then logs and skips
        // that mod.
        if (def.id.equals(extraMod) && extra.length > 0)
            def.groups.add(0, new ModDef.Group("Test", List.of(extra)));
        // Appended only when no group already has the menu-button key, so a mod can place that
        // setting itself.
        if (def.groups.stream().noneMatch(g -> g.items().stream()
                .anyMatch(s -> s.key.equals("profet_settings.menuButton"))))
            def.groups.add(new ModDef.Group(
                I18n.m_118938_("profet_settings.menu.group"),
                List.of(MenuButton.setting())));
        return def;
    }

    /** All mods to show, sorted by display name. */
    static List<ModDef> mods() {
        return build();
    }

    /** True if {@code screen} is our settings menu. */
    public static boolean isScreen(Screen screen) {
        return screen instanceof ProfetSettingsScreen;
    }

    /**
     * Synchronized like register(), so the map is not changed while the suppliers run.
     */
    private static synchronized List<ModDef> build() {
        List<ModDef> out = new ArrayList<>();
        for (java.util.Map.Entry<String, Supplier<ModDef>> e : MODS.entrySet()) {
            try {
                // A supplier that throws only drops its own mod. The rest of the menu still
                // builds.
                out.add(withExtra(e.getValue().get()));
            } catch (RuntimeException | LinkageError ex) {
                // keep building the rest rather than breaking the menu
                LOG.error("Could not build the settings of {}", e.getKey(), ex);
            }
        }
        // Sorted by display name, which is also the order CrashPrompt tries mods in.
        out.sort(Comparator.comparing(m -> m.name));
        return out;
    }
}
