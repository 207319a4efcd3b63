// Stand-in for Minecraft's Component: a text, literal or translated with its arguments filling each %s.
package net.minecraft.network.chat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.locale.Language;

public final class Component {
    private static final Pattern ARGUMENT = Pattern.compile("%s");

    private final String text;
    private final Object[] args;
    private final boolean translatable;

    private Component(String text, Object[] args, boolean translatable) {
        this.text = text;
        this.args = args;
        this.translatable = translatable;
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args, true);
    }

    public static Component literal(String text) {
        return new Component(text, new Object[0], false);
    }

    public String getString() {
        if (!translatable) {
            return text;
        }
        // Only a plain %s is filled here; the game also handles positional %1$s and the %% escape.
        Matcher matcher = ARGUMENT.matcher(Language.get(text));
        StringBuilder result = new StringBuilder();
        int next = 0;
        while (matcher.find()) {
            Object arg = next < args.length ? args[next++] : "";
            matcher.appendReplacement(result, Matcher.quoteReplacement(arg instanceof Component component ? component.getString() : String.valueOf(arg)));
        }
        return matcher.appendTail(result).toString();
    }

    /**
     * Gives the resolved text here, whereas the game's components print their contents and style.
     */
    @Override
    public String toString() {
        return getString();
    }
}
