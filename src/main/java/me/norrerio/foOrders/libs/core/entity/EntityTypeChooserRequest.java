/*
 * Immutable description of one chooser view: title, mode, page, filter, offered and selected
 * types, button visibility, button config and a lore callback. It is created only through Builder,
 * whose setters swap null or blank input for defaults. The constructor then clamps the page at
 * zero, normalizes the filter and copies both type collections. normalized and the with-methods
 * all go through toBuilder, so every change yields a new request that passes the same validation
 * again.
 */
package me.norrerio.foOrders.libs.core.entity;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;

import me.norrerio.foOrders.libs.core.gui.GuiButtonConfig;

import org.bukkit.entity.EntityType;

public final class EntityTypeChooserRequest {

    private final String title;
    private final EntityTypeChooserMode mode;
    private final int page;
    private final String filter;
    private final List<EntityType> availableTypes;
    private final Set<EntityType> selectedTypes;
    private final boolean showBack;
    private final boolean showSearch;
    private final boolean showClose;
    private final GuiButtonConfig buttons;
    private final Function<EntityType, List<String>> extraLore;

    private EntityTypeChooserRequest(Builder builder) {
        this.title = builder.title;
        this.mode = builder.mode;
        // Only the lower bound is enforced here; the upper bound depends on how many types are
        // visible and is clamped when the menu is rendered.
        this.page = Math.max(0, builder.page);
        // Stored normalized, so " Zombie Villager " becomes ZOMBIE_VILLAGER.
        this.filter = EntityTypes.normalizeKey(builder.filter);
        // List.copyOf and Set.copyOf give unmodifiable snapshots that reject null elements; the
        // builder has already dropped null and UNKNOWN.
        this.availableTypes = List.copyOf(builder.availableTypes);
        this.selectedTypes = Set.copyOf(builder.selectedTypes);
        this.showBack = builder.showBack;
        this.showSearch = builder.showSearch;
        this.showClose = builder.showClose;
        this.buttons = Objects.requireNonNullElse(builder.buttons, GuiButtonConfig.defaults());
        this.extraLore = builder.extraLore;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * An empty offer list, for example when every supplied entry was invalid, is replaced by all
     * default-selectable types, so empty means every type rather than none.
     */
    public EntityTypeChooserRequest normalized() {
        Builder builder = toBuilder();

        if (builder.availableTypes.isEmpty()) {
            builder.availableTypes(EntityTypeChooserMenus.allSelectableEntityTypes());
        }

        return builder.build();
    }

    /**
     * Copies every field back through the setters, so both type collections are filtered again and
     * the already normalized filter stays as it is.
     */
    public Builder toBuilder() {
        return builder()
                .title(title)
                .mode(mode)
                .page(page)
                .filter(filter)
                .availableTypes(availableTypes)
                .selectedTypes(selectedTypes)
                .showBack(showBack)
                .showSearch(showSearch)
                .showClose(showClose)
                .buttons(buttons)
                .extraLore(extraLore);
    }

    public EntityTypeChooserRequest withPage(int page) {
        return toBuilder().page(page).build();
    }

    /**
     * A filter change always returns to page 0, since the old page may lie past the end of the new
     * result.
     */
    public EntityTypeChooserRequest withFilter(String filter) {
        return toBuilder()
                .filter(filter)
                .page(0)
                .build();
    }

    public EntityTypeChooserRequest withSelectedTypes(Collection<EntityType> selectedTypes) {
        return toBuilder().selectedTypes(selectedTypes).build();
    }

    /**
     * In DISABLED_TOGGLE mode a selected type is the one shown as switched off.
     */
    public boolean isSelected(EntityType type) {
        return selectedTypes.contains(type);
    }

    public String title() {
        return title;
    }

    public EntityTypeChooserMode mode() {
        return mode;
    }

    public int page() {
        return page;
    }

    public String filter() {
        return filter;
    }

    public List<EntityType> availableTypes() {
        return availableTypes;
    }

    public Set<EntityType> selectedTypes() {
        return selectedTypes;
    }

    public boolean showBack() {
        return showBack;
    }

    public boolean showSearch() {
        return showSearch;
    }

    @Deprecated
    public boolean showClose() {
        return showClose;
    }

    public Function<EntityType, List<String>> extraLore() {
        return extraLore;
    }

    public GuiButtonConfig buttons() {
        return buttons;
    }

    public static final class Builder {

        /**
         * Defaults: single-select over every default-selectable type, nothing selected, back and
         * search buttons shown.
         */
        private String title = "Entity Types";
        private EntityTypeChooserMode mode = EntityTypeChooserMode.SINGLE_SELECT;
        private int page;
        private String filter = "";
        private List<EntityType> availableTypes = EntityTypeChooserMenus.allSelectableEntityTypes();
        private Set<EntityType> selectedTypes = Set.of();
        private boolean showBack = true;
        private boolean showSearch = true;
        private boolean showClose = false;
        private GuiButtonConfig buttons = GuiButtonConfig.defaults();
        private Function<EntityType, List<String>> extraLore = type -> List.of();

        private Builder() {
        }

        public Builder title(String title) {
            // A null or blank title falls back to the default title.
            this.title = title == null || title.isBlank() ? "Entity Types" : title;
            return this;
        }

        public Builder mode(EntityTypeChooserMode mode) {
            this.mode = Objects.requireNonNullElse(mode, EntityTypeChooserMode.SINGLE_SELECT);
            return this;
        }

        /**
         * Negative pages are accepted here and clamped to 0 when the request is built.
         */
        public Builder page(int page) {
            this.page = page;
            return this;
        }

        public Builder filter(String filter) {
            this.filter = filter == null ? "" : filter;
            return this;
        }

        /**
         * Null becomes an empty list; null and UNKNOWN entries are dropped, and duplicates are
         * removed, keeping the first occurrence in order. An empty result is widened to all types
         * only by normalized.
         */
        public Builder availableTypes(Collection<EntityType> availableTypes) {
            this.availableTypes = availableTypes == null
                    ? List.of()
                    : availableTypes.stream()
                    .filter(EntityTypes::isValidEntityType)
                    .distinct()
                    .toList();

            return this;
        }

        /**
         * Collects into an EnumSet so duplicates collapse and invalid entries are dropped before
         * the immutable copy; null or empty input gives an empty set.
         */
        public Builder selectedTypes(Collection<EntityType> selectedTypes) {
            if (selectedTypes == null || selectedTypes.isEmpty()) {
                this.selectedTypes = Set.of();
                return this;
            }

            EnumSet<EntityType> values = EnumSet.noneOf(EntityType.class);
            selectedTypes
                    .stream()
                    .filter(EntityTypes::isValidEntityType)
                    .forEach(values::add);

            this.selectedTypes = Set.copyOf(values);
            return this;
        }

        public Builder showBack(boolean showBack) {
            this.showBack = showBack;
            return this;
        }

        public Builder showSearch(boolean showSearch) {
            this.showSearch = showSearch;
            return this;
        }

        @Deprecated
        public Builder showClose(boolean showClose) {
            this.showClose = showClose;
            return this;
        }

        public Builder buttons(GuiButtonConfig buttons) {
            this.buttons = buttons == null ? GuiButtonConfig.defaults() : buttons;
            return this;
        }

        /**
         * A null callback is replaced by one that returns no lines, so rendering can call it
         * without a null check.
         */
        public Builder extraLore(Function<EntityType, List<String>> extraLore) {
            this.extraLore = extraLore == null ? type -> List.of() : extraLore;
            return this;
        }

        public EntityTypeChooserRequest build() {
            return new EntityTypeChooserRequest(this);
        }
    }
}
