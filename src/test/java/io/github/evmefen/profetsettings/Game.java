package io.github.evmefen.profetsettings;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;

/** The game as the tests play it: the stand-in client, the loader's hook, and three mods. */
final class Game {
    static int speed;

    static {
        ProfetSettings.register("beta", () -> new ModDef("beta", "Beta", "",
                new ArrayList<>(List.of(new ModDef.Group("Misc", List.of(MenuButton.setting()))))));
        ProfetSettings.register("broken", () -> { throw new IllegalStateException("broken"); });
        ProfetSettings.register("alpha_mod", () -> new ModDef("alpha_mod", "Alpha", "evmefen/alpha",
                new ArrayList<>(List.of(new ModDef.Group("Speed " + speed,
                        List.of(new Setting("Speed", List.of("slow", "fast"), () -> speed, v -> speed = v)))))));
        ProfetSettings.versionSource(id -> "1.2.0+build.7");
    }

    /** A fresh game directory, with no draft and no debug setting left from another test. */
    static Minecraft start(Path dir) {
        Minecraft mc = new Minecraft(dir.toFile());
        ProfetSettings.debugResetBugState();
        ProfetSettings.debugLockAll(null);
        ProfetSettings.debugExtra(null);
        Screen.initHook = ProfetEntry::screenInit;
        return mc;
    }

    static AbstractWidget find(Screen s, String message) {
        return s.m_6702_().stream().filter(w -> w.m_6035_().getString().startsWith(message)).findFirst().orElse(null);
    }

    /** The text that one render of the screen draws, with the pointer at (mx, my). */
    static List<String> shown(Screen s, int mx, int my) {
        GuiGraphics g = new GuiGraphics(480, 270);
        s.m_88315_(g, mx, my, 0);
        return g.texts;
    }

    static void click(Screen s, String message) {
        AbstractWidget w = find(s, message);
        s.m_6375_(w.m_252754_() + 1, w.m_252907_() + 1, 0);
    }
}
