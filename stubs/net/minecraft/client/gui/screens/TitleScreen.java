package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft 1.20.1's title screen: only its title. */
public class TitleScreen extends Screen {
    public TitleScreen() { super(Component.m_237113_("Minecraft")); }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        backdrop(g);
        super.m_88315_(g, mx, my, pt);
    }
}
