package io.github.evmefen.profetsettings;

/** Entry points in the vanilla menus: the crash toast on the title screen and
 *  the Profet button in the pause menu. */
public final class ProfetEntry {
    private ProfetEntry() {}

    /** Pause-menu button. When other widgets come to cover its spot, it moves to
     *  another free spot and puts back the row it had shifted (see
     *  {@link #shifted}). */
    private static final class GolemButton extends net.minecraft.client.gui.components.Button {
        private final int screenW, screenH, choice;
        private final java.util.List<?> widgets;
        /**
         * The row moved 12 px left at init. It is empty when the button did not join a row.
         */
        private java.util.List<net.minecraft.client.gui.components.AbstractWidget> shifted = java.util.List.of();

        GolemButton(MenuButton.Spot spot, int choice, int screenW, int screenH,
                    java.util.List<?> widgets, net.minecraft.client.gui.components.Button.OnPress press) {
            super(spot.x(), spot.y(), 20, 20, net.minecraft.network.chat.Component.m_237119_(),
                  press, net.minecraft.client.gui.components.Button.f_252438_);
            this.choice = choice;
            this.screenW = screenW;
            this.screenH = screenH;
            this.widgets = widgets;
        }

        @Override
        protected void m_87963_(net.minecraft.client.gui.GuiGraphics g, int mx, int my, float pt) {
            // Runs every frame before drawing, so widgets added after init are still avoided.
            makeRoom();
            super.m_87963_(g, mx, my, pt);
            new Gfx().begin(g).golem(m_252754_() + 5, m_252907_() + 3, 1);
        }

        /** When the current spot is no longer free, moves to the spot that
         *  {@link MenuButton#place} picks for the choice, and moves the row it had
         *  shifted back to the right. */
        private void makeRoom() {
            java.util.List<MenuButton.Box> others = ProfetEntry.boxes(widgets, this);
            // Nothing moves while the current 20x20 box is still free.
            if (MenuButton.free(new MenuButton.Box(m_252754_(), m_252907_(), 20, 20), screenW, screenH, others)) return;
            MenuButton.Spot spot = MenuButton.place(choice, screenW, screenH, others, false);
            // With no other spot, the button and the shifted row stay where they are.
            if (spot == null || (spot.x() == m_252754_() && spot.y() == m_252907_())) return;
            // The row is restored only once, because shifted is cleared next.
            for (net.minecraft.client.gui.components.AbstractWidget wd : shifted) {
                wd.m_252865_(wd.m_252754_() + 12);
            }
            shifted = java.util.List.of();
            m_252865_(spot.x());
            m_253211_(spot.y());
        }
    }

    /** The boxes of the visible widgets, {@code self} excepted. */
    private static java.util.List<MenuButton.Box> boxes(
            java.util.List<?> widgets, net.minecraft.client.gui.components.AbstractWidget self) {
        java.util.List<MenuButton.Box> out = new java.util.ArrayList<>();
        for (Object o : widgets) {
            // Entries that are not AbstractWidget are ignored. A null self excludes nothing.
            if (o != self && o instanceof net.minecraft.client.gui.components.AbstractWidget wd && wd.f_93624_) {
                out.add(new MenuButton.Box(wd.m_252754_(), wd.m_252907_(), wd.m_5711_(), wd.m_93694_()));
            }
        }
        return out;
    }

    /** Adds the crash toast to the title screen, or the Profet button to the
     *  pause menu. Does nothing when no mod registered settings. */
    public static void screenInit(
            net.minecraft.client.gui.screens.Screen screen, int w, int h,
            java.util.List<?> existing, java.util.function.Consumer<net.minecraft.client.gui.components.AbstractWidget> add) {
        if (ProfetSettings.isEmpty()) return;
        if (screen instanceof net.minecraft.client.gui.screens.TitleScreen) {
            CrashToast t = CrashToast.create(screen, w);
            if (t != null) add.accept(t);
            return;
        }
        if (!(screen instanceof net.minecraft.client.gui.screens.PauseScreen)) return;
        int choice = MenuButton.get();
        // No self to exclude yet, because the button does not exist until the spot is known.
        MenuButton.Spot spot = MenuButton.place(choice, w, h, boxes(existing, null), true);
        if (spot == null) return; // no free spot: leave the menu alone
        GolemButton b = new GolemButton(spot, choice, w, h, existing,
                btn -> net.minecraft.client.Minecraft.m_91087_().m_91152_(ProfetSettings.screen(screen, null)));
        if (spot.joinsRow()) {
            // The button joins the row of visible 20x20 buttons at its height:
            // move that row 12 px to the left to make room.
            java.util.List<net.minecraft.client.gui.components.AbstractWidget> row = new java.util.ArrayList<>();
            for (Object o : existing) {
                // Only 20x20 widgets whose y equals the spot's y are moved. Wider buttons on that
                // line keep their place.
                if (o instanceof net.minecraft.client.gui.components.AbstractWidget wd
                        && wd.f_93624_ && wd.m_5711_() == 20 && wd.m_93694_() == 20
                        && wd.m_252907_() == spot.y()) row.add(wd);
            }
            for (net.minecraft.client.gui.components.AbstractWidget wd : row) wd.m_252865_(wd.m_252754_() - 12);
            // Kept so makeRoom() can move the row back if the button leaves.
            b.shifted = row;
        }
        b.m_257544_(net.minecraft.client.gui.components.Tooltip.m_257550_(
                net.minecraft.network.chat.Component.m_237115_("profet_settings.ui.profetButton")));
        add.accept(b);
    }
}
