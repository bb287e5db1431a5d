package io.github.evmefen.profetsettings;

import java.util.List;

/** The settings one mod shows in the menu. */
public final class ModDef {
    public record Group(String title, List<Setting> items) {}

    public final String id;
    public final String name;
    /** "owner/name" of the mod's GitHub repo, or "" when it takes no bug reports. */
    public final String issuesRepo;
    /** Kept as given: withExtra adds to it. */
    public final List<Group> groups;

    public ModDef(String id, String name, String issuesRepo, List<Group> groups) {
        this.id = id;
        this.name = name;
        this.issuesRepo = issuesRepo;
        this.groups = groups;
    }
}
