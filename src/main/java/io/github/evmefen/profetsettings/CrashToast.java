/*
 * Draws a clickable toast in the title screen's top-right corner while CrashPrompt has a pending
 * crash offer; pressing it calls CrashPrompt.open with the parent screen. create returns null when
 * nothing is pending, and otherwise sizes the button from the wider of its two localized lines.
 * Each frame slides the toast in from the right with an eased animation, then paints a shadow, a
 * frame, a background, an accent stripe, the icon and the text.
 */
package io.github.evmefen.profetsettings;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;

/** Title-screen toast offering a bug report for a crash report that names one
 *  of the registered mods. Clicking it opens the bug-report form. */
public final class CrashToast extends Button {
    private static final int PAD = 7;
    private static final int ICON = 20;
    /**
     * Static and never reset once set, so the slide-in is timed from the first frame any toast was
     * drawn in this process, and later toasts appear already in place.
     */
    private static double firstShown = -1;

    private final String line1;
    private final String line2;

    private CrashToast(int x, int y, int w, int h, String line1, String line2, Screen parent) {
        super(x, y, w, h, Component.m_237113_(line1 + " " + line2),
              b -> CrashPrompt.open(parent), Button.f_252438_);
        this.line1 = line1;
        this.line2 = line2;
    }

    /** A toast for an unseen crash report naming one of our mods, flush top-right,
     *  or null when there is nothing to offer. */
    public static CrashToast create(Screen screen, int sw) {
        if (!CrashPrompt.pending()) return null;
        Font f = Minecraft.m_91087_().f_91062_;
        String l1 = I18n.m_118938_("profet_settings.crash.toast", CrashPrompt.modName());
        String l2 = I18n.m_118938_("profet_settings.crash.toast2");
        // Icon, padding on both sides, the wider line, right padding and the 3 px accent stripe: a
        // widest line of 100 px gives 20 + 14 + 100 + 7 + 3 = 144.
        int w = ICON + PAD * 2 + Math.max(f.m_92895_(l1), f.m_92895_(l2)) + PAD + 3;
        int h = ICON + 14;
        return new CrashToast(sw - w - 6, 6, w, h, l1, l2, screen);
    }

    @Override
    protected void m_87963_(GuiGraphics g, int mx, int my, float pt) {
        if (firstShown < 0) firstShown = Motion.now();
        float e = Motion.SOFT.at(Motion.progress(firstShown + 250, 320, Motion.now()));
        Gfx d = new Gfx().begin(g);
        // At e = 0 the offset is the width plus 12; the button sits 6 px from the right edge, so
        // the toast starts 6 px past the edge and reaches its spot at e = 1.
        int x = m_252754_() + Math.round((1 - e) * (m_5711_() + 12));
        int y = m_252907_();
        int w = m_5711_(), h = m_93694_();
        boolean over = m_274382_() || m_93696_();
        d.rect(x + 2, y + 3, w, h, 0x66000000);
        d.frame(x, y, w, h, Skin.BLACK);
        d.rect(x, y, w, h, over ? Skin.HEAD : Skin.WIN);
        d.rect(x, y, 3, h, Skin.accent.fill());
        d.golem(x + 3 + PAD - 2, y + (h - 26) / 2f, 2);
        int tx = x + 3 + PAD + ICON + PAD - 4;
        d.vanilla(line1, tx, y + 7, Skin.TXT, true);
        int col = over ? Skin.rgb(0xF0A566) : Skin.accent.text();
        d.vanilla(line2, tx, y + 19, col, true);
        if (over) d.fill(tx, y + 28, tx + d.vanillaWidth(line2), y + 29, col);
    }
}
