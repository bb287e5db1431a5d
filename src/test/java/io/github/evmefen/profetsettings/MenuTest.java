/*
 * Tests the settings menu: the mod list with the selected mod's button inactive, cycling a setting
 * so the mod's definition is built again, opening the support link through a captured uriOpener,
 * closing, and the debug lock and extra group. messages lists each widget's text and adds "
 * (inactive)" where the widget is inactive.
 */
package io.github.evmefen.profetsettings;

import static org.junit.jupiter.api.Assertions.*;

import java.net.URI;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.Minecraft;

class MenuTest {
    @TempDir Path dir;

    static List<String> messages(Minecraft mc) {
        return mc.f_91080_.m_6702_().stream().map(w -> w.m_6035_().getString() + (w.f_93623_ ? "" : " (inactive)")).toList();
    }

    @Test
    void listsTheModsByNameCyclesASettingAndOpensSupport() {
        Minecraft mc = Game.start(dir);
        List<URI> opened = new ArrayList<>();
        ProfetSettings.uriOpener = opened::add;
        mc.m_91152_(ProfetSettings.screen(null, "beta"));
        // The text after ':' is dropped, and beta shows no report button because its issuesRepo is
        // empty.
        assertEquals(List.of("Alpha", "Beta (inactive)", "Menu button", "Support", "Done"),
                messages(mc).stream().map(m -> m.replaceAll(":.*", "")).toList());
        Game.click(mc.f_91080_, "Alpha");
        // speed is static and shared by all tests, so it is set here before the click.
        Game.speed = 0;
        Game.click(mc.f_91080_, "Speed: slow");
        assertEquals(1, Game.speed);
        assertEquals("Speed: fast", messages(mc).get(2));
        // The group title comes from the rebuilt definition, so it now reads "Speed 1".
        assertTrue(Game.shown(mc.f_91080_, 0, 0).contains("Speed 1"));
        Game.click(mc.f_91080_, "Support");
        assertEquals(List.of(URI.create(ProfetSettings.KOFI)), opened);
        mc.f_91080_.m_7933_(256, 0, 0);
        // The screen was opened with a null parent, so closing it leaves no screen.
        assertNull(mc.f_91080_);
    }

    @Test
    void debugCallsLockTheSettingsAndPutTheTestGroupFirst() {
        Minecraft mc = Game.start(dir);
        Game.speed = 0;
        ProfetSettings.debugLockAll("Locked for a test");
        ProfetSettings.debugExtra("alpha_mod", new Setting("Extra", List.of("no", "yes"), () -> 0, v -> {}));
        mc.m_91152_(ProfetSettings.screen(null, "alpha_mod"));
        // The two mod buttons come first. The extra setting comes ahead of Speed, and the lock
        // makes both inactive.
        assertEquals(List.of("Extra: no (inactive)", "Speed: slow (inactive)"), messages(mc).subList(2, 4));
        // The extra setting shows under a group titled "Test".
        assertTrue(Game.shown(mc.f_91080_, 0, 0).containsAll(List.of("Locked for a test", "Test")));
    }
}
