package net.minecraft;

/** Stand-in for Minecraft 1.20.1's Util: there is no browser, so opening a link prints it. */
public class Util {
    public static OS m_137581_() { return new OS(); }

    public static class OS {
        public void m_137648_(java.net.URI uri) { System.out.println("open " + uri); }
    }
}
