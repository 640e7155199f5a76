/*
 * Resolves a user-entered name to a Bukkit Sound. It first tries an exact namespaced key in the
 * sound registry, using the minecraft namespace when none is given. If that fails, it scans the
 * whole registry and compares names with case, separators and a leading "minecraft:" removed. The
 * other public methods wrap resolve.
 */
package me.norrerio.foOrders.libs.core.sound;

import java.util.Locale;
import java.util.Optional;

import org.bukkit.NamespacedKey;
import org.bukkit.Registry;
import org.bukkit.Sound;

public final class SoundTypes {

    private SoundTypes() {
    }

    /**
     * For example, "Block Note Block Pling" is not a valid key, so the exact lookup fails; it
     * normalizes to "blocknoteblockpling", which matches minecraft:block.note_block.pling in the
     * scan. The scan walks the whole registry on each miss.
     */
    public static Optional<Sound> resolve(String raw) {
        if (raw == null || raw.isBlank()) {
            return Optional.empty();
        }

        String input = raw.trim();
        NamespacedKey key = soundKey(input);
        if (key != null) {
            Sound sound = Registry.SOUNDS.get(key);
            if (sound != null) {
                return Optional.of(sound);
            }
        }

        // Fall back to a loose match that ignores separators and case.
        String normalized = normalize(input);
        if (normalized.isBlank()) {
            return Optional.empty();
        }
        for (Sound sound : Registry.SOUNDS) {
            NamespacedKey candidate = Registry.SOUNDS.getKey(sound);
            if (candidate != null && normalize(candidate.asString()).equals(normalized)) {
                return Optional.of(sound);
            }
        }
        return Optional.empty();
    }

    public static Sound resolveOrDefault(String raw, Sound fallback) {
        return resolve(raw).orElse(fallback);
    }

    public static boolean isValid(String raw) {
        return resolve(raw).isPresent();
    }

    /**
     * Keeps only letters and digits after dropping a leading "minecraft:", so another namespace's
     * colon simply disappears: "custom:a.b" becomes "customab".
     */
    public static String normalize(String input) {
        String lower = input == null ? "" : input.toLowerCase(Locale.ROOT).trim();
        if (lower.startsWith("minecraft:")) {
            lower = lower.substring("minecraft:".length());
        }

        StringBuilder normalized = new StringBuilder(lower.length());
        for (int index = 0; index < lower.length(); index++) {
            char character = lower.charAt(index);
            if (Character.isLetterOrDigit(character)) {
                normalized.append(character);
            }
        }
        return normalized.toString();
    }

    /**
     * Returns null instead of throwing when the text is not a valid key. Text without a colon that
     * fromString rejects falls back to the minecraft namespace.
     */
    private static NamespacedKey soundKey(String raw) {
        String lower = raw.toLowerCase(Locale.ROOT);
        try {
            NamespacedKey key = NamespacedKey.fromString(lower);
            if (key != null) {
                return key;
            }
            return lower.contains(":") ? null : NamespacedKey.minecraft(lower);
        } catch (IllegalArgumentException exception) {
            return null;
        }
    }
}
