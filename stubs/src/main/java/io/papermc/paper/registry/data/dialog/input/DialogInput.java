// Stand-in for the Paper API (not served here): a plain in-memory server for the plug-in and its tests.
package io.papermc.paper.registry.data.dialog.input;

import net.kyori.adventure.text.Component;

public interface DialogInput {
    String key();

    static Text text(String key, int width, Component label, boolean labelVisible, String initial, int maxLength,
                     MultilineOptions multiline) {
        return new Text(key, width, label, labelVisible, initial, maxLength, multiline);
    }

    static TextBuilder text(String key, Component label) {
        return new TextBuilder(key, label);
    }

    record MultilineOptions(Integer maxLines, Integer height) {
    }

    /**
     * A text field.
     */
    record Text(String key, int width, Component label, boolean labelVisible, String initial, int maxLength,
                MultilineOptions multiline) implements DialogInput {
    }

    final class TextBuilder {
        private final String key;
        private final Component label;
        private int width = 200;
        private boolean labelVisible = true;
        private String initial = "";
        private int maxLength = 32;

        private TextBuilder(String key, Component label) {
            this.key = key;
            this.label = label;
        }

        public TextBuilder width(int value) {
            this.width = value;
            return this;
        }

        public TextBuilder labelVisible(boolean value) {
            this.labelVisible = value;
            return this;
        }

        public TextBuilder initial(String value) {
            this.initial = value;
            return this;
        }

        public TextBuilder maxLength(int value) {
            this.maxLength = value;
            return this;
        }

        /**
         * Multiline is always null here. Paper's text builder has a multiline setter and this one
         * does not, so only the seven-argument text method makes a multiline field.
         */
        public Text build() {
            return new Text(key, width, label, labelVisible, initial, maxLength, null);
        }
    }
}
