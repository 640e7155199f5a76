package me.norrerio.foOrders.libs.core.dialog;

import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import me.norrerio.foOrders.libs.core.material.MaterialTypes;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Shared input model for item-choice dialogs.
 *
 * <p>The request keeps native Minecraft item choices as material-backed choices and keeps an
 * explicit item filter in plugin code.</p>
 */
public final class ItemChoiceDialogRequest {
    /** Default dialog title. */
    public static final String DEFAULT_TITLE = "Choose Item";

    /** Default selected item. */
    public static final Material DEFAULT_ITEM = Material.STONE;

    /** Default editor body width. */
    public static final int DEFAULT_BODY_WIDTH = 320;

    /** Default filter input width. */
    public static final int DEFAULT_INPUT_WIDTH = 320;

    /** Default selection button width. */
    public static final int DEFAULT_BUTTON_WIDTH = 120;

    /** Default item selector columns. */
    public static final int DEFAULT_COLUMNS = 3;

    /**
     * Stored as a key rather than a Material so a custom ItemStack choice can be current;
     * currentItem() resolves it back to a Material.
     */
    private final String title;
    private final List<String> body;
    private final String currentChoiceKey;
    private final String defaultChoiceKey;
    private final List<Choice> availableChoices;
    private final String filter;
    private final boolean showSearch;
    private final boolean showDefault;
    private final boolean showBack;
    private final int bodyWidth;
    private final int inputWidth;
    private final int buttonWidth;
    private final int columns;
    private final boolean canCloseWithEscape;
    private final boolean pause;
    private final boolean sortChoices;

    private ItemChoiceDialogRequest(Builder builder) {
        this.title = DialogValues.cleanOrDefault(builder.title, DEFAULT_TITLE);
        this.body = DialogValues.lines(builder.body);
        // A null or blank key falls back to the default item's enum name, "STONE".
        this.currentChoiceKey = cleanKey(builder.currentChoiceKey, materialKey(DEFAULT_ITEM));
        this.defaultChoiceKey = cleanKey(builder.defaultChoiceKey, materialKey(DEFAULT_ITEM));
        // Drops null choices and choices whose material is not usable, and keeps only the first
        // choice for each key compared case-insensitively.
        this.availableChoices = normalizeChoices(builder.availableChoices);
        // Stored trimmed and lower-cased, e.g. "  Sword " becomes "sword".
        this.filter = normalizeSearch(builder.filter);
        this.showSearch = builder.showSearch;
        this.showDefault = builder.showDefault;
        this.showBack = builder.showBack;
        this.bodyWidth = DialogValues.positiveOrDefault(builder.bodyWidth, DEFAULT_BODY_WIDTH);
        this.inputWidth = DialogValues.positiveOrDefault(builder.inputWidth, DEFAULT_INPUT_WIDTH);
        this.buttonWidth = DialogValues.positiveOrDefault(builder.buttonWidth, DEFAULT_BUTTON_WIDTH);
        // Zero or negative falls back to 3, and the result is always at least 1.
        this.columns = Math.max(1, builder.columns > 0 ? builder.columns : DEFAULT_COLUMNS);
        this.canCloseWithEscape = builder.canCloseWithEscape;
        this.pause = builder.pause;
        this.sortChoices = builder.sortChoices;
    }

    /** Creates a builder for advanced callers. */
    public static Builder builder() {
        return new Builder();
    }

    /** Creates a request using built-in defaults. */
    public static ItemChoiceDialogRequest create() {
        return builder().build();
    }

    /** Creates a request that preselects one item. */
    public static ItemChoiceDialogRequest current(Material currentItem) {
        return builder().currentItem(currentItem).build();
    }

    /** Creates a request with an explicit available item list and current item. */
    public static ItemChoiceDialogRequest items(Collection<Material> availableItems, Material currentItem) {
        return builder().availableItems(availableItems).currentItem(currentItem).build();
    }

    /** Returns a copy with the full built-in item list used when no items were supplied. */
    public ItemChoiceDialogRequest normalized() {
        // The builder defaults to every item, so this list is empty only when a caller set an
        // empty list or every choice was dropped as unusable.
        if (!availableChoices.isEmpty()) {
            return this;
        }
        return toBuilder().availableItems(MaterialTypes.allItems()).build();
    }

