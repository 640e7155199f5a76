/*
 * Holds an immutable description of one selector screen: entries, per-key states, state cycle,
 * page, filter, labels and button layout. The Builder collects and normalizes input, and the
 * constructor copies collections and fills in defaults for missing text. The with* methods make a
 * changed copy by round-tripping through toBuilder, so menu code never mutates a request. State
 * keys are stored trimmed and lower-cased, and only non-neutral states are kept, so any key
 * missing from the map reads as NEUTRAL.
 */
package me.norrerio.foOrders.libs.core.selector;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.function.BiFunction;

import me.norrerio.foOrders.libs.core.gui.GuiButtonConfig;

public final class TriStateSelectionRequest {
    private static final List<TriStateSelectionState> DEFAULT_CYCLE = List.of(
            TriStateSelectionState.NEUTRAL,
            TriStateSelectionState.ENABLED,
            TriStateSelectionState.DISABLED);

    private final String title;
    private final List<TriStateSelectionEntry> entries;
    /**
     * Keys are normalized. Values are only ENABLED or DISABLED, because Builder.putState removes
     * NEUTRAL.
     */
    private final Map<String, TriStateSelectionState> states;
    /**
     * Never empty, with no nulls and no duplicates; the Builder guarantees this.
     */
    private final List<TriStateSelectionState> cycleOrder;
    /**
     * Never negative, but it can be past the last page; the menu clamps it when rendering.
     */
    private final int page;
    /**
     * Trimmed but keeps its case. Matching lower-cases both sides.
     */
    private final String filter;
    private final boolean showBack;
    private final boolean showSearch;
    private final boolean showClose;
    private final boolean worldSelection;
    private final GuiButtonConfig buttons;
    private final String enabledLabel;
    private final String disabledLabel;
    private final String neutralLabel;
    private final String clickHint;
    private final String emptyTitle;
    private final List<String> emptyLore;
    /**
     * Never null; the Builder replaces null with a function that returns an empty list.
     */
    private final BiFunction<TriStateSelectionEntry, TriStateSelectionState, List<String>> extraLore;

