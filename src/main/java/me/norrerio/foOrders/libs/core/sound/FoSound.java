package me.norrerio.foOrders.libs.core.sound;

import java.util.Locale;
import java.util.Objects;

import org.bukkit.Registry;
import org.bukkit.SoundCategory;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * Configurable sound definition.
 *
 * @param soundKey Bukkit sound key (for example {@code ui.button.click})
 * @param category sound mixer category
 * @param volume volume modifier, clamped to a non-negative value
 * @param pitch pitch modifier, clamped to a conservative {@code 0.5..2.0} range
 * @param enabled whether the sound should play
 */
public record FoSound(
        String soundKey,
        SoundCategory category,
        float volume,
        float pitch,
        boolean enabled
) {
    /**
     * Creates a sound definition with safe defaults for missing or invalid values.
     *
     * <p>The sound key is normalized to a namespaced key, numeric values are clamped and null
     * categories fall back to {@link SoundCategory#MASTER}.</p>
     *
     * @param soundKey Bukkit sound key
     * @param category sound mixer category
     * @param volume volume modifier
     * @param pitch pitch modifier
     * @param enabled whether the sound should play
     */
    public FoSound {
        // The compact constructor runs for every instance, including those made by from. For
        // example, an unresolved "UI_BUTTON_CLICK" becomes "minecraft:ui.button.click".
        soundKey = normalizeSoundKey(soundKey);
        category = category == null ? SoundCategory.MASTER : category;
        // Volume has a lower bound only: -1 becomes 0, and large values pass through unchanged.
        volume = Math.max(0.0f, volume);
        // Out-of-range pitch is clamped: 3.0 becomes 2.0, 0.1 becomes 0.5, and NaN becomes 0.5.
        pitch = clamp(pitch, 0.5f, 2.0f);
    }

    /**
     * Reads a sound definition from a configuration path.
     *
     * <p>The path may hold either a section or a plain sound key.</p>
     *
     * @param path configuration path to a sound section
     * @param config source configuration
     * @return parsed sound, or {@code null} when absent or blank
     * @throws NullPointerException when {@code path} or {@code config} is {@code null}
     */
    public static FoSound from(String path, FileConfiguration config) {
        Objects.requireNonNull(path, "path");
        Objects.requireNonNull(config, "config");
        // A section is tried first. A plain string at the path is read as a bare key with MASTER,
        // volume 1, pitch 1 and enabled.
        ConfigurationSection section = config.getConfigurationSection(path);
        if (section == null) {
            String soundKey = config.getString(path);
            return soundKey == null || soundKey.isBlank()
                    ? null
                    : new FoSound(soundKey, SoundCategory.MASTER, 1.0f, 1.0f, true);
        }
        // The "sound" key takes precedence, and "key" is read only when "sound" is absent.
        String soundKey = section.getString("sound", section.getString("key", ""));
        // A blank key returns null even if the section has other fields, so callers cannot tell an
        // absent entry from a keyless one.
        if (soundKey == null || soundKey.isBlank()) {
            return null;
        }
        return new FoSound(
                soundKey,
                parseCategory(section.getString("category", SoundCategory.MASTER.name())),
                (float) section.getDouble("volume", 1.0),
                (float) section.getDouble("pitch", 1.0),
                section.getBoolean("enabled", true));
    }

    private static SoundCategory parseCategory(String value) {
        try {
            // The category name is trimmed and compared case-insensitively. Unknown names fall
            // back to MASTER instead of throwing.
            return SoundCategory.valueOf(Objects.toString(value, "MASTER").trim().toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException exception) {
            return SoundCategory.MASTER;
        }
    }

    private static String normalizeSoundKey(String value) {
        return knownSoundKey(Objects.toString(value, "").trim());
    }

    private static String knownSoundKey(String value) {
        if (value.isBlank()) {
            return value;
        }
        return SoundTypes.resolve(value)
                .map(Registry.SOUNDS::getKey)
                .map(key -> key == null ? value : key.asString())
                .orElseGet(() -> value.contains(":")
                        ? value
                        : "minecraft:" + value.toLowerCase(Locale.ROOT).replace('_', '.'));
    }

    private static float clamp(float value, float minimum, float maximum) {
        // The NaN check is needed because Math.max and Math.min pass NaN through instead of
        // clamping it.
        if (Float.isNaN(value)) {
            return minimum;
        }
        return Math.max(minimum, Math.min(maximum, value));
    }

}