    /** Converts this request into a mutable builder. */
    public Builder toBuilder() {
        // Building again leaves the keys and choices as they are, because they are already
        // trimmed, usable and unique by key.
        return builder()
                .title(title)
                .body(body)
                .currentChoiceKey(currentChoiceKey)
                .defaultChoiceKey(defaultChoiceKey)
                .availableChoices(availableChoices)
                .filter(filter)
                .showSearch(showSearch)
                .showDefault(showDefault)
                .showBack(showBack)
                .bodyWidth(bodyWidth)
                .inputWidth(inputWidth)
                .buttonWidth(buttonWidth)
                .columns(columns)
                .canCloseWithEscape(canCloseWithEscape)
                .pause(pause)
                .sortChoices(sortChoices);
    }

    /** Returns a copy with another initial filter. */
    public ItemChoiceDialogRequest withFilter(String filter) {
        return toBuilder().filter(filter).build();
    }

    /** Returns a copy with another current item. */
    public ItemChoiceDialogRequest withCurrentItem(Material currentItem) {
        return toBuilder().currentItem(currentItem).build();
    }

    /** Returns a copy with another current choice key. */
    public ItemChoiceDialogRequest withCurrentChoiceKey(String currentChoiceKey) {
        return toBuilder().currentChoiceKey(currentChoiceKey).build();
    }

    /** Converts this item request into the shared native icon-choice renderer request. */
    public IconChoiceDialogRequest toIconChoiceRequest() {
        // Only materials cross over. Custom ItemStack data, labels, keys and search text are lost,
        // choices sharing a material collapse into one, and sortChoices is not passed.
        return IconChoiceDialogRequest.builder()
                .title(title)
                .body(body)
                .currentIcon(currentItem())
                .defaultIcon(defaultItem())
                .availableIcons(availableItems())
                .choiceLabels("item", "items")
                .filter(filter)
                .showSearch(showSearch)
                .showDefault(showDefault)
                .showBack(showBack)
                .bodyWidth(bodyWidth)
                .inputWidth(inputWidth)
                .buttonWidth(buttonWidth)
                .columns(columns)
                .canCloseWithEscape(canCloseWithEscape)
                .pause(pause)
                .build();
    }

    /** Returns the dialog title. */
    public String title() {
        return title;
    }

    /** Returns body lines. */
    public List<String> body() {
        return body;
    }

    /** Returns the current choice key. */
    public String currentChoiceKey() {
        return currentChoiceKey;
    }

    /** Returns the default choice key. */
    public String defaultChoiceKey() {
        return defaultChoiceKey;
    }

    /** Returns the current choice. */
    public Choice currentChoice() {
        return findChoice(currentChoiceKey, currentItem());
    }

    /** Returns the default choice. */
    public Choice defaultChoice() {
        return findChoice(defaultChoiceKey, defaultItem());
    }

    /** Returns the current item. */
    public Material currentItem() {
        // Resolution order is a choice whose key matches ignoring case, then the key read as a
        // material name through MaterialTypes.match, then STONE when neither gives a usable item.
        Choice matching = findAvailableChoice(currentChoiceKey);
        if (matching != null) {
            return matching.material();
        }

        Material currentItem = MaterialTypes.match(currentChoiceKey);
        return usable(currentItem) ? currentItem : DEFAULT_ITEM;
    }

    /** Returns the default item. */
    public Material defaultItem() {
        Choice matching = findAvailableChoice(defaultChoiceKey);
        if (matching != null) {
            return matching.material();
        }

        Material defaultItem = MaterialTypes.match(defaultChoiceKey);
        return usable(defaultItem) ? defaultItem : DEFAULT_ITEM;
    }

    /** Returns the distinct materials of the available choices. */
    public List<Material> availableItems() {
        // Choices with different keys but the same material appear once, at the position of the
        // first.
        return availableChoices.stream()
                .map(Choice::material)
                .distinct()
                .toList();
    }

    /** Returns all available choices, using material-only choices for item-only requests. */
    public List<Choice> availableChoices() {
        return availableChoices;
    }

    /** Returns displayed material choices after search/filter normalization. */
    public List<Material> visibleItems() {
        return visibleChoices().stream().map(Choice::material).toList();
    }

