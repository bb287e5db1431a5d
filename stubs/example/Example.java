package example;

import io.github.evmefen.profetsettings.ModDef;
import io.github.evmefen.profetsettings.ProfetEntry;
import io.github.evmefen.profetsettings.ProfetSettings;
import io.github.evmefen.profetsettings.ProfetSettings.ModEntry;
import io.github.evmefen.profetsettings.Setting;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;

/** The start: plays the mod loader and one mod with settings on the Minecraft stand-in, driven from standard input. */
public final class Example {
    static final List<ModEntry> LOADED = List.of(new ModEntry("example_mod", "Example Mod", "1.2.0+build.7"),
            new ModEntry(ProfetSettings.ID, "Profet Settings", "1.0.0"));
    static int speed, sound = 1;

    public static void main(String[] args) throws Exception {
        Minecraft mc = new Minecraft(new File(args.length > 0 ? args[0] : "run"));
        ProfetSettings.versionSource(id -> LOADED.stream().filter(m -> m.id().equals(id)).findFirst().map(ModEntry::version).orElse(""));
        ProfetSettings.envSource(new ProfetSettings.EnvInfo() {
            @Override public String loaderName() { return "Example Loader"; }
            @Override public String loaderVersion() { return "1.0"; }
            @Override public List<ModEntry> mods() { return LOADED; }
        });
        ProfetSettings.register("example_mod", () -> new ModDef("example_mod", "Example Mod", "evmefen/example-mod",
                new ArrayList<>(List.of(new ModDef.Group("General", List.of(
                        new Setting("Speed", List.of("Slow", "Normal", "Fast"), () -> speed, v -> speed = v),
                        new Setting("Sound", List.of("Off", "On"), () -> sound, v -> sound = v)))))));
        Screen.initHook = ProfetEntry::screenInit;
        mc.m_91152_(new TitleScreen());
        int mx = 0, my = 0;
        GuiGraphics g = show(mc.f_91080_, mx, my);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; g = show(mc.f_91080_, mx, my)) {
            String[] w = line.trim().split(" ", 2);
            String arg = w.length > 1 ? w[1] : "";
            Screen s = mc.f_91080_;
            try {
                switch (w[0]) {
                    case "click" -> s.m_6375_(mx = Integer.parseInt(arg.split(" ")[0]), my = Integer.parseInt(arg.split(" ")[1]), 0);
                    case "type" -> arg.chars().forEach(c -> s.m_5534_((char) c, 0));
                    case "key" -> s.m_7933_(Integer.parseInt(arg), 0, 0);
                    case "title" -> mc.m_91152_(new TitleScreen());
                    case "pause" -> mc.m_91152_(new PauseScreen(true));
                    case "shot" -> ImageIO.write(g.image, "png", new File(arg));
                    case "quit" -> { return; }
                    default -> System.out.println("unknown command");
                }
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
        }
    }

    /** Prints the screen, its widgets and the text that one render draws. */
    private static GuiGraphics show(Screen s, int mx, int my) {
        GuiGraphics g = new GuiGraphics(480, 270);
        System.out.println("screen: " + (s == null ? "none (in game)" : s.getClass().getSimpleName()));
        if (s == null) return g;
        for (AbstractWidget w : s.m_6702_()) System.out.printf("  %s [%d,%d %dx%d] %s%s%n", w.getClass().getSimpleName(),
                w.m_252754_(), w.m_252907_(), w.m_5711_(), w.m_93694_(), w.m_6035_().getString(), w.f_93623_ ? "" : " (inactive)");
        s.m_88315_(g, mx, my, 0);
        System.out.println("  text: " + String.join(" | ", g.texts));
        return g;
    }
}
