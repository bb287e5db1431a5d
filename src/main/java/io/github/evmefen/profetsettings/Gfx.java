package io.github.evmefen.profetsettings;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

/** Drawing on a GuiGraphics. */
final class Gfx {
    private GuiGraphics g;

    Gfx begin(GuiGraphics g) {
        this.g = g;
        return this;
    }

    void fill(int x1, int y1, int x2, int y2, int c) { g.m_280509_(x1, y1, x2, y2, c); }

    void rect(int x, int y, int w, int h, int c) { fill(x, y, x + w, y + h, c); }

    /** One pixel just outside the box. */
    void frame(int x, int y, int w, int h, int c) {
        rect(x - 1, y - 1, w + 2, 1, c);
        rect(x - 1, y + h, w + 2, 1, c);
        rect(x - 1, y, 1, h, c);
        rect(x + w, y, 1, h, c);
    }

    void vanilla(String s, int x, int y, int c, boolean shadow) {
        g.m_280056_(Minecraft.m_91087_().f_91062_, s, x, y, c, shadow);
    }

    int vanillaWidth(String s) { return Minecraft.m_91087_().f_91062_.m_92895_(s); }

    /** The icon, 10x13 px times scale; its art is missing, so a blank placeholder shape. */
    void golem(int x, float y, int scale) { rect(x, Math.round(y), 10 * scale, 13 * scale, Skin.accent.fill()); }
}