    /** Returns displayed choices after search/filter normalization. */
    public List<Choice> visibleChoices() {
        // An empty list means every item; that list is rebuilt on each call and not cached.
        List<Choice> source = availableChoices.isEmpty()
                ? materialChoices(MaterialTypes.allItems())
                : availableChoices;

        String normalizedFilter = normalizeSearch(filter);
        // A blank filter keeps everything; otherwise the filter must occur as a substring of the
        // normalized search text. Sorting is by label, then by key, ignoring case. When sorting is
        // off, the constant comparator keeps source order, because sorted is stable on an ordered
        // stream.
        return source.stream()
                .filter(choice -> normalizedFilter.isBlank()
                        || choice.normalizedSearchText().contains(normalizedFilter))
                .sorted(sortChoices
                        ? Comparator.comparing(Choice::label, String.CASE_INSENSITIVE_ORDER)
                        .thenComparing(Choice::key, String.CASE_INSENSITIVE_ORDER)
                        : (left, right) -> 0)
                .toList();
    }

    /** Returns whether the item is the current item. */
    public boolean isCurrent(Material item) {
        // Compares the resolved material, including the STONE fallback, so several choices of one
        // material all count as current.
        return currentItem() == item;
    }

    /** Returns whether the choice is the current choice. */
    public boolean isCurrent(Choice choice) {
        // Exact, case-sensitive key comparison; a null choice is never current.
        return choice != null && currentChoiceKey.equals(choice.key());
    }

    /** Returns the current filter text. */
    public String filter() {
        return filter;
    }

    /** Returns whether search input is displayed. */
    public boolean showSearch() {
        return showSearch;
    }

    /** Returns whether the default item button is displayed. */
    public boolean showDefault() {
        return showDefault;
    }

    /** Returns whether the back button is displayed. */
    public boolean showBack() {
        return showBack;
    }

    /** Returns the body text width. */
    public int bodyWidth() {
        return bodyWidth;
    }

    /** Returns the search input width. */
    public int inputWidth() {
        return inputWidth;
    }

    /** Returns the item button width. */
    public int buttonWidth() {
        return buttonWidth;
    }

    /** Returns item selector columns. */
    public int columns() {
        return columns;
    }

    /** Returns whether Escape can close this dialog. */
    public boolean canCloseWithEscape() {
        return canCloseWithEscape;
    }

    /** Returns whether the singleplayer game should pause. */
    public boolean pause() {
        return pause;
    }

    /** Returns whether choices are sorted alphabetically. */
    public boolean sortChoices() {
        return sortChoices;
    }

    /**
     * Never returns null. An unknown key yields a plain material choice for the fallback, or STONE
     * when the fallback is null.
     */
    private Choice findChoice(String key, Material fallbackMaterial) {
        Choice matching = findAvailableChoice(key);
        if (matching != null) {
            return matching;
        }

        return Choice.material(fallbackMaterial == null ? DEFAULT_ITEM : fallbackMaterial);
    }

    private Choice findAvailableChoice(String key) {
        // A null or blank key matches nothing; otherwise the first choice whose key equals it
        // ignoring case wins.
        String cleanKey = cleanKey(key, "");
        if (cleanKey.isBlank()) {
            return null;
        }

        for (Choice choice : availableChoices) {
            if (choice.key().equalsIgnoreCase(cleanKey)) {
                return choice;
            }
        }

        return null;
    }

    private static List<Choice> normalizeChoices(Collection<Choice> choices) {
        if (choices == null || choices.isEmpty()) {
            return List.of();
        }

        // Keys are lower-cased with Locale.ROOT so the result does not depend on the default
        // locale; the stateful filter keeps the first choice per key in iteration order.
        Set<String> seenKeys = new LinkedHashSet<>();
        List<Choice> normalized = choices.stream()
                .filter(Objects::nonNull)
                .filter(choice -> usable(choice.material()))
                .filter(choice -> seenKeys.add(choice.key().toLowerCase(Locale.ROOT)))
                .toList();
        // The result is unmodifiable, so the getter can return it directly.
        return List.copyOf(normalized);
    }

    private static List<Choice> materialChoices(Collection<Material> materials) {
        // Null or empty input gives an empty list, which visibleChoices and normalized() read as
        // every item.
        if (materials == null || materials.isEmpty()) {
            return List.of();
        }

        // Duplicate materials are kept here; normalizeChoices later drops the repeats because
        // their keys match.
        return materials.stream()
                .filter(Objects::nonNull)
                .filter(ItemChoiceDialogRequest::usable)
                .map(Choice::material)
                .toList();
    }

    private static boolean usable(Material material) {
        // Usable means non-null, obtainable as an item, and not a legacy enum constant.
        return material != null && material.isItem() && !material.name().startsWith("LEGACY_");
    }

