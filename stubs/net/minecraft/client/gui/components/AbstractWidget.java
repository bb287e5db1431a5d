package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft 1.20.1's AbstractWidget: a box with a message, drawn as a plain panel. */
public abstract class AbstractWidget {
    public boolean f_93623_ = true, f_93624_ = true;
    protected int f_93618_, f_93619_;
    private int x, y;
    private boolean hovered, focused;
    private Component message;
    private Tooltip tooltip;

    protected AbstractWidget(int x, int y, int w, int h, Component message) {
        this.x = x;
        this.y = y;
        f_93618_ = w;
        f_93619_ = h;
        this.message = message;
    }

    public int m_252754_() { return x; }
    public int m_252907_() { return y; }
    public void m_252865_(int x) { this.x = x; }
    public void m_253211_(int y) { this.y = y; }
    public int m_5711_() { return f_93618_; }
    public int m_93694_() { return f_93619_; }
    public boolean m_274382_() { return hovered; }
    public boolean m_93696_() { return focused; }
    public void m_93692_(boolean focused) { this.focused = focused; }
    public void m_257544_(Tooltip tooltip) { this.tooltip = tooltip; }
    public Component m_6035_() { return message; }

    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        if (!f_93624_) return;
        hovered = contains(mx, my);
        m_87963_(g, mx, my, pt);
        // The tooltip is drawn here at once, and only on hover; the game's widget hands it to the
        // screen to draw after all widgets, and also shows it when the widget has keyboard focus.
        if (hovered && tooltip != null)
            g.m_280056_(Minecraft.m_91087_().f_91062_, tooltip.text.getString(), mx, my - 12, -1, true);
    }

    /** The stand-in's own test: does the widget's box hold the point? */
    public boolean contains(double mx, double my) { return mx >= x && my >= y && mx < x + f_93618_ && my < y + f_93619_; }

    protected abstract void m_87963_(GuiGraphics g, int mx, int my, float pt);

    public void m_5716_(double mx, double my) {}

    public boolean m_7933_(int key, int scan, int mods) { return false; }

    public boolean m_5534_(char c, int mods) { return false; }

    /** The stand-in's look: a filled box with one line of text. */
    void draw(GuiGraphics g, int fill, String text, int color) {
        g.m_280509_(x, y, x + f_93618_, y + f_93619_, fill);
        g.m_280056_(Minecraft.m_91087_().f_91062_, text, x + 4, y + (f_93619_ - 8) / 2, color, true);
    }
}
