package io.github.evmefen.profetsettings;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;

/** Where the Profet button goes in the pause menu: 0 beside the row of 20x20 buttons, 1 to 4 the
 *  corners top left, top right, bottom left, bottom right. */
final class MenuButton {
    record Box(int x, int y, int w, int h) {}
    record Spot(int x, int y, boolean joinsRow) {}

    private static Integer choice;

    private MenuButton() {}

    private static Path file() {
        return Minecraft.m_91087_().f_91069_.toPath()
                .resolve("config").resolve(ProfetSettings.ID).resolve("menu_button.txt");
    }

    /** The choice kept in config/profet_settings/menu_button.txt, read once; 0 when it is missing or unreadable. */
    static synchronized int get() {
        if (choice == null) {
            try {
                int c = Integer.parseInt(Files.readString(file()).trim());
                choice = c >= 0 && c <= 4 ? c : 0;
            } catch (Exception e) {
                choice = 0;
            }
        }
        return choice;
    }

    private static synchronized void set(int c) {
        choice = c;
        try {
            Files.createDirectories(file().getParent());
            Files.writeString(file(), Integer.toString(c));
        } catch (Exception e) {
            ProfetSettings.LOG.warn("Could not save the menu button choice: {}", e.toString());
        }
    }

    static Setting setting() {
        String k = "profet_settings.menuButton";
        return new Setting(k, List.of(k + ".row", k + ".topLeft", k + ".topRight", k + ".bottomLeft",
                k + ".bottomRight"), MenuButton::get, MenuButton::set);
    }

    /** True when b lies inside the screen and overlaps none of the others. */
    static boolean free(Box b, int w, int h, List<Box> others) {
        if (b.x < 0 || b.y < 0 || b.x + b.w > w || b.y + b.h > h) return false;
        return others.stream().noneMatch(o -> b.x < o.x + o.w && o.x < b.x + b.w && b.y < o.y + o.h && o.y < b.y + b.h);
    }

    /** Beside the lowest row of 20x20 buttons for choice 0 and joinRow, else the first free
     *  corner from the chosen one on; null when none is free. */
    static Spot place(int choice, int w, int h, List<Box> others, boolean joinRow) {
        if (joinRow && choice == 0) {
            var rowY = others.stream().filter(MenuButton::square).mapToInt(Box::y).max();
            if (rowY.isPresent()) {
                int y = rowY.getAsInt();
                int x = others.stream().filter(b -> square(b) && b.y == y).mapToInt(Box::x).max().getAsInt() + 12;
                List<Box> rest = others.stream().filter(b -> !square(b) || b.y != y).toList();
                if (free(new Box(x, y, 20, 20), w, h, rest)) return new Spot(x, y, true);
            }
        }
        int[][] corners = {{4, 4}, {w - 24, 4}, {4, h - 24}, {w - 24, h - 24}};
        for (int i = 0; i < 4; i++) {
            int[] c = corners[(Math.max(choice, 1) - 1 + i) % 4];
            if (free(new Box(c[0], c[1], 20, 20), w, h, others)) return new Spot(c[0], c[1], false);
        }
        return null;
    }

    private static boolean square(Box b) { return b.w == 20 && b.h == 20; }
}