    private static String materialKey(Material material) {
        // A null or unusable material maps to "STONE".
        return (usable(material) ? material : DEFAULT_ITEM).name();
    }

    private static String cleanKey(String value, String fallback) {
        // Null or blank input gives the trimmed fallback, or "" when the fallback is null as well;
        // other input is returned trimmed.
        String text = Objects.toString(value, "").trim();
        return text.isBlank() ? Objects.toString(fallback, "").trim() : text;
    }

    private static String cleanLabel(String value, String fallback) {
        String text = Objects.toString(value, "").trim();
        // Unlike cleanKey, the fallback is returned untrimmed.
        return text.isBlank() ? fallback : text;
    }

    private static String normalizeSearch(String value) {
        return Objects.toString(value, "").trim().toLowerCase(Locale.ROOT);
    }

    private static ItemStack sanitizeItem(ItemStack item) {
        // Clones so that later changes to the caller's stack do not reach the choice; an unusable
        // type is replaced by a plain STONE stack, which drops its meta.
        ItemStack safeItem = item == null ? new ItemStack(DEFAULT_ITEM) : item.clone();
        if (!usable(safeItem.getType())) {
            safeItem = new ItemStack(DEFAULT_ITEM);
        }
        // Always a single item, whatever amount the stack held.
        safeItem.setAmount(1);
        return safeItem;
    }

    private static String displayName(ItemStack item) {
        if (item == null || !usable(item.getType())) {
            return MaterialTypes.displayName(DEFAULT_ITEM);
        }

        ItemMeta meta = item.getItemMeta();
        // Prefers the custom name without colour codes. If stripping leaves it blank, e.g. a name
        // made only of colour codes, the raw name is used instead.
        if (meta != null && meta.hasDisplayName()) {
            String displayName = meta.getDisplayName();
            String strippedDisplayName = ChatColor.stripColor(displayName);
            if (strippedDisplayName != null && !strippedDisplayName.isBlank()) {
                return strippedDisplayName;
            }
            if (displayName != null && !displayName.isBlank()) {
                return displayName;
            }
        }
        return MaterialTypes.displayName(item.getType());
    }

    /**
     * One searchable selectable item choice.
     */
    public record Choice(String key, ItemStack item, String label, String searchText) {
        public Choice {
            // Must run first, because the key, label and search-text fallbacks all read the
            // sanitized type.
            item = sanitizeItem(item);
            // A blank key defaults to the material's enum name, so two custom items of one
            // material without keys share a key and only the first survives normalizeChoices.
            key = cleanKey(key, item.getType().name());
            label = cleanLabel(label, displayName(item));
            String materialName = MaterialTypes.displayName(item.getType());
            // A blank searchText becomes label, key and material display name joined by spaces.
            searchText = cleanLabel(searchText, label + " " + key + " " + materialName);
        }

        /** Creates a material-backed choice. */
        public static Choice material(Material material) {
            Material safeMaterial = usable(material) ? material : DEFAULT_ITEM;
            // The empty searchText is replaced by the default built in the canonical constructor.
            return new Choice(safeMaterial.name(), new ItemStack(safeMaterial), MaterialTypes.displayName(safeMaterial), "");
        }

        /** Creates a choice backed by an ItemStack. Custom/plugin items should use a unique key. */
        public static Choice item(String key, ItemStack item, String label, String searchText) {
            return new Choice(key, item, label, searchText);
        }

        /** Returns the material of the item shown for this choice. */
        public Material material() {
            return item.getType();
        }

        /** Returns a clone of the item shown for this choice. */
        public ItemStack item() {
            // Returns a clone so callers cannot change the stored stack.
            return item.clone();
        }

        String normalizedSearchText() {
            // Always appends label, key and enum name, so a filter such as "diamond_sword" still
            // matches when searchText was set explicitly.
            return normalizeSearch(searchText + " " + label + " " + key + " " + material().name());
        }
    }

    /** Mutable builder for item-choice requests. */
    public static final class Builder {
        private String title = DEFAULT_TITLE;
        private List<String> body = List.of();
        private String currentChoiceKey = materialKey(DEFAULT_ITEM);
        private String defaultChoiceKey = materialKey(DEFAULT_ITEM);
        /**
         * Defaults to every usable item, so create() lists them all without calling normalized().
         */
        private Collection<Choice> availableChoices = materialChoices(MaterialTypes.allItems());
        private String filter = "";
        private boolean showSearch = true;
        private boolean showDefault = true;
        private boolean showBack = true;
        private int bodyWidth = DEFAULT_BODY_WIDTH;
        private int inputWidth = DEFAULT_INPUT_WIDTH;
        private int buttonWidth = DEFAULT_BUTTON_WIDTH;
        private int columns = DEFAULT_COLUMNS;
        private boolean canCloseWithEscape = true;
        private boolean pause = false;
        private boolean sortChoices = true;

