/*
 * Shows one window that holds either the registered mods with their settings or a bug-report form
 * for the selected mod, and the form flag picks which one. Each run of m_7856_ clears the labels
 * and lays out widgets again from mods, selected and form, so the buttons only change those fields
 * and then call m_232761_. A setting button writes the next choice through its Setting and puts
 * the ModDef that ProfetSettings.rebuild returns in place of the old one. The form reads and
 * writes the shared BugState draft and saves it on every edit, and send posts the draft as JSON
 * and shows the result in status.
 */
package io.github.evmefen.profetsettings;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;

/** The settings menu of the registered mods, and the bug-report form for one of them. */
final class ProfetSettingsScreen extends Screen {
    private record Label(String text, int x, int y) {}

    /**
     * The screen shown again when this one closes.
     */
    private final Screen parent;
    private final List<ModDef> mods;
    /**
     * Text drawn on each render, filled while widgets are laid out.
     */
    private final List<Label> labels = new ArrayList<>();
    /**
     * Index into mods, so mods must not be empty, because m_7856_ calls mods.get(selected).
     */
    private int selected;
    /**
     * crash makes the form's Back button close the screen instead of going back to the list.
     */
    private boolean form, crash;
    private String status = "";
    private Checkbox modsBox, logsBox;

    ProfetSettingsScreen(Screen parent, List<ModDef> mods, String modId) {
        super(Component.m_237115_("profet_settings.menu.title"));
        this.parent = parent;
        this.mods = mods;
        // There is no break, so if ids repeat the last match wins, and selected stays 0 when none
        // matches.
        for (int i = 0; i < mods.size(); i++) if (mods.get(i).id.equals(modId)) selected = i;
    }

    @Override
    protected void m_7856_() {
        // Without this, each new layout would add a second copy of every label.
        labels.clear();
        ModDef m = mods.get(selected);
        if (form) {
            initForm(m);
            return;
        }
        for (int i = 0; i < mods.size(); i++) {
            int n = i;
            // The selected mod's own button is made inactive, which MenuTest sees as "Beta
            // (inactive)".
            button(mods.get(i).name, 16, 16 + i * 22, 100, b -> { selected = n; m_232761_(); }).f_93623_ = i != selected;
        }
        ProfetSettings.EnvInfo env = ProfetSettings.env();
        label(m.name + " " + ProfetSettings.modVersion(m.id), 124, 16);
        label(env.loaderName() + " " + env.loaderVersion(), 124, 28);
        // Each group title takes 12 px and each setting row 22 px, which is a 20 px button plus a
        // 2 px gap. With a lock message and one group of one setting, the lock is at 42, the title
        // at 56 and the button at 66.
        int y = 42;
        if (ProfetSettings.lockAll != null) {
            label(ProfetSettings.lockAll, 124, y);
            y += 12;
        }
        for (ModDef.Group g : m.groups) {
            label(g.title(), 124, y + 2);
            y += 12;
            for (Setting s : g.items()) {
                // The label shows the choice at the index that read returns, and an index outside
                // choices makes List.get throw.
                String text = I18n.m_118938_(s.key) + ": " + I18n.m_118938_(s.choices.get(s.read.getAsInt()));
                // A non-null lockAll makes every setting button inactive.
                button(text, 124, y, 240, b -> cycle(m, s)).f_93623_ = ProfetSettings.lockAll == null;
                y += 22;
            }
        }
        int bottom = f_96544_ - 30;
        // A mod with an empty issuesRepo gets no report button.
        if (!m.issuesRepo.isEmpty()) button(tr("profet_settings.menu.report"), 16, bottom, 100, b -> openBugReport(false));
        button(tr("profet_settings.menu.support"), 124, bottom, 100,
               b -> ProfetSettings.uriOpener.accept(URI.create(ProfetSettings.KOFI)));
        button(tr("profet_settings.menu.done"), f_96543_ - 116, bottom, 100, b -> m_7379_());
    }

    /** Writes the setting's next choice and shows the mod's settings built again. */
    private void cycle(ModDef m, Setting s) {
        // The index wraps: with three choices, 2 goes back to 0.
        s.write.accept((s.read.getAsInt() + 1) % s.choices.size());
        // Building the ModDef again lets text that depends on the setting follow it, such as
        // MenuTest's group title "Speed 1". A null result keeps the old definition. mods must be
        // modifiable for set to work.
        ModDef fresh = ProfetSettings.rebuild(m.id);
        if (fresh != null) mods.set(selected, fresh);
        m_232761_();
    }

    /** Switches to the bug-report form for the selected mod; after a crash, Back closes the screen. */
    void openBugReport(boolean crash) {
        form = true;
        this.crash = crash;
        status = "";
        // The draft records which mod it is for, and it is saved before the form appears.
        BugState.get().mod = mods.get(selected).id;
        BugState.save();
        // While f_96541_ is null the flags are set but nothing is laid out yet.
        if (f_96541_ != null) m_232761_();
    }

