/*
 * Holds everything needed to draw one entry browser page: title, entries, page, search filter,
 * button styling, optional back, extra and add buttons, an empty-list item and an opaque caller
 * context. Built only through Builder; the constructor normalizes each value so the menu code can
 * skip null checks. Instances are immutable: item stacks are cloned on the way in and out, and
 * withPage and withPageAndFilter return rebuilt copies instead of changing fields.
 */
package me.norrerio.foOrders.libs.core.gui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import me.norrerio.foOrders.libs.core.editor.EditorItemFactory;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public final class EntryBrowserRequest {

    /**
     * Three rows of seven in a nine-wide grid (slot = row * 9 + column), leaving the outer border
     * and the bottom row free.
     */
    public static final int[] ENTRY_SLOTS = {
            10, 11, 12, 13, 14, 15, 16,
            19, 20, 21, 22, 23, 24, 25,
            28, 29, 30, 31, 32, 33, 34
    };
    /**
     * Bottom-row button slots, 45 to 53; slots 48 and 50 are not assigned.
     */
    public static final int PREVIOUS_SLOT = 45;
    public static final int EXTRA_SLOT = 46;
    public static final int ADD_SLOT = 47;
    public static final int BACK_SLOT = 49;
    public static final int SEARCH_SLOT = 51;
    public static final int CLEAR_SEARCH_SLOT = 52;
    public static final int NEXT_SLOT = 53;
    /**
     * Center of the entry grid, row 2 column 4.
     */
    public static final int EMPTY_SLOT = 22;

    private final String title;
    private final List<Entry> entries;
    private final int page;
    private final String filter;
    private final GuiButtonConfig buttons;
    private final boolean showBack;
    private final ItemStack extraButton;
    private final ItemStack addButton;
    private final ItemStack emptyItem;
    /**
     * Stored as given and never copied; the browser code does not read it.
     */
    private final Object context;

    private EntryBrowserRequest(Builder builder) {
        this.title = clean(builder.title, "Entries");
        this.entries = copyEntries(builder.entries);
        // Negative pages become 0; the upper bound is applied later by EntryBrowserMenus, which
        // knows the page size.
        this.page = Math.max(0, builder.page);
        this.filter = Objects.toString(builder.filter, "").trim();
        this.buttons = builder.buttons == null ? GuiButtonConfig.defaults() : builder.buttons;
        this.showBack = builder.showBack;
        // Clones so later changes to the caller's stacks do not alter this request; the getters
        // clone again for the same reason.
        this.extraButton = builder.extraButton == null ? null : builder.extraButton.clone();
        this.addButton = builder.addButton == null ? null : builder.addButton.clone();
        this.emptyItem = builder.emptyItem == null ? null : builder.emptyItem.clone();
        this.context = builder.context;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String title() {
        return title;
    }

    public List<Entry> entries() {
        return entries;
    }

    public int page() {
        return page;
    }

    public String filter() {
        return filter;
    }

    public GuiButtonConfig buttons() {
        return buttons;
    }

    public boolean showBack() {
        return showBack;
    }

    public ItemStack extraButton() {
        return extraButton == null ? null : extraButton.clone();
    }

    /**
     * Checks presence without making the clone that addButton-style getters create.
     */
    public boolean hasExtraButton() {
        return extraButton != null;
    }

    public ItemStack addButton() {
        return addButton == null ? null : addButton.clone();
    }

    public boolean hasAddButton() {
        return addButton != null;
    }

    public ItemStack emptyItem() {
        return emptyItem == null ? null : emptyItem.clone();
    }

    public Object context() {
        return context;
    }

    /**
     * Every field is passed back through the builder, so stacks are cloned again and title, filter
     * and entries are normalized again.
     */
    public EntryBrowserRequest withPage(int page) {
        return builder()
                .title(title)
                .entries(entries)
                .page(page)
                .filter(filter)
                .buttons(buttons)
                .showBack(showBack)
                .extraButton(extraButton)
                .addButton(addButton)
                .emptyItem(emptyItem)
                .context(context)
                .build();
    }

    /**
     * A new filter always resets to page 0, since the old page may not exist for a different
     * search.
     */
    public EntryBrowserRequest withFilter(String filter) {
        return withPageAndFilter(0, filter);
    }

    public EntryBrowserRequest withPageAndFilter(int page, String filter) {
        return builder()
                .title(title)
                .entries(entries)
                .page(page)
                .filter(filter)
                .buttons(buttons)
                .showBack(showBack)
                .extraButton(extraButton)
                .addButton(addButton)
                .emptyItem(emptyItem)
                .context(context)
                .build();
    }

    /**
     * Null entries are dropped before List.copyOf, which throws on null elements. The result is
     * immutable and keeps duplicates and order.
     */
    private static List<Entry> copyEntries(Collection<Entry> source) {
        if (source == null || source.isEmpty()) {
            return List.of();
        }
        List<Entry> copied = new ArrayList<>(source.size());
        for (Entry entry : source) {
            if (entry != null) {
                copied.add(entry);
            }
        }
        return List.copyOf(copied);
    }

    /**
     * Null or blank values fall back, so a title of "   " becomes "Entries".
     */
    private static String clean(String value, String fallback) {
        String cleaned = Objects.toString(value, "").trim();
        return cleaned.isBlank() ? fallback : cleaned;
    }

    public record Entry(String id, ItemStack item) {

        /**
         * A blank id becomes "entry", and a missing item becomes a paper button labeled with the
         * id and an "open" action.
         */
        public Entry {
            id = clean(id, "entry");
            item = item == null
                    ? EditorItemFactory.button(Material.PAPER, id, List.of(), "open")
                    : item.clone();
        }

        public static Entry of(String id, ItemStack item) {
            return new Entry(id, item);
        }
    }

    public static final class Builder {

        private String title = "Entries";
        /**
         * The constructor repeats these defaults, so null values set through the setters end up
         * the same as not calling them.
         */
        private Collection<Entry> entries = List.of();
        private int page;
        private String filter = "";
        private GuiButtonConfig buttons = GuiButtonConfig.defaults();
        private boolean showBack;
        private ItemStack extraButton;
        private ItemStack addButton;
        private ItemStack emptyItem;
        private Object context;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder entries(Collection<Entry> entries) {
            this.entries = entries == null ? List.of() : entries;
            return this;
        }

        public Builder page(int page) {
            this.page = page;
            return this;
        }

        public Builder filter(String filter) {
            this.filter = filter;
            return this;
        }

        public Builder buttons(GuiButtonConfig buttons) {
            this.buttons = buttons;
            return this;
        }

        public Builder showBack(boolean showBack) {
            this.showBack = showBack;
            return this;
        }

        public Builder extraButton(ItemStack extraButton) {
            this.extraButton = extraButton;
            return this;
        }

        public Builder addButton(ItemStack addButton) {
            this.addButton = addButton;
            return this;
        }

        /**
         * Same as addButton(null); the browser then neither draws nor reports the add button.
         */
        public Builder withoutAddButton() {
            this.addButton = null;
            return this;
        }

        public Builder emptyItem(ItemStack emptyItem) {
            this.emptyItem = emptyItem;
            return this;
        }

        public Builder context(Object context) {
            this.context = context;
            return this;
        }

        public EntryBrowserRequest build() {
            return new EntryBrowserRequest(this);
        }
    }
}
