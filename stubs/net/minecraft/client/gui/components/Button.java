package net.minecraft.client.gui.components;

import java.util.function.Supplier;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft 1.20.1's Button, with AbstractButton's members folded in. */
public class Button extends AbstractWidget {
    public interface OnPress { void m_93750_(Button button); }

    public interface CreateNarration { Component createNarrationMessage(Supplier<Component> message); }

    public static final CreateNarration f_252438_ = Supplier::get;
    private final OnPress onPress;

    protected Button(int x, int y, int w, int h, Component message, OnPress onPress, CreateNarration narration) {
        super(x, y, w, h, message);
        this.onPress = onPress;
    }

    public static Builder m_253074_(Component message, OnPress onPress) { return new Builder(message, onPress); }

    public void m_5691_() { onPress.m_93750_(this); }

    @Override
    public void m_5716_(double mx, double my) { m_5691_(); }

    @Override
    protected void m_87963_(GuiGraphics g, int mx, int my, float pt) {
        draw(g, !f_93623_ ? 0xFF303030 : m_274382_() ? 0xFF7080B0 : 0xFF606060, m_6035_().getString(),
             f_93623_ ? -1 : 0xFFA0A0A0);
    }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        /**
         * Width and height start at 0 here, unlike the game's Builder, which defaults to 150 by
         * 20, so a button built without m_252987_ has no area.
         */
        private int x, y, w, h;

        Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder m_252987_(int x, int y, int w, int h) {
            this.x = x;
            this.y = y;
            this.w = w;
            this.h = h;
            return this;
        }

        public Button m_253136_() { return new Button(x, y, w, h, message, onPress, f_252438_); }
    }
}
