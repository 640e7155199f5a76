/*
 * Shared argument parsers built on FoAdminArgument: an online-player lookup, an on/off boolean and
 * fixed sets of literals. Every comparison trims the input and lowercases it with Locale.ROOT.
 * Completion filters options by prefix, so blank input suggests every option.
 */
package me.norrerio.foOrders.libs.core.command;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Common, parser-bound argument definitions for administrative Paper commands.
 */
public final class FoAdminArguments {
    /**
     * parse trims the input and looks up that exact online name, returning empty when the input is
     * blank or the player is offline. complete lists online names that start with the input,
     * ignoring case.
     */
    private static final FoAdminArgument<Player> ONLINE_PLAYER = new FoAdminArgument<>() {
        @Override
        public Optional<Player> parse(String input) {
            String name = clean(input);
            if (name.isBlank()) {
                return Optional.empty();
            }
            return Optional.ofNullable(Bukkit.getPlayerExact(name));
        }

        @Override
        public List<String> complete(String input) {
            String normalizedInput = normalize(input);
            return Bukkit.getOnlinePlayers().stream()
                    .map(Player::getName)
                    .filter(name -> normalize(name).startsWith(normalizedInput))
                    .toList();
        }
    };

    private static final FoAdminArgument<Boolean> ON_OFF = new FoAdminArgument<>() {
        @Override
        public Optional<Boolean> parse(String input) {
            // Case and surrounding spaces are ignored, so " ON " parses to true. Any other input
            // gives empty.
            return switch (normalize(input)) {
                case "on" -> Optional.of(true);
                case "off" -> Optional.of(false);
                default -> Optional.empty();
            };
        }

        @Override
        public List<String> complete(String input) {
            return completeOptions(List.of("on", "off"), input);
        }
    };

    private static final FoAdminArgument<String> STATUS_ON_OFF = literals("status", "on", "off");

    private FoAdminArguments() {
    }

    public static FoAdminArgument<Player> onlinePlayer() {
        return ONLINE_PLAYER;
    }

    public static FoAdminArgument<Boolean> onOff() {
        return ON_OFF;
    }

    public static FoAdminArgument<String> statusOnOff() {
        return STATUS_ON_OFF;
    }

    /**
     * Options are trimmed, blanks are dropped and exact duplicates are removed, with the original
     * case kept. parse matches ignoring case but returns the stored spelling, so with
     * literals("Status") an input of "status" parses to "Status". A null array yields a parser
     * that never matches.
     */
    public static FoAdminArgument<String> literals(String... options) {
        List<String> values = Arrays.stream(options == null ? new String[0] : options)
                .map(FoAdminArguments::clean)
                .filter(option -> !option.isBlank())
                .distinct()
                .toList();
        return new FoAdminArgument<>() {
            @Override
            public Optional<String> parse(String input) {
                String normalizedInput = normalize(input);
                return values.stream()
                        .filter(option -> normalize(option).equals(normalizedInput))
                        .findFirst();
            }

            @Override
            public List<String> complete(String input) {
                return completeOptions(values, input);
            }
        };
    }

    /**
     * Null options give an empty list and null entries are skipped. Matches keep their original
     * spelling and order.
     */
    public static List<String> completeOptions(Collection<String> options, String input) {
        String normalizedInput = normalize(input);
        return (options == null ? List.<String>of() : options).stream()
                .filter(Objects::nonNull)
                .filter(option -> normalize(option).startsWith(normalizedInput))
                .toList();
    }

    public static String normalize(String input) {
        return clean(input).toLowerCase(Locale.ROOT);
    }

    private static String clean(String input) {
        return Objects.toString(input, "").trim();
    }
}
