package me.norrerio.foOrders.libs.core.update;

import java.math.BigInteger;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Compares versions by their numbers, part by part, so 1.2 < 1.2.1 < 1.10. Text between the
 * numbers is ignored, and a missing part counts as 0, so 1.2 equals v1.2.0.
 */
public final class VersionComparator {
    private static final Pattern NUMBER = Pattern.compile("\\d+");

    private VersionComparator() {
    }

    /**
     * Negative, zero or positive as left is older than, equal to or newer than right.
     */
    public static int compare(String left, String right) {
        List<BigInteger> leftParts = parts(left);
        List<BigInteger> rightParts = parts(right);
        for (int index = 0; index < Math.max(leftParts.size(), rightParts.size()); index++) {
            int result = part(leftParts, index).compareTo(part(rightParts, index));
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    private static List<BigInteger> parts(String version) {
        return NUMBER.matcher(version).results().map(match -> new BigInteger(match.group())).toList();
    }

    private static BigInteger part(List<BigInteger> parts, int index) {
        return index < parts.size() ? parts.get(index) : BigInteger.ZERO;
    }
}
