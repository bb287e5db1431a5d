package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft 1.20.1's Screen: its widgets, clicks and keys; {@link #initHook} plays the loader's init event. */
public class Screen {
    public interface InitHook {
        void init(Screen screen, int w, int h, List<?> widgets, Consumer<AbstractWidget> add);
    }

    public static InitHook initHook;

    protected final Component f_96539_;
    protected Minecraft f_96541_;
    public int f_96543_, f_96544_;
    protected Font f_96547_;
    private final List<AbstractWidget> widgets = new ArrayList<>();
    private AbstractWidget focused;

    protected Screen(Component title) { f_96539_ = title; }

    protected void m_7856_() {}

    public final void m_6575_(Minecraft minecraft, int w, int h) {
        f_96541_ = minecraft;
        f_96547_ = minecraft.f_91062_;
        f_96543_ = w;
        f_96544_ = h;
        m_169413_();
        m_7856_();
        if (initHook != null) initHook.init(this, w, h, widgets, widgets::add);
    }

    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        for (AbstractWidget w : widgets) w.m_88315_(g, mx, my, pt);
    }

    public void m_280273_(GuiGraphics g) { g.m_280509_(0, 0, f_96543_, f_96544_, 0xFF202028); }

    /** The stand-in's look of the game's own screens: the background and the title. */
    void backdrop(GuiGraphics g) {
        m_280273_(g);
        g.m_280137_(f_96547_, f_96539_.getString(), f_96543_ / 2, 40, -1);
    }

    public void m_7379_() { f_96541_.m_91152_(null); }

    protected <T extends AbstractWidget> T m_142416_(T widget) {
        widgets.add(widget);
        return widget;
    }

    protected void m_232761_() {
        m_169413_();
        m_7856_();
    }

    protected void m_169413_() {
        widgets.clear();
        focused = null;
    }

    public List<AbstractWidget> m_6702_() { return widgets; }

    /** Clicks the first active, visible widget under the pointer and focuses it. */
    public boolean m_6375_(double x, double y, int button) {
        // The mouse button argument is ignored, so any button clicks; the game's widgets react
        // only to the left button by default.
        for (AbstractWidget w : new ArrayList<>(widgets)) {
            if (w.f_93623_ && w.f_93624_ && w.contains(x, y)) {
                if (focused != null) focused.m_93692_(false);
                focused = w;
                w.m_93692_(true);
                w.m_5716_(x, y);
                return true;
            }
        }
        return false;
    }

    public boolean m_7933_(int key, int scan, int mods) {
        // Escape always closes here; the game closes only when the screen allows closing on
        // Escape, and it also moves focus with Tab.
        if (key == 256) {
            m_7379_();
            return true;
        }
        return focused != null && focused.m_7933_(key, scan, mods);
    }

    public boolean m_5534_(char c, int mods) { return focused != null && focused.m_5534_(c, mods); }
}
