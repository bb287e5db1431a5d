/*
 * Tests the bug-report flow end to end against a local ReportServer that stores each report it
 * receives as reports/<n>.json in the temp folder. Before each test the report endpoint is pointed
 * at that server, and the server is stopped after. The tests drive the screens by clicking widgets
 * and typing into them, found by their label through Game's helpers.
 */
package io.github.evmefen.profetsettings;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import example.ReportServer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.TitleScreen;

class BugReportTest {
    @TempDir Path dir;
    HttpServer server;

    @BeforeEach
    void serve() throws Exception {
        // Port 0 lets the system choose a free port, and the endpoint is built from the port that
        // was actually bound.
        server = ReportServer.start(0, dir.resolve("reports"));
        ProfetSettings.reportEndpoint = "http://127.0.0.1:" + server.getAddress().getPort() + "/v1/report";
    }

    @AfterEach
    void stop() { server.stop(0); }

    static EditBox box(Minecraft mc, String label) { return (EditBox) Game.find(mc.f_91080_, label); }

    JsonObject report(int n) throws Exception {
        return JsonParser.parseString(Files.readString(dir.resolve("reports/" + n + ".json"))).getAsJsonObject();
    }

    @Test
    void sendsTheDraftWithTheModListAndCrashAsTheFormSays() throws Exception {
        Minecraft mc = Game.start(dir);
        // The crash file is dated one minute before the session started and names alpha_mod.
        CrashToastTest.crash(dir, "crash-2.txt", "at alpha_mod.Tick", CrashPrompt.sessionStart() - 60_000);
        assertTrue(CrashToastTest.toast(mc));
        Game.click(mc.f_91080_, "Alpha crashed");
        box(mc, "Title").m_94144_("It broke");
        box(mc, "What happened").m_94144_("A crash");
        // In the broken-file case of CrashToastTest a fresh draft has the mod list ticked, so this
        // click unticks it, and report 1 has no "mods" key.
        Game.click(mc.f_91080_, "Include the mod list");
        Game.click(mc.f_91080_, "Send");
        JsonObject r = report(1);
        // The expected version has no "+build.7", although Game's versionSource returns
        // "1.2.0+build.7".
        assertEquals("evmefen/alpha 1.2.0 It broke A crash at alpha_mod.Tick", String.join(" ", r.get("repo").getAsString(),
                r.get("version").getAsString(), r.get("title").getAsString(), r.get("what").getAsString(), r.get("crash").getAsString()));
        assertFalse(r.has("mods"));
        // A successful send clears the draft's title.
        assertEquals("", BugState.get().title);
        // Once the crash file no longer names alpha_mod, the second report leaves out "crash".
        Files.writeString(dir.resolve("crash-reports/crash-2.txt"), "at other.Tick");
        box(mc, "Title").m_94144_("Again");
        Game.click(mc.f_91080_, "Include the mod list");
        Game.click(mc.f_91080_, "Send");
        assertTrue(report(2).has("mods") && !report(2).has("crash"));
        // After a crash, Back closes the form and goes back to the TitleScreen that showed the
        // toast.
        Game.click(mc.f_91080_, "Back");
        assertInstanceOf(TitleScreen.class, mc.f_91080_);
    }

    @Test
    void aBlankTitleOrARefusalKeepsTheDraft() throws Exception {
        Minecraft mc = Game.start(dir);
        mc.m_91152_(ProfetSettings.screen(null, "alpha_mod"));
        Game.click(mc.f_91080_, "Report a bug");
        Game.click(mc.f_91080_, "Send");
        assertTrue(Game.shown(mc.f_91080_, 0, 0).contains("The report needs a title"));
        // beta has an empty issuesRepo, and the server refuses the report with 400.
        mc.m_91152_(ProfetSettings.crashReport(null, "beta"));
        box(mc, "Title").m_94144_("No repo");
        Game.click(mc.f_91080_, "Send");
        assertTrue(Game.shown(mc.f_91080_, 0, 0).contains("Could not send: 400"));
        // Neither the blank title nor the refused send wrote a report.
        try (var sent = Files.list(dir.resolve("reports"))) { assertEquals(0, sent.count()); }
        // After a reload from disk the title is still there, because each edit was saved and the
        // failed send did not clear it.
        ProfetSettings.debugReloadBugState();
        mc.m_91152_(ProfetSettings.crashReport(null, "beta"));
        assertEquals("No repo", box(mc, "Title").m_94155_());
    }
}