    /**
     * Page and filter are cleaned here, not in their setters, so withPage(-3) gives page 0.
     * Labels, hint and empty title are stored raw by their setters, then trimmed here and set to
     * defaults when null or blank. The title is not trimmed.
     */
    private TriStateSelectionRequest(Builder builder) {
        this.title = builder.title;
        this.entries = List.copyOf(builder.entries);
        this.states = Map.copyOf(builder.states);
        this.cycleOrder = List.copyOf(builder.cycleOrder);
        this.page = Math.max(0, builder.page);
        this.filter = clean(builder.filter);
        this.showBack = builder.showBack;
        this.showSearch = builder.showSearch;
        this.showClose = builder.showClose;
        this.worldSelection = builder.worldSelection;
        this.buttons = Objects.requireNonNullElse(builder.buttons, GuiButtonConfig.defaults());
        this.enabledLabel = fallback(builder.enabledLabel, TriStateSelectionState.ENABLED.defaultLabel());
        this.disabledLabel = fallback(builder.disabledLabel, TriStateSelectionState.DISABLED.defaultLabel());
        this.neutralLabel = fallback(builder.neutralLabel, TriStateSelectionState.NEUTRAL.defaultLabel());
        this.clickHint = fallback(builder.clickHint, "Click to cycle state.");
        this.emptyTitle = fallback(builder.emptyTitle, "No Entries");
        this.emptyLore = List.copyOf(builder.emptyLore);
        this.extraLore = builder.extraLore;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Every field must be passed here, or withPage, withFilter and withState silently drop it.
     * worldSelection comes before title and showSearch, so a world request keeps its own title
     * and search flag.
     */
    public Builder toBuilder() {
        return builder()
                .worldSelection(worldSelection)
                .title(title)
                .entries(entries)
                .states(states)
                .cycleOrder(cycleOrder)
                .page(page)
                .filter(filter)
                .showBack(showBack)
                .showSearch(showSearch)
                .showClose(showClose)
                .buttons(buttons)
                .enabledLabel(enabledLabel)
                .disabledLabel(disabledLabel)
                .neutralLabel(neutralLabel)
                .clickHint(clickHint)
                .emptyTitle(emptyTitle)
                .emptyLore(emptyLore)
                .extraLore(extraLore);
    }

    public TriStateSelectionRequest withPage(int page) {
        return toBuilder().page(page).build();
    }

    public TriStateSelectionRequest withFilter(String filter) {
        // Sets page 0 after the filter, so a new search opens at its first page.
        return toBuilder().filter(filter).page(0).build();
    }

    /**
     * Passing NEUTRAL or null removes the key. A blank key leaves the states unchanged.
     */
    public TriStateSelectionRequest withState(String key, TriStateSelectionState state) {
        return toBuilder().state(key, state).build();
    }

    /**
     * Looks up the normalized key, so "Nether" and " nether " share one state. A missing key reads
     * as NEUTRAL.
     */
    public TriStateSelectionState state(String key) {
        return states.getOrDefault(normalizeKey(key), TriStateSelectionState.NEUTRAL);
    }

    /**
     * Null counts as NEUTRAL. A state missing from the cycle jumps to the cycle's first state:
     * with a cycle of ENABLED and DISABLED, NEUTRAL goes to ENABLED. The last state wraps to the
     * first through the modulo.
     */
    public TriStateSelectionState nextState(TriStateSelectionState current) {
        TriStateSelectionState safeCurrent = current == null ? TriStateSelectionState.NEUTRAL : current;
        int index = cycleOrder.indexOf(safeCurrent);
        if (index < 0) {
            return cycleOrder.getFirst();
        }
        return cycleOrder.get((index + 1) % cycleOrder.size());
    }

    public String label(TriStateSelectionState state) {
        // Null counts as NEUTRAL. The switch covers all three constants.
        return switch (state == null ? TriStateSelectionState.NEUTRAL : state) {
            case ENABLED -> enabledLabel;
            case DISABLED -> disabledLabel;
            case NEUTRAL -> neutralLabel;
        };
    }

    public String title() {
        return title;
    }

    public List<TriStateSelectionEntry> entries() {
        return entries;
    }

    public Map<String, TriStateSelectionState> states() {
        return states;
    }

    public List<TriStateSelectionState> cycleOrder() {
        return cycleOrder;
    }

    public int page() {
        return page;
    }

    public String filter() {
        return filter;
    }

    public boolean showBack() {
        return showBack;
    }

    public boolean showSearch() {
        return showSearch;
    }

    public boolean worldSelection() {
        return worldSelection;
    }

    @Deprecated
    public boolean showClose() {
        return showClose;
    }

    public String clickHint() {
        return clickHint;
    }

    public GuiButtonConfig buttons() {
        return buttons;
    }

    public String emptyTitle() {
        return emptyTitle;
    }

    public List<String> emptyLore() {
        return emptyLore;
    }

    public BiFunction<TriStateSelectionEntry, TriStateSelectionState, List<String>> extraLore() {
        return extraLore;
    }

    /**
     * The one normalization shared by entries, states, filtering and TriStateSelections. Null
     * becomes an empty string.
     */
    static String normalizeKey(String key) {
        return clean(key).toLowerCase(Locale.ROOT);
    }

    private static String clean(String value) {
        return value == null ? "" : value.trim();
    }

    /**
     * Returns the trimmed value, or the fallback when the value is null or blank.
     */
    private static String fallback(String value, String fallback) {
        return value == null || value.isBlank() ? fallback : value.trim();
    }

    /**
     * These defaults apply when a setter is never called. The constructor applies its own
     * fallbacks again to text set to null or blank.
     */
    public static final class Builder {
        private String title = "Selector";
        private List<TriStateSelectionEntry> entries = List.of();
        private Map<String, TriStateSelectionState> states = Map.of();
        private List<TriStateSelectionState> cycleOrder = DEFAULT_CYCLE;
        private int page;
        private String filter = "";
        private boolean showBack = true;
        private boolean showSearch = true;
        private boolean showClose;
        private boolean worldSelection;
        private GuiButtonConfig buttons = GuiButtonConfig.defaults();
        private String enabledLabel = TriStateSelectionState.ENABLED.defaultLabel();
        private String disabledLabel = TriStateSelectionState.DISABLED.defaultLabel();
        private String neutralLabel = TriStateSelectionState.NEUTRAL.defaultLabel();
        private String clickHint = "Click to cycle state.";
        private String emptyTitle = "No Entries";
        private List<String> emptyLore = List.of("Nothing is available here.");
        private BiFunction<TriStateSelectionEntry, TriStateSelectionState, List<String>> extraLore =
                (entry, state) -> List.of();

        private Builder() {
        }

        public Builder title(String title) {
            // Blank becomes "Selector". worldSelection(true) called afterwards replaces this
            // title.
            this.title = title == null || title.isBlank() ? "Selector" : title;
            return this;
        }

        /**
         * Removes duplicates by normalized key. The first entry wins and order is kept, so
         * "Nether" and "nether " keep only the first. Null entries are skipped. All blank-key
         * entries share one normalized key, so only the first of them survives.
         */
        public Builder entries(Collection<TriStateSelectionEntry> entries) {
            if (entries == null || entries.isEmpty()) {
                this.entries = List.of();
                return this;
            }
            Map<String, TriStateSelectionEntry> unique = new LinkedHashMap<>();
            for (TriStateSelectionEntry entry : entries) {
                if (entry == null) {
                    continue;
                }
                unique.putIfAbsent(TriStateSelectionRequest.normalizeKey(entry.key()), entry);
            }
            this.entries = List.copyOf(unique.values());
            return this;
        }

        /**
         * Keys are normalized. When two keys normalize the same, the later one wins, and a later
         * NEUTRAL or null removes an earlier state. Blank keys are ignored.
         */
        public Builder states(Map<String, TriStateSelectionState> states) {
            if (states == null || states.isEmpty()) {
                this.states = Map.of();
                return this;
            }
            Map<String, TriStateSelectionState> normalized = new LinkedHashMap<>();
            for (Map.Entry<String, TriStateSelectionState> entry : states.entrySet()) {
                putState(normalized, entry.getKey(), entry.getValue());
            }
            this.states = Map.copyOf(normalized);
            return this;
        }

        public Builder state(String key, TriStateSelectionState state) {
            // Copies the current map first, because it may be immutable, changes the copy and
            // freezes it again.
            Map<String, TriStateSelectionState> next = new LinkedHashMap<>(states);
            putState(next, key, state);
            this.states = Map.copyOf(next);
            return this;
        }

        /**
         * Nulls are dropped and duplicates keep their first position: DISABLED, null, DISABLED,
         * ENABLED becomes DISABLED, ENABLED. If nothing is left, the default cycle is used. A
         * one-state cycle makes nextState always return that state.
         */
        public Builder cycleOrder(Collection<TriStateSelectionState> cycleOrder) {
            if (cycleOrder == null || cycleOrder.isEmpty()) {
                this.cycleOrder = DEFAULT_CYCLE;
                return this;
            }
            LinkedHashSet<TriStateSelectionState> unique = new LinkedHashSet<>();
            cycleOrder.stream().filter(Objects::nonNull).forEach(unique::add);
            this.cycleOrder = unique.isEmpty() ? DEFAULT_CYCLE : List.copyOf(unique);
            return this;
        }

        public Builder page(int page) {
            this.page = page;
            return this;
        }

        public Builder filter(String filter) {
            this.filter = filter == null ? "" : filter;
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

        public Builder worldSelection() {
            return worldSelection(true);
        }

        /**
         * Setting true also forces the world title and search on. Setting false leaves title and
         * showSearch as they were.
         */
        public Builder worldSelection(boolean worldSelection) {
            this.worldSelection = worldSelection;
            if (worldSelection) {
                this.title = WorldSelectionEntries.defaultTitle();
                this.showSearch = true;
            }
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

        public Builder enabledLabel(String enabledLabel) {
            this.enabledLabel = enabledLabel;
            return this;
        }

        public Builder disabledLabel(String disabledLabel) {
            this.disabledLabel = disabledLabel;
            return this;
        }

        public Builder neutralLabel(String neutralLabel) {
            this.neutralLabel = neutralLabel;
            return this;
        }

        public Builder clickHint(String clickHint) {
            this.clickHint = clickHint;
            return this;
        }

        public Builder emptyTitle(String emptyTitle) {
            this.emptyTitle = emptyTitle;
            return this;
        }

        public Builder emptyLore(Collection<String> emptyLore) {
            // Copies the collection, so later changes by the caller don't reach the request. Null
            // means no lore lines, unlike the one-line default.
            this.emptyLore = emptyLore == null ? List.of() : new ArrayList<>(emptyLore);
            return this;
        }

        public Builder extraLore(BiFunction<TriStateSelectionEntry, TriStateSelectionState, List<String>> extraLore) {
            this.extraLore = extraLore == null ? (entry, state) -> List.of() : extraLore;
            return this;
        }

        public TriStateSelectionRequest build() {
            return new TriStateSelectionRequest(this);
        }

        /**
         * Blank keys are ignored. NEUTRAL and null remove the key instead of storing it, which
         * keeps the state map limited to explicit choices.
         */
        private static void putState(Map<String, TriStateSelectionState> target, String key, TriStateSelectionState state) {
            String normalized = TriStateSelectionRequest.normalizeKey(key);
            if (normalized.isBlank()) {
                return;
            }
            if (state == null || state == TriStateSelectionState.NEUTRAL) {
                target.remove(normalized);
                return;
            }
            target.put(normalized, state);
        }
    }
}
