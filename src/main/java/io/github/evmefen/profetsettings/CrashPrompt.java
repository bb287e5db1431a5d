package io.github.evmefen.profetsettings;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

/** Looks for a recent crash report from before this launch that names one of
 *  the registered mods, and offers a bug report for it. */
public final class CrashPrompt {
    private CrashPrompt() {}

    /**
     * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000.
     */
    private static final long MAX_AGE_MS = 24L * 60 * 60 * 1000;

    private static boolean scanned;
    /**
     * Set by open() and dismiss(). It hides the offer without clearing modId.
     */
    private static boolean handled;
    private static String modId;
    private static String modName;

    /** True while an unseen crash report names one of our mods. Checked once per
     *  process; a scan that fails offers nothing. */
    public static synchronized boolean pending() {
        scan();
        return modId != null && !handled;
    }

    /** Display name of the mod blamed, or "" when nothing was found. */
    public static synchronized String modName() {
        return modName == null ? "" : modName;
    }

    /** Opens the bug-report form for the blamed mod and marks the offer as
     *  handled. No-op when no mod was found. */
    public static synchronized void open(Screen parent) {
        if (modId == null) return;
        handled = true;
        Minecraft.m_91087_().m_91152_(ProfetSettings.crashReport(parent, modId));
    }

    /** Hides the offer for this launch. */
    public static synchronized void dismiss() { handled = true; }

    /** Test hook: forget the last scan so conditions set between calls are seen. */
    public static synchronized void rescanForTest() { scanned = false; handled = false; modName = null; modId = null; }

    /**
     * JVM start time in epoch milliseconds. The fallback, the current time, still excludes reports
     * written after this call.
     */
    static long sessionStart() {
        try {
            return java.lang.management.ManagementFactory.getRuntimeMXBean().getStartTime();
        } catch (Throwable t) {
            return System.currentTimeMillis();
        }
    }

    private static void scan() {
        if (scanned) return;
        // Set before the work, so a scan that throws is not repeated. Nothing is offered until
        // rescanForTest().
        scanned = true;
        try {
            Path dir = Minecraft.m_91087_().f_91069_.toPath().resolve("crash-reports");
            if (!Files.isDirectory(dir)) return;
            long start = sessionStart();
            Path newest;
            try (java.util.stream.Stream<Path> files = Files.list(dir)) {
                // Only reports modified before this JVM started and at most a day earlier count.
                // For a start of 100,000,000 that is mtimes from 13,600,000 to 99,999,999.
                newest = files
                        .filter(f -> f.getFileName().toString().endsWith(".txt") && Files.isRegularFile(f))
                        .filter(f -> { long m = mtime(f); return m < start && m >= start - MAX_AGE_MS; })
                        .max(Comparator.comparingLong(CrashPrompt::mtime))
                        .orElse(null);
            }
            if (newest == null) return;
            String name = newest.getFileName().toString();
            BugState.Data st = BugState.get();
            // Compares the file name only. A newer report with another name is offered again.
            if (name.equals(st.crashSeen)) return; // already offered
            String head = head(newest);
            // The first mod with an issue tracker that the crash names gets the
            // offer; when none is named, the crash is not marked as seen.
            for (ModDef m : ProfetSettings.mods()) {
                // mods() is sorted by display name, so the alphabetically first matching mod wins.
                // Mods without an issue repo are skipped.
                if (m.issuesRepo.isEmpty() || !names(head, m.id)) continue;
                modId = m.id;
                modName = m.name;
                // The report is only marked seen when a mod is offered. A report naming none of
                // them is checked again next launch.
                st.crashSeen = name;
                BugState.save();
                ProfetSettings.LOG.info("Crash report {} names {}: offering a bug report", name, m.id);
                return;
            }
        } catch (Throwable t) {
            ProfetSettings.LOG.warn("Crash report scan failed: {}", t.toString());
        }
    }

    /** Does the saved crash report of this file name name this mod? Leaves
     *  {@link #scan}'s per-process state alone. */
    static boolean reportNames(String fileName, String modId) {
        // An empty name would resolve to the crash-reports directory itself.
        if (fileName.isEmpty()) return false;
        try {
            return names(head(Minecraft.m_91087_().f_91069_.toPath()
                    .resolve("crash-reports").resolve(fileName)), modId);
        } catch (Exception e) { return false; }
    }

    private static long mtime(Path f) {
        // On failure this returns 0, which sorts oldest and falls outside the age window.
        try { return Files.getLastModifiedTime(f).toMillis(); } catch (Exception e) { return 0L; }
    }

    /** Whitespace followed by bracketed metadata in a stack frame: `[..]`,
     *  `~[..]` or `{..}`. */
    private static final java.util.regex.Pattern FRAME_TAGS =
            java.util.regex.Pattern.compile("\\s~?\\[[^\\]]*\\]|\\s\\{[^}]*\\}?");

    /** True when the head contains the mod id, with or without its underscores. */
    static boolean names(String head, String modId) {
        // The head is lowercased, so the id is too, with ROOT to avoid locale-specific case rules.
        // "my_mod" also matches "mymod".
        String id = modId.toLowerCase(java.util.Locale.ROOT);
        return head.contains(id) || head.contains(id.replace("_", ""));
    }

    /** The part of a crash report before the detailed walkthrough, lowercased,
     *  without the Transformer Audit block and the stack frames' metadata tags. */
    static String head(Path f) throws IOException {
        return head(Files.readAllLines(f, StandardCharsets.UTF_8));
    }

    static String head(List<String> lines) {
        var sb = new StringBuilder();
        boolean audit = false; // inside the Transformer Audit block
        for (String l : lines) {
            // Nothing from this line onward is searched.
            if (l.startsWith("A detailed walkthrough of the error")) break;
            // The Transformer Audit block runs until the next non-empty,
            // unindented line.
            if (l.startsWith("Transformer Audit:")) { audit = true; continue; }
            if (audit) {
                // Only a leading space counts as indentation here. Empty lines stay inside the
                // block.
                if (l.isEmpty() || l.charAt(0) == ' ') continue;
                audit = false;
            }
            // Ids that appear only inside a frame's bracketed tags do not count as naming the mod.
            if (l.stripLeading().startsWith("at ")) l = FRAME_TAGS.matcher(l).replaceAll("");
            sb.append(l).append('\n');
            // Checked after appending, so the head can exceed 200,000 characters by one line.
            if (sb.length() > 200_000) break; // size cap
        }
        return sb.toString().toLowerCase(java.util.Locale.ROOT);
    }
}
