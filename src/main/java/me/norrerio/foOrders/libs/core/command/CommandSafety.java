/*
 * Classifies a command line by its root command, after stripping whitespace, leading slashes and
 * any namespace prefix. op and deop give OPERATOR and gamemode gives GAMEMODE. For execute, the
 * command after its run token is classified instead, recursively. Anything else, including execute
 * without run, gives NONE. shouldBlock maps the result onto two caller-supplied switches.
 */
package me.norrerio.foOrders.libs.core.command;

import java.util.Locale;
import java.util.Objects;

/**
 * Command safety helpers for internally executed server commands.
 */
public final class CommandSafety {
    private CommandSafety() {
    }

    /**
     * Trims and removes every leading slash, trimming again after each one, so "  / /op x" becomes
     * "op x". Null yields an empty string.
     */
    public static String normalizeCommandLine(String commandLine) {
        String normalized = Objects.toString(commandLine, "").trim();
        while (normalized.startsWith("/")) {
            normalized = normalized.substring(1).trim();
        }
        return normalized;
    }

    public static UnsafeCommandType unsafeType(String commandLine) {
        return unsafeType(commandLine, 0);
    }

    public static boolean isUnsafe(String commandLine) {
        return unsafeType(commandLine).isUnsafe();
    }

    /**
     * The switch has no default and covers each enum constant, so adding a constant will not
     * compile until a case is added here.
     */
    public static boolean shouldBlock(String commandLine, boolean blockOperatorCommands, boolean blockGamemodeCommands) {
        return switch (unsafeType(commandLine)) {
            case NONE -> false;
            case OPERATOR -> blockOperatorCommands;
            case GAMEMODE -> blockGamemodeCommands;
        };
    }

    /**
     * Re-normalizes on every call. On the recursive call the input is already normalized, so
     * normalizing changes nothing and startIndex still points into the same string.
     */
    private static UnsafeCommandType unsafeType(String commandLine, int startIndex) {
        String normalized = normalizeCommandLine(commandLine);
        // Skips whitespace and stray slashes, so "run /op" still finds "op". If nothing is left
        // after that, there is nothing to classify.
        int rootStart = nextCommandTokenStart(normalized, startIndex);
        if (rootStart >= normalized.length()) {
            return UnsafeCommandType.NONE;
        }

        int rootEnd = nextTokenEnd(normalized, rootStart);
        String root = commandName(normalized, rootStart, rootEnd);
        if (root.equals("op") || root.equals("deop")) {
            return UnsafeCommandType.OPERATOR;
        }
        if (root.equals("gamemode")) {
            return UnsafeCommandType.GAMEMODE;
        }
        if (!root.equals("execute")) {
            return UnsafeCommandType.NONE;
        }

        // Scans the execute arguments for the first token named run, with any namespace stripped,
        // and classifies what follows it. Example: "execute as @a run minecraft:gamemode creative"
        // gives GAMEMODE, and "execute run execute run op" recurses twice to OPERATOR.
        int tokenStart = nextTokenStart(normalized, rootEnd);
        while (tokenStart < normalized.length()) {
            int tokenEnd = nextTokenEnd(normalized, tokenStart);
            if (commandName(normalized, tokenStart, tokenEnd).equals("run")) {
                return unsafeType(normalized, tokenEnd);
            }
            tokenStart = nextTokenStart(normalized, tokenEnd);
        }
        // An execute with no run token leads to no further command, so it counts as NONE.
        return UnsafeCommandType.NONE;
    }

    /**
     * Unlike nextTokenStart, this also steps over '/' characters separated by whitespace, so "/
     * /op" after run resolves to op. Returns the string length when nothing remains.
     */
    private static int nextCommandTokenStart(String commandLine, int startIndex) {
        int index = startIndex;
        while (index < commandLine.length()) {
            index = nextTokenStart(commandLine, index);
            if (index >= commandLine.length() || commandLine.charAt(index) != '/') {
                return index;
            }
            index++;
        }
        return index;
    }

    private static int nextTokenStart(String commandLine, int startIndex) {
        int index = startIndex;
        while (index < commandLine.length() && Character.isWhitespace(commandLine.charAt(index))) {
            index++;
        }
        return index;
    }

    private static int nextTokenEnd(String commandLine, int startIndex) {
        int index = startIndex;
        while (index < commandLine.length() && !Character.isWhitespace(commandLine.charAt(index))) {
            index++;
        }
        return index;
    }

    /**
     * Lowercases with Locale.ROOT and drops everything up to the first colon when text follows it.
     * "Minecraft:OP" gives "op", while "op:" stays "op:".
     */
    private static String commandName(String commandLine, int startIndex, int endIndex) {
        String command = commandLine.substring(startIndex, endIndex).toLowerCase(Locale.ROOT);
        int namespaceIndex = command.indexOf(':');
        if (namespaceIndex >= 0 && namespaceIndex + 1 < command.length()) {
            command = command.substring(namespaceIndex + 1);
        }
        return command;
    }

    /**
     * Each constant carries a label, and isUnsafe is true for every constant except NONE.
     */
    public enum UnsafeCommandType {
        NONE("command"),
        OPERATOR("operator"),
        GAMEMODE("gamemode");

        private final String displayName;

        UnsafeCommandType(String displayName) {
            this.displayName = displayName;
        }

        public boolean isUnsafe() {
            return this != NONE;
        }

        public String displayName() {
            return displayName;
        }
    }
}
