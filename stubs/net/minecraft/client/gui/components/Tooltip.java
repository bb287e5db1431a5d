package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft 1.20.1's Tooltip: a text shown over a hovered widget. */
public class Tooltip {
    final Component text;

    private Tooltip(Component text) { this.text = text; }

    public static Tooltip m_257550_(Component text) { return new Tooltip(text); }
}