    private void initForm(ModDef m) {
        BugState.Data d = BugState.get();
        label(m.name, 16, 16);
        // Each change looks up BugState.get() again instead of writing into d.
        edit(30, "title", d.title, v -> BugState.get().title = v);
        edit(54, "what", d.what, v -> BugState.get().what = v);
        edit(78, "steps", d.steps, v -> BugState.get().steps = v);
        edit(102, "expected", d.expected, v -> BugState.get().expected = v);
        // The ticks are not stored when toggled; send copies them into the draft.
        modsBox = m_142416_(new Checkbox(16, 128, 180, 20, Component.m_237115_("profet_settings.report.mods"), d.mods));
        logsBox = m_142416_(new Checkbox(204, 128, 180, 20, Component.m_237115_("profet_settings.report.logs"), d.logs));
        // The crash line appears only when the crash that was seen names this mod.
        if (CrashPrompt.reportNames(d.crashSeen, m.id))
            label(I18n.m_118938_("profet_settings.report.crash", d.crashSeen), 16, 154);
        // status is empty until a send attempt or a blank title sets it.
        label(status, 16, 168);
        button(tr("profet_settings.report.send"), 16, f_96544_ - 30, 100, b -> send(m));
        button(tr("profet_settings.report.back"), 124, f_96544_ - 30, 100, b -> {
            if (crash) {
                m_7379_();
            } else {
                form = false;
                m_232761_();
            }
        });
    }

    private void edit(int y, String field, String value, Consumer<String> write) {
        Component label = Component.m_237115_("profet_settings.report." + field);
        EditBox box = m_142416_(new EditBox(f_96547_, 16, y, f_96543_ - 32, 20, label));
        box.m_94199_(4000);
        box.m_94144_(value);
        box.m_257771_(label);
        // Saving on every change keeps the draft on disk, so a reload still finds the text typed
        // so far.
        box.m_94151_(v -> {
            write.accept(v);
            BugState.save();
        });
    }

    /** Posts the report to {@link ProfetSettings#reportEndpoint}; a blank title sends nothing. */
    private void send(ModDef m) {
        BugState.Data d = BugState.get();
        // The ticks are copied and saved before the title check, so they are kept even when
        // nothing is sent.
        d.mods = modsBox.m_93840_();
        d.logs = logsBox.m_93840_();
        BugState.save();
        if (d.title.isBlank()) {
            status = tr("profet_settings.report.needsTitle");
            m_232761_();
            return;
        }
        ProfetSettings.EnvInfo env = ProfetSettings.env();
        JsonObject o = new JsonObject();
        o.addProperty("repo", m.issuesRepo);
        o.addProperty("mod", m.id);
        o.addProperty("version", ProfetSettings.modVersion(m.id));
        o.addProperty("title", d.title);
        o.addProperty("what", d.what);
        o.addProperty("steps", d.steps);
        o.addProperty("expected", d.expected);
        o.addProperty("loader", env.loaderName() + " " + env.loaderVersion());
        if (d.mods) o.add("mods", new Gson().toJsonTree(env.mods()));
        Path game = f_96541_.f_91069_.toPath();
        try {
            Path log = game.resolve("logs").resolve("latest.log");
            // The log is added only when its box is ticked and latest.log exists.
            if (d.logs && Files.isRegularFile(log)) o.addProperty("log", Files.readString(log));
            // If the crash file can't be read, the exception is caught below and nothing is sent.
            if (CrashPrompt.reportNames(d.crashSeen, m.id))
                o.addProperty("crash", Files.readString(game.resolve("crash-reports").resolve(d.crashSeen)));
            // HttpClient.send blocks the calling thread until the response arrives.
            HttpResponse<String> r = HttpClient.newHttpClient().send(
                    HttpRequest.newBuilder(URI.create(ProfetSettings.reportEndpoint))
                            .header("Content-Type", "application/json")
                            .POST(HttpRequest.BodyPublishers.ofString(o.toString())).build(),
                    HttpResponse.BodyHandlers.ofString());
            // Any 2xx counts as success: 201 / 100 is 2. Only the four text fields are cleared;
            // the ticks and the mod stay in the draft.
            if (r.statusCode() / 100 == 2) {
                d.title = d.what = d.steps = d.expected = "";
                BugState.save();
                status = tr("profet_settings.report.sent");
            } else {
                // A non-2xx reply keeps the draft, and the status shows its code, for example 400.
                status = I18n.m_118938_("profet_settings.report.failed", r.statusCode());
            }
        } catch (Exception e) {
            status = I18n.m_118938_("profet_settings.report.failed", e.getMessage());
        }
        m_232761_();
    }

    private Button button(String text, int x, int y, int w, Button.OnPress press) {
        // Every button is 20 px tall.
        return m_142416_(Button.m_253074_(Component.m_237113_(text), press).m_252987_(x, y, w, 20).m_253136_());
    }

    private void label(String text, int x, int y) { labels.add(new Label(text, x, y)); }

    private static String tr(String key) { return I18n.m_118938_(key); }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        m_280273_(g);
        Gfx d = new Gfx().begin(g);
        // The frame lies one pixel outside the 8 px inset window, and the fill covers the inside.
        d.frame(8, 8, f_96543_ - 16, f_96544_ - 16, Skin.BLACK);
        d.rect(8, 8, f_96543_ - 16, f_96544_ - 16, Skin.WIN);
        for (Label l : labels) d.vanilla(l.text, l.x, l.y, Skin.TXT, false);
        // The widgets are drawn last, over the window and the labels.
        super.m_88315_(g, mx, my, pt);
    }

    @Override
    public void m_7379_() {
        // The draft is saved on every close, whether or not it was sent.
        BugState.save();
        f_96541_.m_91152_(parent);
    }
}
