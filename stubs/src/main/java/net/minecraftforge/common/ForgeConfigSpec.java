// Stand-in for Forge's ForgeConfigSpec: integer settings in ranges, kept in a TOML file through night-config.
package net.minecraftforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

public class ForgeConfigSpec {
    private final List<IntValue> values;
    private CommentedFileConfig config;

    protected ForgeConfigSpec(List<IntValue> values) {
        this.values = List.copyOf(values);
    }

    /** config/modid-type.toml under the game folder, which the game.dir property sets (default run). */
    public static Path file(String modId, Enum<?> type) {
        return Path.of(System.getProperty("game.dir", "run"), "config", modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml");
    }

    /** Reads the file (a value out of range is brought into it, a missing one takes its default) and writes it back. */
    public void load(Path file) {
        try {
            Files.createDirectories(file.getParent());
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        config = CommentedFileConfig.builder(file, TomlFormat.instance()).sync().preserveInsertionOrder().build();
        config.load();
        for (IntValue value : values) {
            Object stored = config.get(value.path);
            value.value = stored instanceof Number number ? Math.clamp(number.longValue(), value.min, value.max) : value.defaultValue;
        }
        save();
    }

    /** Writes every value back to the file. */
    public void save() {
        // Before load this does nothing; Forge's spec throws when no config is bound.
        if (config == null) {
            return;
        }
        for (IntValue value : values) {
            config.set(value.path, value.value);
            config.setComment(value.path, value.comment);
        }
        config.save();
    }

    public static class Builder {
        private final List<String> section = new ArrayList<>();
        private final List<IntValue> values = new ArrayList<>();
        private String comment;

        public Builder push(String name) {
            section.add(name);
            return this;
        }

        public Builder pop() {
            section.removeLast();
            return this;
        }

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        /** Names the value for the game's config screen; this stand-in has none. */
        public Builder translation(String key) {
            return this;
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            List<String> path = new ArrayList<>(section);
            path.add(name);
            IntValue value = new IntValue(path, comment, defaultValue, min, max);
            comment = null;
            values.add(value);
            return value;
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(values);
        }

        protected List<IntValue> values() {
            return values;
        }
    }

    public static class IntValue {
        private final List<String> path;
        private final String comment;
        private final int defaultValue;
        private final int min;
        private final int max;
        private int value;

        IntValue(List<String> path, String comment, int defaultValue, int min, int max) {
            this.path = List.copyOf(path);
            this.comment = comment;
            this.defaultValue = defaultValue;
            this.min = min;
            this.max = max;
            this.value = defaultValue;
        }

        public Integer get() {
            return value;
        }

        /** Sets the value in memory, unchecked; save() writes it. */
        public void set(Integer value) {
            this.value = value;
        }
    }
}
