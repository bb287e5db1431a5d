package io.github.evmefen.profetsettings;

/** The colours of the menu and the crash toast. */
final class Skin {
    record Accent(int fill, int text) {}

    static final int BLACK = rgb(0x000000);
    static final int WIN = rgb(0x2A2B33);
    static final int HEAD = rgb(0x3A3C48);
    static final int TXT = rgb(0xE6E6E6);
    static Accent accent = new Accent(rgb(0xE07B39), rgb(0xF5C08A));

    private Skin() {}

    static int rgb(int c) { return 0xFF000000 | c; }
}