        private Builder() {
        }

        /** Sets the dialog title. */
        public Builder title(String title) {
            // Null or blank gives the default title; other text is kept until the constructor
            // cleans it.
            this.title = title == null || title.isBlank() ? DEFAULT_TITLE : title;
            return this;
        }

        /** Sets body text. */
        public Builder body(String body) {
            this.body = DialogValues.lines(body);
            return this;
        }

        /** Sets body lines. */
        public Builder body(List<String> body) {
            this.body = DialogValues.lines(body);
            return this;
        }

        /** Sets the current item. */
        public Builder currentItem(Material currentItem) {
            this.currentChoiceKey = materialKey(currentItem);
            return this;
        }

        /** Sets the current choice key. Material-backed choices default to the Material name. */
        public Builder currentChoiceKey(String currentChoiceKey) {
            this.currentChoiceKey = cleanKey(currentChoiceKey, materialKey(DEFAULT_ITEM));
            return this;
        }

        /** Sets the default item shown by the default button. */
        public Builder defaultItem(Material defaultItem) {
            this.defaultChoiceKey = materialKey(defaultItem);
            return this;
        }

        /** Sets the default choice key shown by the default button. */
        public Builder defaultChoiceKey(String defaultChoiceKey) {
            this.defaultChoiceKey = cleanKey(defaultChoiceKey, materialKey(DEFAULT_ITEM));
            return this;
        }

        /** Sets the available item list. A null or empty collection means every selectable item. */
        public Builder availableItems(Collection<Material> availableItems) {
            // Null or empty yields an empty list, which visibleChoices and normalized() read as
            // every item rather than none.
            this.availableChoices = materialChoices(availableItems == null ? List.of() : availableItems);
            return this;
        }

        /** Sets the available choice list. */
        public Builder availableChoices(Collection<Choice> availableChoices) {
            // Stored as given and normalized only in build(), so changes to the caller's
            // collection before build() are seen.
            this.availableChoices = availableChoices == null ? List.of() : availableChoices;
            return this;
        }

        /** Sets the initial search filter. */
        public Builder filter(String filter) {
            this.filter = filter == null ? "" : filter;
            return this;
        }

        /** Shows or hides the search input. */
        public Builder showSearch(boolean showSearch) {
            this.showSearch = showSearch;
            return this;
        }

        /** Shows or hides the default item button. */
        public Builder showDefault(boolean showDefault) {
            this.showDefault = showDefault;
            return this;
        }

        /** Shows or hides the back button. */
        public Builder showBack(boolean showBack) {
            this.showBack = showBack;
            return this;
        }

        /** Sets body text width. */
        public Builder bodyWidth(int bodyWidth) {
            // Stored as given; the constructor passes it through DialogValues.positiveOrDefault,
            // as it does the other widths.
            this.bodyWidth = bodyWidth;
            return this;
        }

        /** Sets search input width. */
        public Builder inputWidth(int inputWidth) {
            this.inputWidth = inputWidth;
            return this;
        }

        /** Sets item button width. */
        public Builder buttonWidth(int buttonWidth) {
            this.buttonWidth = buttonWidth;
            return this;
        }

        /** Sets item selector columns. */
        public Builder columns(int columns) {
            // Zero or negative becomes 3 at build.
            this.columns = columns;
            return this;
        }

        /** Sets whether escape can close this dialog. */
        public Builder canCloseWithEscape(boolean canCloseWithEscape) {
            this.canCloseWithEscape = canCloseWithEscape;
            return this;
        }

        /** Sets whether singleplayer pauses while this dialog is open. */
        public Builder pause(boolean pause) {
            this.pause = pause;
            return this;
        }

        /** Sets whether choices should be sorted alphabetically. */
        public Builder sortChoices(boolean sortChoices) {
            this.sortChoices = sortChoices;
            return this;
        }

        /** Builds an immutable request. */
        public ItemChoiceDialogRequest build() {
            return new ItemChoiceDialogRequest(this);
        }
    }
}
