// Stand-in for Minecraft 1.20.1 (MutableComponent): not the real game; only what the mod needs.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import net.minecraft.locale.Language;

/** Literal text or a translation key, plus appended siblings (no styles in the stand-in). */
public class MutableComponent implements Component {
    private final String text;
    private final boolean translatable;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text, boolean translatable) {
        this.text = Objects.requireNonNull(text);
        this.translatable = translatable;
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(translatable ? Language.getInstance().getOrDefault(text) : text);
        for (Component c : siblings) {
            sb.append(c.getString());
        }
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MutableComponent m && m.translatable == translatable && m.text.equals(text) && m.siblings.equals(siblings);
    }

    @Override
    public int hashCode() {
        return Objects.hash(text, translatable, siblings);
    }

    @Override
    public String toString() {
        // Vanilla also prints ", args=[...]" inside translation{...}; this stub leaves it out.
        return (translatable ? "translation{key='" + text + "'}" : "literal{" + text + "}")
                + (siblings.isEmpty() ? "" : ", siblings=" + siblings);
    }
}
