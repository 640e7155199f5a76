/*
 * Converts ItemStacks to Paper's serialized bytes, and to Base64 text of those bytes, and back
 * again. It also derives a SHA-256 hex fingerprint from the same bytes, so items with equal
 * serializations get equal fingerprints. The cloning helpers copy items before they are serialized
 * or handed on.
 */
package me.norrerio.foOrders.libs.core.item;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.HexFormat;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.bukkit.inventory.ItemStack;

/**
 * Utilitários para transportar {@link ItemStack} sem acoplar o plugin ao formato configurável.
 *
 * <p>A serialização usa os bytes nativos do Paper; helpers de Base64 existem para persistência
 * textual quando um formato portátil for necessário.</p>
 */
public final class FoItemStacks {

    private FoItemStacks() {
    }

    public static String encode(ItemStack item) {
        return Base64.getEncoder().encodeToString(toBytes(item));
    }

    /**
     * Null or blank input, and any runtime failure while decoding Base64 or deserializing, give an
     * empty Optional; decodeOrThrow lets those exceptions propagate instead.
     */
    public static Optional<ItemStack> decode(String encoded) {
        if (encoded == null || encoded.isBlank()) {
            return Optional.empty();
        }

        try {
            byte[] bytes = Base64.getDecoder().decode(encoded.trim());
            return Optional.of(ItemStack.deserializeBytes(bytes));
        } catch (RuntimeException exception) {
            return Optional.empty();
        }
    }

    public static ItemStack decodeOrThrow(String encoded) {
        if (encoded == null || encoded.isBlank()) {
            throw new IllegalArgumentException("Encoded item cannot be blank.");
        }

        // Trimming stops surrounding whitespace in stored text from breaking Base64 decoding.
        byte[] bytes = Base64.getDecoder().decode(encoded.trim());
        return ItemStack.deserializeBytes(bytes);
    }

    public static byte[] toBytes(ItemStack item) {
        // A null item throws NullPointerException through cloneItem.
        return cloneItem(item).serializeAsBytes();
    }

    public static ItemStack fromBytes(byte[] bytes) {
        Objects.requireNonNull(bytes, "bytes");
        return ItemStack.deserializeBytes(bytes).clone();
    }

    public static Optional<ItemStack> fromBytesSafe(byte[] bytes) {
        // Empty arrays are rejected up front instead of being passed to the deserializer.
        if (bytes == null || bytes.length == 0) {
            return Optional.empty();
        }

        try {
            return Optional.of(fromBytes(bytes));
        } catch (RuntimeException exception) {
            return Optional.empty();
        }
    }

    public static String fingerprint(ItemStack item) {
        // The 32 digest bytes become 64 lowercase hex characters.
        return HexFormat.of().formatHex(sha256(toBytes(item)));
    }

    public static ItemStack cloneItem(ItemStack item) {
        return Objects.requireNonNull(item, "item").clone();
    }

    public static List<ItemStack> cloneItems(Collection<ItemStack> items) {
        if (items == null || items.isEmpty()) {
            return List.of();
        }

        List<ItemStack> copy = new ArrayList<>(items.size());
        for (ItemStack item : items) {
            if (item != null) {
                copy.add(item.clone());
            }
        }
        // Null elements are skipped, and the returned list is unmodifiable.
        return List.copyOf(copy);
    }

    private static byte[] sha256(byte[] bytes) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(bytes);
        } catch (NoSuchAlgorithmException exception) {
            // Wrapped as an unchecked exception so callers do not have to handle a checked one.
            throw new IllegalStateException("SHA-256 is unavailable.", exception);
        }
    }
}
