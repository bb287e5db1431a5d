package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft 1.20.1's Checkbox: a click ticks or unticks it. */
public class Checkbox extends AbstractWidget {
    private boolean selected;

    public Checkbox(int x, int y, int w, int h, Component message, boolean selected) {
        super(x, y, w, h, message);
        this.selected = selected;
    }

    public boolean m_93840_() { return selected; }

    /**
     * Only a click toggles it here; the game's Checkbox also toggles on Enter or Space.
     */
    @Override
    public void m_5716_(double mx, double my) { selected = !selected; }

    @Override
    protected void m_87963_(GuiGraphics g, int mx, int my, float pt) {
        draw(g, 0xFF404040, (selected ? "[x] " : "[ ] ") + m_6035_().getString(), -1);
    }
}
