/*
 * Tests where the Profet button goes in the pause menu, through the full screen and through
 * MenuButton.place. The pause helper puts a hook on the screen that adds the given widgets before
 * ProfetEntry runs, so the Profet button is added after them. Box coordinates run on a 480x270
 * screen, where the corners sit 4 px in or 24 px from the far edge.
 */
package io.github.evmefen.profetsettings;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import io.github.evmefen.profetsettings.MenuButton.Box;
import io.github.evmefen.profetsettings.MenuButton.Spot;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

class MenuButtonTest {
    @TempDir Path dir;

    /** The pause menu's widgets, with these added by other mods before the Profet button, which comes last. */
    static List<AbstractWidget> pause(Minecraft mc, AbstractWidget... others) {
        Screen.initHook = (s, w, h, list, add) -> {
            List.of(others).forEach(add);
            ProfetEntry.screenInit(s, w, h, list, add);
        };
        mc.m_91152_(new PauseScreen(true));
        return mc.f_91080_.m_6702_();
    }

    static Button button(int x, int y, int w, int h) {
        return Button.m_253074_(Component.m_237113_("other"), b -> {}).m_252987_(x, y, w, h).m_253136_();
    }

    static String xy(AbstractWidget... ws) {
        return List.of(ws).stream().map(w -> w.m_252754_() + "," + w.m_252907_()).toList().toString();
    }

    @Test
    void joinsTheRowThenMovesToACornerWhenCovered() {
        Minecraft mc = Game.start(dir);
        // Choice 0 means joining the row of square buttons.
        MenuButton.setting().write.accept(0);
        Button a = button(200, 100, 20, 20), b = button(224, 100, 20, 20);
        List<AbstractWidget> ws = pause(mc, a, b);
        AbstractWidget golem = ws.get(3);
        // The button lands 12 px past the rightmost square (224 + 12 = 236), and a and b show 12
        // px left of where they were added (200 to 188, 224 to 212).
        assertEquals("[236,100, 188,100, 212,100]", xy(golem, a, b));
        // With the pointer over the button at 240,104, the render draws "Profet Settings".
        assertTrue(Game.shown(mc.f_91080_, 240, 104).contains("Profet Settings"));
        // The 40x40 button covers x 230 to 270 and y 90 to 130, which overlaps the row spot at
        // 236. After the next render the Profet button is in the top-left corner, and a and b are
        // back at 200 and 224.
        ws.add(0, button(230, 90, 40, 40));
        Game.shown(mc.f_91080_, 0, 0);
        assertEquals("[4,4, 200,100, 224,100]", xy(golem, a, b));
        mc.f_91080_.m_6375_(5, 5, 0);
        assertInstanceOf(ProfetSettingsScreen.class, mc.f_91080_);
    }

    @Test
    void theChoicePickedInTheMenuIsSavedAndUsed() throws Exception {
        Minecraft mc = Game.start(dir);
        // Choice 3 is the bottom left. One click in the menu moves it to 4, the bottom right, and
        // writes that to the file.
        MenuButton.setting().write.accept(3);
        mc.m_91152_(ProfetSettings.screen(null, "beta"));
        Game.click(mc.f_91080_, "Menu button: Bottom left");
        assertNotNull(Game.find(mc.f_91080_, "Menu button: Bottom right"));
        assertEquals("4", Files.readString(dir.resolve("config/profet_settings/menu_button.txt")));
        // The bottom-right corner is 480 - 24 = 456 and 270 - 24 = 246.
        assertEquals("[456,246]", xy(pause(mc).get(1)));
        // A button that fills the screen leaves no free corner, so no Profet button is added.
        assertEquals(2, pause(mc, button(0, 0, 480, 270)).size());
    }

    @Test
    void placeTriesTheChosenCornerThenTheNextOnes() {
        assertEquals(new Spot(4, 246, false), MenuButton.place(3, 480, 270, List.of(), false));
        // The box at 450,240 covers the bottom-right spot. Index (4 - 1 + 1) % 4 = 0 is the next
        // corner, the top left.
        assertEquals(new Spot(4, 4, false), MenuButton.place(4, 480, 270, List.of(new Box(450, 240, 30, 30)), false));
        // The row spot would be 460 + 12 = 472, and 472 + 20 passes 480, so with choice 0 the
        // search starts at corner 1, the top left.
        assertEquals(new Spot(4, 4, false), MenuButton.place(0, 480, 270, List.of(new Box(460, 100, 20, 20)), true));
        assertNull(MenuButton.place(1, 480, 270, List.of(new Box(0, 0, 480, 270)), false));
    }
}
