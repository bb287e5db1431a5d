package io.github.evmefen.profetsettings;

import java.util.List;
import java.util.function.IntConsumer;
import java.util.function.IntSupplier;

/** One setting: a cycle of choices, read and written as the index of the current one. */
public final class Setting {
    /** Also the translation key of its label. */
    public final String key;
    final List<String> choices;
    final IntSupplier read;
    final IntConsumer write;

    public Setting(String key, List<String> choices, IntSupplier read, IntConsumer write) {
        this.key = key;
        this.choices = choices;
        this.read = read;
        this.write = write;
    }
}
