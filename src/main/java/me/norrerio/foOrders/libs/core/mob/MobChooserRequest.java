/*
 * Holds the fixed settings for one mob-chooser menu: title, mode, page, search filter, the types
 * offered and selected, button toggles, button config and a per-type extra lore function. Values
 * are collected in the nested Builder, whose setters replace null input with defaults and filter
 * the offered types. build() then hands the builder to the private constructor, which clamps the
 * page, normalizes the filter and copies both collections. normalized() and the with* methods all
 * go back through toBuilder(), so each derived request passes the same setters and constructor
 * checks again.
 */
package me.norrerio.foOrders.libs.core.mob;

import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;

import me.norrerio.foOrders.libs.core.gui.GuiButtonConfig;

import org.bukkit.entity.EntityType;

public final class MobChooserRequest {

    private final String title;
    private final MobChooserMode mode;
    private final int page;
    private final String filter;
    private final List<EntityType> availableTypes;
    private final Set<EntityType> selectedTypes;
    private final boolean showBack;
    private final boolean showSearch;
    private final boolean showClose;
    private final GuiButtonConfig buttons;
    private final Function<EntityType, List<String>> extraLore;

    private MobChooserRequest(Builder builder) {
        this.title = builder.title;
        this.mode = builder.mode;
        // Only negative pages are clamped, and no upper bound is applied: page(-3) stores 0 while
        // page(99) stays 99.
        this.page = Math.max(0, builder.page);
        // The filter is kept in key form, e.g. " zombie-villager " becomes "ZOMBIE_VILLAGER"; a
        // null filter has already become "" in the builder.
        this.filter = MobTypes.normalizeKey(builder.filter);
        this.availableTypes = List.copyOf(builder.availableTypes);
        this.selectedTypes = Set.copyOf(builder.selectedTypes);
        this.showBack = builder.showBack;
        this.showSearch = builder.showSearch;
        this.showClose = builder.showClose;
        // The builder's setter already swaps null for the defaults, so this is a second fallback
        // for the same case.
        this.buttons = Objects.requireNonNullElse(builder.buttons, GuiButtonConfig.defaults());
        this.extraLore = builder.extraLore;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Returns a copy in which an empty offered list is refilled from
     * MobChooserMenus.allLivingMobs(). The list can be empty after availableTypes(null), or when
     * every entry was dropped as null, non-living or PLAYER. The refill itself passes through the
     * builder's filter.
     */
    public MobChooserRequest normalized() {
        Builder builder = this.toBuilder();
        if (builder.availableTypes.isEmpty()) {
            builder.availableTypes(MobChooserMenus.allLivingMobs());
        }
        return builder.build();
    }

    /**
     * Stored values go back through the public setters, so they are filtered and normalized again.
     * The filter is already in key form and the page is already non-negative, so those two come
     * out unchanged. The deprecated showClose flag is carried along too.
     */
    public Builder toBuilder() {
        return builder()
            .title(this.title)
            .mode(this.mode)
            .page(this.page)
            .filter(this.filter)
            .availableTypes(this.availableTypes)
            .selectedTypes(this.selectedTypes)
            .showBack(this.showBack)
            .showSearch(this.showSearch)
            .showClose(this.showClose)
            .buttons(this.buttons)
            .extraLore(this.extraLore);
    }

    public MobChooserRequest withPage(int page) {
        return this.toBuilder().page(page).build();
    }

    public MobChooserRequest withFilter(String filter) {
        // The page goes back to 0 because the old page index may lie past the end of the narrower
        // match list.
        return this.toBuilder().filter(filter).page(0).build();
    }

    public MobChooserRequest withSelectedTypes(Collection<EntityType> selectedTypes) {
        return this.toBuilder().selectedTypes(selectedTypes).build();
    }

    public boolean isSelected(EntityType type) {
        return this.selectedTypes.contains(type);
    }

    public String title() {
        return this.title;
    }

    public MobChooserMode mode() {
        return this.mode;
    }

    public int page() {
        return this.page;
    }

    public String filter() {
        return this.filter;
    }

    public List<EntityType> availableTypes() {
        return this.availableTypes;
    }

    public Set<EntityType> selectedTypes() {
        return this.selectedTypes;
    }

    public boolean showBack() {
        return this.showBack;
    }

    public boolean showSearch() {
        return this.showSearch;
    }

    @Deprecated
    public boolean showClose() {
        return this.showClose;
    }

    public Function<EntityType, List<String>> extraLore() {
        return this.extraLore;
    }

    public GuiButtonConfig buttons() {
        return this.buttons;
    }

    /**
     * Each setter returns this for chaining. The fields start at the defaults used when a setter
     * is never called. Most setters turn null back into that same default, but
     * availableTypes(null) gives an empty list, which normalized() handles.
     */
    public static final class Builder {

        private String title = "Mobs";
        private MobChooserMode mode = MobChooserMode.MULTI_TOGGLE;
        private int page = 0;
        private String filter = "";
        private List<EntityType> availableTypes = MobChooserMenus.allLivingMobs();
        private Set<EntityType> selectedTypes = Set.of();
        private boolean showBack = true;
        private boolean showSearch = true;
        private boolean showClose = false;
        private GuiButtonConfig buttons = GuiButtonConfig.defaults();
        private Function<EntityType, List<String>> extraLore = type -> List.of();

        private Builder() {}

        public Builder title(String title) {
            // Blank titles count as missing, so "   " falls back to "Mobs" just like null.
            this.title = title == null || title.isBlank() ? "Mobs" : title;
            return this;
        }

        public Builder mode(MobChooserMode mode) {
            this.mode = Objects.requireNonNullElse(mode, MobChooserMode.MULTI_TOGGLE);
            return this;
        }

        /**
         * The raw value is stored here; the request's constructor clamps negative pages to 0.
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
         * Drops nulls, non-living types and PLAYER, and removes duplicates while keeping
         * first-seen order. For example [COW, null, PLAYER, COW] becomes [COW].
         */
        public Builder availableTypes(Collection<EntityType> availableTypes) {
            this.availableTypes = availableTypes == null
                ? List.of()
                : availableTypes.stream()
                    .filter(Objects::nonNull)
                    .filter(type -> type.isAlive() && type != EntityType.PLAYER)
                    .distinct()
                    .toList();
            return this;
        }

        /**
         * An EnumSet removes nulls and duplicates before the immutable copy is made. Unlike
         * availableTypes, non-living types are not filtered out here.
         */
        public Builder selectedTypes(Collection<EntityType> selectedTypes) {
            if (selectedTypes == null || selectedTypes.isEmpty()) {
                this.selectedTypes = Set.of();
                return this;
            }
            java.util.EnumSet<EntityType> values = java.util.EnumSet.noneOf(EntityType.class);
            selectedTypes.stream().filter(Objects::nonNull).forEach(values::add);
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
         * Null is replaced with a function that returns an empty list for every type, so callers
         * can apply extraLore without a null check.
         */
        public Builder extraLore(Function<EntityType, List<String>> extraLore) {
            this.extraLore = extraLore == null ? type -> List.of() : extraLore;
            return this;
        }

        public MobChooserRequest build() {
            return new MobChooserRequest(this);
        }
    }
}
