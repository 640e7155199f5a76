package me.norrerio.foOrders.libs.core.dialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Normalized input model for a native dialog menu.
 */
public final class MenuDialogRequest {
    /** Default body text width. */
    public static final int DEFAULT_BODY_WIDTH = 320;

    /** Default button width. */
    public static final int DEFAULT_BUTTON_WIDTH = 120;

    /** Default number of button columns. */
    public static final int DEFAULT_COLUMNS = 3;

    private final String title;
    private final List<String> body;
    private final List<Button> buttons;
    private final int bodyWidth;
    private final int buttonWidth;
    private final int columns;
    private final boolean showBack;
    private final DialogButton backButton;
    private final boolean canCloseWithEscape;
    private final boolean pause;

    private MenuDialogRequest(Builder builder) {
        // No default title is substituted here; whatever the caller set, including null, goes to
        // DialogValues.requireText.
        this.title = DialogValues.requireText(builder.title, "title");
        this.body = DialogValues.lines(builder.body);
        // Null entries are dropped and the caller's order is kept.
        this.buttons = normalizeButtons(builder.buttons);
        this.bodyWidth = DialogValues.positiveOrDefault(builder.bodyWidth, DEFAULT_BODY_WIDTH);
        this.buttonWidth = DialogValues.positiveOrDefault(builder.buttonWidth, DEFAULT_BUTTON_WIDTH);
        // Zero or negative column counts go through positiveOrDefault with 3 as the default.
        this.columns = DialogValues.positiveOrDefault(builder.columns, DEFAULT_COLUMNS);
        this.showBack = builder.showBack;
        // Must stay after buttonWidth is assigned, because the built-in Back button takes the
        // resolved width.
        this.backButton = builder.backButton == null
                ? DialogButton.icon("iron_door", "#ffd966← Back", "#ffffffReturn to the previous menu.", buttonWidth)
                : builder.backButton;
        this.canCloseWithEscape = builder.canCloseWithEscape;
        this.pause = builder.pause;
    }

    /**
     * Creates a mutable builder for menu display settings.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Returns the normalized dialog title.
     */
    public String title() {
        return title;
    }

    /**
     * Returns normalized body lines in display order.
     */
    public List<String> body() {
        return body;
    }

    /**
     * Returns buttons in display order.
     */
    public List<Button> buttons() {
        return buttons;
    }

    /**
     * Returns the positive dialog body width.
     */
    public int bodyWidth() {
        return bodyWidth;
    }

    /**
     * Returns the positive default button width.
     */
    public int buttonWidth() {
        return buttonWidth;
    }

    /**
     * Returns the number of button columns.
     */
    public int columns() {
        return columns;
    }

    /**
     * Returns whether the dialog includes a bottom Back button.
     */
    public boolean showBack() {
        return showBack;
    }

    /**
     * Returns the bottom Back button, the built-in one when none was set.
     */
    public DialogButton backButton() {
        return backButton;
    }

    /**
     * Returns whether Escape can close the dialog.
     */
    public boolean canCloseWithEscape() {
        return canCloseWithEscape;
    }

    /**
     * Returns whether singleplayer should pause while the dialog is open.
     */
    public boolean pause() {
        return pause;
    }

    private static List<Button> normalizeButtons(List<Button> source) {
        // Null or empty gives an empty immutable list; duplicate keys are not removed.
        if (source == null || source.isEmpty()) {
            return List.of();
        }

        List<Button> normalized = new ArrayList<>(source.size());
        for (Button button : source) {
            if (button != null) {
                normalized.add(button);
            }
        }
        // The copy detaches the result from the caller's list, so changes after build() are not
        // seen.
        return List.copyOf(normalized);
    }

    /**
     * Mutable builder for {@link MenuDialogRequest}.
     */
    public static final class Builder {
        /**
         * Unlike the item-choice builder, this one hides Back and pauses singleplayer by default.
         */
        private String title = "Menu";
        private List<String> body = List.of();
        private List<Button> buttons = List.of();
        private int bodyWidth = DEFAULT_BODY_WIDTH;
        private int buttonWidth = DEFAULT_BUTTON_WIDTH;
        private int columns = DEFAULT_COLUMNS;
        private boolean showBack;
        private DialogButton backButton;
        private boolean canCloseWithEscape = true;
        private boolean pause = true;

        /**
         * Sets the native dialog title.
         */
        public Builder title(String title) {
            this.title = title;
            return this;
        }

        /**
         * Sets body lines rendered by the native dialog.
         */
        public Builder body(List<String> body) {
            // Stored as given; the constructor passes it through DialogValues.lines.
            this.body = body;
            return this;
        }

        /**
         * Sets raw body text split into lines.
         */
        public Builder body(String body) {
            this.body = DialogValues.lines(body);
            return this;
        }

        /**
         * Sets the menu buttons.
         */
        public Builder buttons(List<Button> buttons) {
            // Held by reference until build(), which copies it.
            this.buttons = buttons;
            return this;
        }

        /**
         * Sets the dialog body text width.
         */
        public Builder bodyWidth(int bodyWidth) {
            this.bodyWidth = bodyWidth;
            return this;
        }

        /**
         * Sets the default button width.
         */
        public Builder buttonWidth(int buttonWidth) {
            this.buttonWidth = buttonWidth;
            return this;
        }

        /**
         * Sets the number of button columns.
         */
        public Builder columns(int columns) {
            this.columns = columns;
            return this;
        }

        /**
         * Adds or removes a bottom Back button.
         */
        public Builder showBack(boolean showBack) {
            this.showBack = showBack;
            return this;
        }

        /**
         * Sets a custom bottom Back button.
         */
        public Builder backButton(DialogButton backButton) {
            // Null keeps the built-in Back button.
            this.backButton = backButton;
            return this;
        }

        /**
         * Controls whether Escape can close the dialog.
         */
        public Builder canCloseWithEscape(boolean canCloseWithEscape) {
            this.canCloseWithEscape = canCloseWithEscape;
            return this;
        }

        /**
         * Controls whether singleplayer should pause while the dialog is open.
         */
        public Builder pause(boolean pause) {
            this.pause = pause;
            return this;
        }

        /**
         * Builds an immutable menu dialog request.
         */
        public MenuDialogRequest build() {
            return new MenuDialogRequest(this);
        }
    }

    /**
     * One menu button with a key, an optional icon, a label and an optional tooltip.
     */
    public record Button(String key, String icon, String label, String tooltip) {
        /**
         * Creates a dialog button and normalizes key, icon, label, and tooltip text.
         */
        public Button {
            // Key and label both go through requireText, so the text-only factory still needs
            // both; the tooltip only goes through clean.
            key = DialogValues.requireText(key, "button key");
            icon = DialogIcons.token(icon);
            label = DialogValues.requireText(label, "button label");
            tooltip = DialogValues.clean(tooltip);
        }

        /**
         * Creates a button without a tooltip.
         */
        public Button(String key, String icon, String label) {
            this(key, icon, label, "");
        }

        /**
         * Creates a text-only button.
         */
        public static Button of(String key, String label) {
            return new Button(key, "", label, "");
        }

        /**
         * Creates an item-backed button.
         */
        public static Button icon(String key, String icon, String label) {
            return new Button(key, icon, label, "");
        }

        /**
         * Creates an item-backed button with hover detail text.
         */
        public static Button icon(String key, String icon, String label, String tooltip) {
            return new Button(key, icon, label, tooltip);
        }
    }
}
