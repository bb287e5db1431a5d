package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/** Stand-in for Minecraft 1.20.1's EditBox: typing at the end, Backspace, a responder and a hint. */
public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;
    private Consumer<String> responder;
    private Component hint;

    public EditBox(Font font, int x, int y, int w, int h, Component message) { super(x, y, w, h, message); }

    public void m_94144_(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (responder != null) responder.accept(value);
    }

    public String m_94155_() { return value; }
    public void m_94199_(int maxLength) { this.maxLength = maxLength; }
    public void m_94151_(Consumer<String> responder) { this.responder = responder; }
    public void m_257771_(Component hint) { this.hint = hint; }

    /**
     * Appends any character at the end, even when the box is unfocused. The real EditBox inserts
     * at the cursor and rejects characters not allowed in chat.
     */
    @Override
    public boolean m_5534_(char c, int mods) {
        if (value.length() < maxLength) m_94144_(value + c);
        return true;
    }

    @Override
    public boolean m_7933_(int key, int scan, int mods) {
        if (key != 259 || value.isEmpty()) return false;
        m_94144_(value.substring(0, value.length() - 1));
        return true;
    }

    @Override
    protected void m_87963_(GuiGraphics g, int mx, int my, float pt) {
        boolean empty = value.isEmpty() && hint != null;
        draw(g, m_93696_() ? 0xFF000000 : 0xFF101010, empty ? hint.getString() : value, empty ? 0xFF808080 : 0xFFE0E0E0);
    }
}
