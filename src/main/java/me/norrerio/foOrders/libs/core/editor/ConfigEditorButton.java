/*
 * Describes one button in a configuration editor GUI: its id, value kind, config key, label, GUI
 * path, fallback slot and materials, plus suppliers that read the current setting. The action,
 * booleanSetting and integerSetting factories return a Builder preset for each kind, and build
 * hands it to the private constructor. That constructor trims text, and replaces blank text, null
 * materials and null suppliers with defaults, so the built object's fields never change
 * afterwards.
 */
package me.norrerio.foOrders.libs.core.editor;

import java.util.Objects;
import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;

import org.bukkit.Material;

public final class ConfigEditorButton {
    private final String id;
    private final ConfigEditorValueType type;
    private final String configPath;
    private final String label;
    private final String guiPath;
    private final int fallbackSlot;
    private final Material fallbackMaterial;
    private final Material enabledMaterial;
    private final Material disabledMaterial;
    private final BooleanSupplier booleanValue;
    private final IntSupplier integerValue;

    private ConfigEditorButton(Builder builder) {
        // Resolved before label and guiPath because both default from it; an id of "  orders "
        // becomes "orders" with guiPath "buttons.orders".
        this.id = clean(builder.id, "setting");
        // The factories always pass a type, so this guards only against a null being introduced
        // into the Builder.
        this.type = Objects.requireNonNull(builder.type, "type");
        // Action buttons never set a config path, so theirs is "".
        this.configPath = clean(builder.configPath, "");
        this.label = clean(builder.label, id);
        this.guiPath = clean(builder.guiPath, "buttons." + id);
        // Taken as given, with no range check; a Builder that never sets it leaves 0.
        this.fallbackSlot = builder.fallbackSlot;
        // The Builder starts with these same defaults, but its setters accept null, so they are
        // applied again here.
        this.fallbackMaterial = builder.fallbackMaterial == null ? Material.PAPER : builder.fallbackMaterial;
        this.enabledMaterial = builder.enabledMaterial == null ? Material.LIME_DYE : builder.enabledMaterial;
        this.disabledMaterial = builder.disabledMaterial == null ? Material.GRAY_DYE : builder.disabledMaterial;
        // Missing suppliers become constants, so reading a boolean from an integer button gives
        // false and the reverse gives 0 instead of failing.
        this.booleanValue = builder.booleanValue == null ? () -> false : builder.booleanValue;
        this.integerValue = builder.integerValue == null ? () -> 0 : builder.integerValue;
    }

    public static Builder action(String id, String guiPath, int fallbackSlot) {
        return new Builder(id, ConfigEditorValueType.ACTION)
            .guiPath(guiPath)
            .fallbackSlot(fallbackSlot);
    }

    public static Builder booleanSetting(
        String id,
        String configPath,
        String label,
        String guiPath,
        int fallbackSlot,
        BooleanSupplier currentValue
    ) {
        return new Builder(id, ConfigEditorValueType.BOOLEAN)
            .configPath(configPath)
            .label(label)
            .guiPath(guiPath)
            .fallbackSlot(fallbackSlot)
            .booleanValue(currentValue);
    }

    public static Builder integerSetting(
        String id,
        String configPath,
        String label,
        String guiPath,
        int fallbackSlot,
        IntSupplier currentValue
    ) {
        return new Builder(id, ConfigEditorValueType.INTEGER)
            .configPath(configPath)
            .label(label)
            .guiPath(guiPath)
            .fallbackSlot(fallbackSlot)
            .integerValue(currentValue);
    }

    public String id() {
        return id;
    }

    public ConfigEditorValueType type() {
        return type;
    }

    public String configPath() {
        return configPath;
    }

    public String label() {
        return label;
    }

    public String guiPath() {
        return guiPath;
    }

    public int fallbackSlot() {
        return fallbackSlot;
    }

    public Material fallbackMaterial() {
        return fallbackMaterial;
    }

    public Material enabledMaterial() {
        return enabledMaterial;
    }

    public Material disabledMaterial() {
        return disabledMaterial;
    }

    /**
     * Calls the supplier on each access, so the value reflects the live setting rather than a
     * snapshot taken at build time.
     */
    public boolean booleanValue() {
        return booleanValue.getAsBoolean();
    }

    public int integerValue() {
        return integerValue.getAsInt();
    }

    /**
     * Only BOOLEAN and INTEGER count as backed by a config key; an ACTION button gives false.
     */
    public boolean configBacked() {
        return type == ConfigEditorValueType.BOOLEAN
            || type == ConfigEditorValueType.INTEGER;
    }

    private static String clean(String value, String fallback) {
        // A null input becomes "" before trimming, so null, empty and whitespace-only values all
        // take the fallback.
        String cleaned = Objects.toString(value, "").trim();
        return cleaned.isBlank() ? fallback : cleaned;
    }

    public static final class Builder {
        private final String id;
        private final ConfigEditorValueType type;
        private String configPath = "";
        private String label = "";
        private String guiPath = "";
        private int fallbackSlot;
        private Material fallbackMaterial = Material.PAPER;
        private Material enabledMaterial = Material.LIME_DYE;
        private Material disabledMaterial = Material.GRAY_DYE;
        private BooleanSupplier booleanValue;
        private IntSupplier integerValue;

        /**
         * Private, so builders come only from the three factories, each of which fixes the id and
         * value type.
         */
        private Builder(String id, ConfigEditorValueType type) {
            this.id = id;
            this.type = type;
        }

        public Builder configPath(String configPath) {
            this.configPath = configPath;
            return this;
        }

        public Builder label(String label) {
            this.label = label;
            return this;
        }

        public Builder guiPath(String guiPath) {
            this.guiPath = guiPath;
            return this;
        }

        public Builder fallbackSlot(int fallbackSlot) {
            this.fallbackSlot = fallbackSlot;
            return this;
        }

        public Builder fallbackMaterial(Material fallbackMaterial) {
            this.fallbackMaterial = fallbackMaterial;
            return this;
        }

        /**
         * Both materials are set together; a null in either is replaced by its default when the
         * button is built.
         */
        public Builder toggleMaterials(Material enabledMaterial, Material disabledMaterial) {
            this.enabledMaterial = enabledMaterial;
            this.disabledMaterial = disabledMaterial;
            return this;
        }

        public Builder booleanValue(BooleanSupplier booleanValue) {
            this.booleanValue = booleanValue;
            return this;
        }

        public Builder integerValue(IntSupplier integerValue) {
            this.integerValue = integerValue;
            return this;
        }

        public ConfigEditorButton build() {
            return new ConfigEditorButton(this);
        }
    }
}
