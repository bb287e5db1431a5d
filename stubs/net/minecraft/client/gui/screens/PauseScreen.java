package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft 1.20.1's pause menu: its title and a "Back to Game" button. */
public class PauseScreen extends Screen {
    /**
     * The flag is ignored here; in the game, false gives a screen with no buttons and a different
     * title.
     */
    public PauseScreen(boolean showPauseMenu) { super(Component.m_237113_("Game Menu")); }

    @Override
    protected void m_7856_() {
        m_142416_(Button.m_253074_(Component.m_237113_("Back to Game"), b -> m_7379_())
                .m_252987_(f_96543_ / 2 - 102, f_96544_ / 4 + 8, 204, 20).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        backdrop(g);
        super.m_88315_(g, mx, my, pt);
    }
}
