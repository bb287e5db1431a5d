package net.minecraft.network.chat;

import java.util.function.Supplier;

import net.minecraft.client.resources.language.I18n;

/** Stand-in for Minecraft 1.20.1's text component: a literal, or a key read through I18n. */
public class Component {
    private final Supplier<String> text;

    private Component(Supplier<String> text) { this.text = text; }

    public static Component m_237113_(String text) { return new Component(() -> text); }

    public static Component m_237115_(String key) { return new Component(() -> I18n.m_118938_(key)); }

    public static Component m_237119_() { return m_237113_(""); }

    public String getString() { return text.get(); }
}
