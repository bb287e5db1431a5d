package net.minecraft.client.gui;

/** Stand-in for Minecraft 1.20.1's font: every character is 6 px wide. */
public class Font {
    public int m_92895_(String text) { return text.length() * 6; }
}
