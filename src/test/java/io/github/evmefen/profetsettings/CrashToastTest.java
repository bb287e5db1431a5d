/*
 * Tests when the crash toast appears and what it opens, how CrashPrompt decides that a crash
 * report names a mod, and how BugState reads a bad draft file. The crash helper writes a report
 * file with a chosen modification time, so the tests can place a crash before or after the session
 * start. The toast helper shows a new TitleScreen and checks whether the init hook added a
 * CrashToast.
 */
package io.github.evmefen.profetsettings;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;

class CrashToastTest {
    /**
     * One hour in milliseconds.
     */
    static final long HOUR = 3_600_000;
    @TempDir Path dir;

    static void crash(Path dir, String name, String text, long mtime) throws Exception {
        Path f = Files.createDirectories(dir.resolve("crash-reports")).resolve(name);
        Files.writeString(f, text);
        Files.setLastModifiedTime(f, FileTime.fromMillis(mtime));
    }

    static boolean toast(Minecraft mc) {
        mc.m_91152_(new TitleScreen());
        return mc.f_91080_.m_6702_().stream().anyMatch(w -> w instanceof CrashToast);
    }

    @Test
    void toastOpensTheFormOnceForACrashOfTheDayBeforeTheStart() throws Exception {
        Minecraft mc = Game.start(dir);
        long start = CrashPrompt.sessionStart();
        // A crash 25 hours before the start and one an hour after the start both give no toast.
        crash(dir, "old.txt", "alpha_mod", start - 25 * HOUR);
        crash(dir, "new.txt", "alpha_mod", start + HOUR);
        assertFalse(toast(mc));
        // The rescan lets the file written next be picked up.
        CrashPrompt.rescanForTest();
        crash(dir, "crash-1.txt", "\tat alpha_mod.Tick.run(Tick.java:5)", start - HOUR);
        assertTrue(toast(mc));
        Game.click(mc.f_91080_, "Alpha crashed last time");
        assertInstanceOf(ProfetSettingsScreen.class, mc.f_91080_);
        assertNotNull(Game.find(mc.f_91080_, "What happened"));
        // Once the form has been opened, rescanning does not bring the toast back for the same
        // crash.
        CrashPrompt.rescanForTest();
        assertFalse(toast(mc));
    }

    @Test
    void onlyTheReportsOwnTextNamesAMod() {
        String head = CrashPrompt.head(List.of(
                "\tat framecode.Foo.bar(Foo.java:1) ~[framemod-1.0.jar:?] {re:classloading}",
                "Transformer Audit:",
                "  auditmod.Thing",
                "",
                "Mods: mymod",
                "A detailed walkthrough of the error, its code path and all known details is as follows:",
                "latemod"));
        // A stack frame names framecode, and "my_mod" matches "mymod" on the Mods line. The jar
        // name in brackets, the Transformer Audit section and text after the walkthrough line do
        // not count.
        assertTrue(CrashPrompt.names(head, "framecode"));
        assertTrue(CrashPrompt.names(head, "my_mod"));
        assertFalse(CrashPrompt.names(head, "framemod"));
        assertFalse(CrashPrompt.names(head, "auditmod"));
        assertFalse(CrashPrompt.names(head, "latemod"));
    }

    @Test
    void bugStateTakesNullsAsEmptyAndABrokenFileAsDefaults() throws Exception {
        Game.start(dir);
        Files.createDirectories(BugState.file().getParent());
        Files.writeString(BugState.file(), "{\"title\": null, \"what\": \"w\", \"mods\": false}");
        BugState.reload();
        // A null title reads as "", and fields that are present keep their values.
        assertEquals(List.of("", "w", false), List.of(BugState.get().title, BugState.get().what, BugState.get().mods));
        Files.writeString(BugState.file(), "{broken");
        BugState.reload();
        // A file that can't be parsed gives the defaults: an empty what and mods ticked.
        assertEquals(List.of("", true), List.of(BugState.get().what, BugState.get().mods));
    }
}
