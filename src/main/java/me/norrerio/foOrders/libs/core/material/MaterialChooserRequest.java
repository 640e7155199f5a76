/*
 * Immutable description of one chooser view: title, mode, page, filter, candidate and selected
 * materials, button visibility, button config and an extra-lore function. The Builder fills
 * defaults and cleans input, and the constructor clamps the page, normalizes the filter and takes
 * immutable copies. The with methods and normalized() rebuild through toBuilder, so each change
 * yields a new request and runs the same cleaning again.
 */
package me.norrerio.foOrders.libs.core.material;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;

import me.norrerio.foOrders.libs.core.gui.GuiButtonConfig;

import org.bukkit.Material;

public final class MaterialChooserRequest {
    private final String title;
    private final MaterialChooserMode mode;
    private final int page;
    private final String filter;
    private final List<Material> availableMaterials;
    private final Set<Material> selectedMaterials;
    private final boolean showBack;
    private final boolean showSearch;
    private final boolean showClose;
    private final GuiButtonConfig buttons;
    private final Function<Material, List<String>> extraLore;

    private MaterialChooserRequest(Builder builder) {
        this.title = builder.title;
        this.mode = builder.mode;
        // A negative page becomes 0; e.g. page(-3) builds with page 0. The upper bound is clamped
        // later in createInventory, which knows the material count.
        this.page = Math.max(0, builder.page);
        // Stored normalized, so filter() returns the normalized key, not the raw text.
        this.filter = MaterialTypes.normalizeKey(builder.filter);
        this.availableMaterials = List.copyOf(builder.availableMaterials);
        this.selectedMaterials = Set.copyOf(builder.selectedMaterials);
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
     * An explicitly emptied list, e.g. one where every given material was filtered out, is
     * replaced by all usable materials; a Builder that never set the list already holds them.
     */
    public MaterialChooserRequest normalized() {
        Builder builder = toBuilder();
        if (builder.availableMaterials.isEmpty()) {
            builder.availableMaterials(MaterialTypes.allUsable());
        }
        return builder.build();
    }

    /**
     * Copies every field, so each with method changes just one value; the filter passed on is the
     * already normalized one.
     */
    public Builder toBuilder() {
        return builder()
                .title(title)
                .mode(mode)
                .page(page)
                .filter(filter)
                .availableMaterials(availableMaterials)
                .selectedMaterials(selectedMaterials)
                .showBack(showBack)
                .showSearch(showSearch)
                .showClose(showClose)
                .buttons(buttons)
                .extraLore(extraLore);
    }

    public MaterialChooserRequest withPage(int page) {
        return toBuilder().page(page).build();
    }

    public MaterialChooserRequest withFilter(String filter) {
        // A new filter resets to the first page, because the old page may not exist in the new
        // result.
        return toBuilder().filter(filter).page(0).build();
    }

    public MaterialChooserRequest withSelectedMaterials(Collection<Material> selectedMaterials) {
        return toBuilder().selectedMaterials(selectedMaterials).build();
    }

    public boolean isSelected(Material material) {
        return selectedMaterials.contains(material);
    }

    public String title() {
        return title;
    }

    public MaterialChooserMode mode() {
        return mode;
    }

    public int page() {
        return page;
    }

    public String filter() {
        return filter;
    }

    public List<Material> availableMaterials() {
        return availableMaterials;
    }

    public Set<Material> selectedMaterials() {
        return selectedMaterials;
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

    public Function<Material, List<String>> extraLore() {
        return extraLore;
    }

    public GuiButtonConfig buttons() {
        return buttons;
    }

    public static final class Builder {
        private String title = "Materials";
        private MaterialChooserMode mode = MaterialChooserMode.MULTI_TOGGLE;
        private int page = 0;
        private String filter = "";
        /**
         * Default candidate list, read when the Builder is created.
         */
        private List<Material> availableMaterials = MaterialTypes.allUsable();
        private Set<Material> selectedMaterials = Set.of();
        private boolean showBack = true;
        private boolean showSearch = true;
        private boolean showClose = false;
        private GuiButtonConfig buttons = GuiButtonConfig.defaults();
        /**
         * Defaults to a function that returns no extra lines.
         */
        private Function<Material, List<String>> extraLore = material -> List.of();

        private Builder() {
        }

        public Builder title(String title) {
            // A null or blank title falls back to Materials.
            this.title = title != null && !title.isBlank() ? title : "Materials";
            return this;
        }

        public Builder mode(MaterialChooserMode mode) {
            this.mode = Objects.requireNonNullElse(mode, MaterialChooserMode.MULTI_TOGGLE);
            return this;
        }

        public Builder page(int page) {
            // Not clamped here; the constructor does that.
            this.page = page;
            return this;
        }

        public Builder filter(String filter) {
            this.filter = filter == null ? "" : filter;
            return this;
        }

        public Builder availableMaterials(Collection<Material> availableMaterials) {
            // Drops nulls, materials that are neither blocks nor items, and duplicates, keeping
            // first-seen order. Null gives an empty list, which normalized() later replaces.
            this.availableMaterials = availableMaterials == null
                    ? List.of()
                    : availableMaterials.stream()
                    .filter(Objects::nonNull)
                    .filter(material -> material.isBlock() || material.isItem())
                    .distinct()
                    .toList();
            return this;
        }

        public Builder selectedMaterials(Collection<Material> selectedMaterials) {
            if (selectedMaterials == null || selectedMaterials.isEmpty()) {
                this.selectedMaterials = Set.of();
            } else {
                // Collected into an EnumSet, which drops duplicates once the nulls are filtered
                // out, then copied into an immutable set.
                EnumSet<Material> values = EnumSet.noneOf(Material.class);
                selectedMaterials.stream()
                        .filter(Objects::nonNull)
                        .forEach(values::add);
                this.selectedMaterials = Set.copyOf(values);
            }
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

        public Builder extraLore(Function<Material, List<String>> extraLore) {
            this.extraLore = extraLore == null ? material -> List.of() : extraLore;
            return this;
        }

        public MaterialChooserRequest build() {
            return new MaterialChooserRequest(this);
        }
    }
}
