/*
 * Immutable description of an icon picker: title, body text, current and default icons, the icons
 * to offer, labels, a search filter, display flags and layout sizes. Instances come only from
 * Builder, whose build() hands raw values to the private constructor, where icons, labels, widths
 * and columns fall back to defaults when missing or invalid. toBuilder(), withFilter() and
 * withCurrentIcon() copy an instance into a new builder to derive changed copies. visibleIcons()
 * then applies the require-search flag and the filter to the offered icons, using the shared
 * FULL_SORTED_ICONS list when the request offers none.
 */
package me.norrerio.foOrders.libs.core.dialog;

import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import me.norrerio.foOrders.libs.core.material.MaterialTypes;

import org.bukkit.Material;

/**
 * Description-only request for an icon picker.
 *
 * <p>Consumers provide the available material list when they want specific choices, otherwise the
 * request contains the full sorted selectable item type list.</p>
 */
public final class IconChoiceDialogRequest {
    public static final String DEFAULT_TITLE = "Choose Icon";
    public static final Material DEFAULT_ICON = Material.RED_BED;
    public static final int DEFAULT_BODY_WIDTH = 320;
    public static final int DEFAULT_INPUT_WIDTH = 320;
    public static final int DEFAULT_BUTTON_WIDTH = 120;
    public static final int DEFAULT_COLUMNS = 3;
    public static final String DEFAULT_CHOICE_LABEL = "icon";
    public static final String DEFAULT_CHOICE_LABEL_PLURAL = "icons";

    /**
     * Computed once when the class is initialized and shared by all requests. normalizeIcons
     * returns it as is when handed this exact instance, and visibleIcons uses it when a request
     * offers no icons.
     */
    private static final List<Material> FULL_SORTED_ICONS = MaterialTypes.allItems();

    private final String title;
    private final List<String> body;
    private final Material currentIcon;
    private final Material defaultIcon;
    private final List<Material> availableIcons;
    private final String choiceLabel;
    private final String choiceLabelPlural;
    private final String filter;
    private final boolean showSearch;
    private final boolean showDefault;
    private final boolean showBack;
    private final boolean requireSearch;
    private final int bodyWidth;
    private final int inputWidth;
    private final int buttonWidth;
    private final int columns;
    private final boolean canCloseWithEscape;
    private final boolean pause;

