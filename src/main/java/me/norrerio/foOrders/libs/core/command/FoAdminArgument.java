package me.norrerio.foOrders.libs.core.command;

import java.util.List;
import java.util.Optional;

/**
 * Parses and suggests a command argument from one input string.
 */
public interface FoAdminArgument<T> {
    /**
     * The implementations in FoAdminArguments return empty for blank or unknown input and do not throw.
     */
    Optional<T> parse(String input);

    List<String> complete(String input);
}