    private IconChoiceDialogRequest(Builder builder) {
        this.title = DialogValues.cleanOrDefault(builder.title, DEFAULT_TITLE);
        this.body = DialogValues.lines(builder.body);
        // Icons that are null, not items, or whose enum name starts with LEGACY_ become RED_BED,
        // so currentIcon(null) stores RED_BED.
        this.currentIcon = usableOrDefault(builder.currentIcon, DEFAULT_ICON);
        this.defaultIcon = usableOrDefault(builder.defaultIcon, DEFAULT_ICON);
        // An empty or wholly unusable collection leaves this list empty, which visibleIcons and
        // normalized() treat as a cue to use the full list.
        this.availableIcons = normalizeIcons(builder.availableIcons);
        this.choiceLabel = DialogValues.cleanOrDefault(builder.choiceLabel, DEFAULT_CHOICE_LABEL);
        // The plural is derived here only when the builder's plural is blank, and choiceLabels
        // already fills it, so choiceLabels("tool", null) gives "tools".
        this.choiceLabelPlural = DialogValues.cleanOrDefault(builder.choiceLabelPlural, pluralize(this.choiceLabel));
        // The filter is stored in the form MaterialTypes.normalizeKey returns, and visibleIcons
        // compares that stored form with names.
        this.filter = MaterialTypes.normalizeKey(builder.filter);
        this.showSearch = builder.showSearch;
        this.showDefault = builder.showDefault;
        this.showBack = builder.showBack;
        this.requireSearch = builder.requireSearch;
        // Zero or negative widths fall back to their defaults, so bodyWidth(0) and bodyWidth(-5)
        // both give 320.
        this.bodyWidth = DialogValues.positiveOrDefault(builder.bodyWidth, DEFAULT_BODY_WIDTH);
        this.inputWidth = DialogValues.positiveOrDefault(builder.inputWidth, DEFAULT_INPUT_WIDTH);
        this.buttonWidth = DialogValues.positiveOrDefault(builder.buttonWidth, DEFAULT_BUTTON_WIDTH);
        // Non-positive column counts become 3, so columns(0) or columns(-2) yields 3, while
        // columns(5) stays 5.
        this.columns = Math.max(1, builder.columns <= 0 ? DEFAULT_COLUMNS : builder.columns);
        this.canCloseWithEscape = builder.canCloseWithEscape;
        this.pause = builder.pause;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static IconChoiceDialogRequest create() {
        return builder().build();
    }

    public static IconChoiceDialogRequest current(Material currentIcon) {
        return builder().currentIcon(currentIcon).build();
    }

    /**
     * A null or empty collection leaves the request with no icons of its own, so visibleIcons
     * falls back to the full shared list.
     */
    public static IconChoiceDialogRequest icons(Collection<Material> availableIcons, Material currentIcon) {
        return builder().availableIcons(availableIcons).currentIcon(currentIcon).build();
    }

    /**
     * Warms the shared full-icon collection used by default requests.
     */
    public static void warmCaches() {
        // Calling any static method initializes the class, which fills FULL_SORTED_ICONS, and
        // reading size() only touches that field. Calling this early therefore moves that work
        // ahead of the first request built.
        FULL_SORTED_ICONS.size();
    }

    /**
     * Returns this same instance when icons are present. Otherwise it returns a copy whose list is
     * refilled from MaterialTypes.allItems(), which build() filters and sorts unless it is the
     * shared list itself.
     */
    public IconChoiceDialogRequest normalized() {
        if (!availableIcons.isEmpty()) {
            return this;
        }
        return toBuilder()
                .availableIcons(MaterialTypes.allItems())
                .build();
    }

    /**
     * Every field is copied, so building the returned builder unchanged gives an equivalent
     * request, with its icons normalized again.
     */
    public Builder toBuilder() {
        return builder()
                .title(title)
                .body(body)
                .currentIcon(currentIcon)
                .defaultIcon(defaultIcon)
                .availableIcons(availableIcons)
                .choiceLabels(choiceLabel, choiceLabelPlural)
                .filter(filter)
                .showSearch(showSearch)
                .showDefault(showDefault)
                .showBack(showBack)
                .requireSearch(requireSearch)
                .bodyWidth(bodyWidth)
                .inputWidth(inputWidth)
                .buttonWidth(buttonWidth)
                .columns(columns)
                .canCloseWithEscape(canCloseWithEscape)
                .pause(pause);
    }

    /**
     * Returns a new request and leaves this one unchanged, as withCurrentIcon does too.
     */
    public IconChoiceDialogRequest withFilter(String filter) {
        return toBuilder().filter(filter).build();
    }

    public IconChoiceDialogRequest withCurrentIcon(Material currentIcon) {
        return toBuilder().currentIcon(currentIcon).build();
    }

    public List<Material> visibleIcons() {
        List<Material> source = availableIcons.isEmpty() ? FULL_SORTED_ICONS : availableIcons;
        // With requireSearch on and a blank filter, nothing is shown even when icons are
        // available.
        if (waitingForSearch()) {
            return List.of();
        }
        if (filter.isBlank()) {
            return source;
        }
        // A material is kept if its enum name or its MaterialTypes.searchName contains the filter.
        // Source order is preserved, so a sorted source gives a sorted result.
        return source.stream()
                .filter(material -> material.name().contains(filter)
                        || MaterialTypes.searchName(material).contains(filter))
                .toList();
    }

    public boolean waitingForSearch() {
        return requireSearch && filter.isBlank();
    }

    public boolean isCurrent(Material material) {
        // Material is an enum, so identity comparison is exact. A null argument never matches,
        // because currentIcon is always replaced by RED_BED when unusable.
        return currentIcon == material;
    }

    public String title() {
        return title;
    }

    public List<String> body() {
        return body;
    }

    public Material currentIcon() {
        return currentIcon;
    }

    public Material defaultIcon() {
        return defaultIcon;
    }

    public List<Material> availableIcons() {
        return availableIcons;
    }

    public String choiceLabel() {
        return choiceLabel;
    }

    public String choiceLabelPlural() {
        return choiceLabelPlural;
    }

    public String filter() {
        return filter;
    }

    public boolean showSearch() {
        return showSearch;
    }

    public boolean showDefault() {
        return showDefault;
    }

    public boolean showBack() {
        return showBack;
    }

    public boolean requireSearch() {
        return requireSearch;
    }

    public int bodyWidth() {
        return bodyWidth;
    }

    public int inputWidth() {
        return inputWidth;
    }

    public int buttonWidth() {
        return buttonWidth;
    }

    public int columns() {
        return columns;
    }

    public boolean canCloseWithEscape() {
        return canCloseWithEscape;
    }

    public boolean pause() {
        return pause;
    }

    private static List<Material> normalizeIcons(Collection<Material> materials) {
        if (materials == null || materials.isEmpty()) {
            return List.of();
        }
        if (materials == FULL_SORTED_ICONS) {
            return FULL_SORTED_ICONS;
        }
        // The LinkedHashSet drops duplicates while keeping first-seen order, and nulls and
        // unusable materials are skipped before insertion.
        Set<Material> values = new LinkedHashSet<>();
        materials.stream()
                .filter(Objects::nonNull)
                .filter(IconChoiceDialogRequest::usable)
                .forEach(values::add);
        // The sort by MaterialTypes.displayName is stable, so materials with equal names keep
        // their first-seen order.
        return values.stream()
                .sorted(Comparator.comparing(MaterialTypes::displayName))
                .toList();
    }

    private static Material usableOrDefault(Material material, Material fallback) {
        return usable(material) ? material : fallback;
    }

    private static boolean usable(Material material) {
        // isItem excludes materials that cannot exist as items, and the prefix check excludes
        // constants whose names start with LEGACY_.
        return material != null && material.isItem() && !material.name().startsWith("LEGACY_");
    }

    private static String pluralize(String value) {
        // Blank input falls back to "icon" before the s is added, so pluralize("") gives "icons"
        // and pluralize("tool") gives "tools".
        return DialogValues.cleanOrDefault(value, DEFAULT_CHOICE_LABEL) + "s";
    }

    /**
     * Mutable collector of raw values whose defaults match the class constants. Its setters do
     * little checking because the constructor applies the final defaults.
     */
    public static final class Builder {
        private String title = DEFAULT_TITLE;
        private List<String> body = List.of();
        private Material currentIcon = DEFAULT_ICON;
        private Material defaultIcon = DEFAULT_ICON;
        /**
         * Each new builder calls MaterialTypes.allItems(), so default requests offer that list
         * unless availableIcons is set.
         */
        private Collection<Material> availableIcons = MaterialTypes.allItems();
        private String choiceLabel = DEFAULT_CHOICE_LABEL;
        private String choiceLabelPlural = DEFAULT_CHOICE_LABEL_PLURAL;
        private String filter = "";
        private boolean showSearch = true;
        private boolean showDefault = true;
        private boolean showBack = true;
        private boolean requireSearch;
        private int bodyWidth = DEFAULT_BODY_WIDTH;
        private int inputWidth = DEFAULT_INPUT_WIDTH;
        private int buttonWidth = DEFAULT_BUTTON_WIDTH;
        private int columns = DEFAULT_COLUMNS;
        private boolean canCloseWithEscape = true;
        private boolean pause;

        private Builder() {
        }

        public Builder title(String title) {
            this.title = title == null || title.isBlank() ? DEFAULT_TITLE : title;
            return this;
        }

        public Builder body(String body) {
            this.body = DialogValues.lines(body);
            return this;
        }

        public Builder body(List<String> body) {
            this.body = DialogValues.lines(body);
            return this;
        }

        public Builder currentIcon(Material currentIcon) {
            this.currentIcon = currentIcon;
            return this;
        }

        public Builder defaultIcon(Material defaultIcon) {
            this.defaultIcon = defaultIcon;
            return this;
        }

        public Builder availableIcons(Collection<Material> availableIcons) {
            // Null becomes an empty list, which the constructor keeps empty and visibleIcons
            // treats as the full shared list.
            this.availableIcons = availableIcons == null ? List.of() : availableIcons;
            return this;
        }

        public Builder choiceLabels(String choiceLabel, String choiceLabelPlural) {
            // A blank plural is derived from the final singular label rather than the one passed
            // in, so choiceLabels(null, null) gives "icon" and "icons".
            this.choiceLabel = choiceLabel == null || choiceLabel.isBlank()
                    ? DEFAULT_CHOICE_LABEL
                    : choiceLabel;
            this.choiceLabelPlural = choiceLabelPlural == null || choiceLabelPlural.isBlank()
                    ? IconChoiceDialogRequest.pluralize(this.choiceLabel)
                    : choiceLabelPlural;
            return this;
        }

        public Builder filter(String filter) {
            // Null becomes empty, and the text is normalized only when build() runs.
            this.filter = filter == null ? "" : filter;
            return this;
        }

        public Builder showSearch(boolean showSearch) {
            this.showSearch = showSearch;
            return this;
        }

        public Builder showDefault(boolean showDefault) {
            this.showDefault = showDefault;
            return this;
        }

        public Builder showBack(boolean showBack) {
            this.showBack = showBack;
            return this;
        }

        public Builder requireSearch(boolean requireSearch) {
            this.requireSearch = requireSearch;
            return this;
        }

        public Builder bodyWidth(int bodyWidth) {
            this.bodyWidth = bodyWidth;
            return this;
        }

        public Builder inputWidth(int inputWidth) {
            this.inputWidth = inputWidth;
            return this;
        }

        public Builder buttonWidth(int buttonWidth) {
            this.buttonWidth = buttonWidth;
            return this;
        }

        public Builder columns(int columns) {
            this.columns = columns;
            return this;
        }

        public Builder canCloseWithEscape(boolean canCloseWithEscape) {
            this.canCloseWithEscape = canCloseWithEscape;
            return this;
        }

        public Builder pause(boolean pause) {
            this.pause = pause;
            return this;
        }

        public IconChoiceDialogRequest build() {
            return new IconChoiceDialogRequest(this);
        }
    }
}
