/*
 * Holds one update check's outcome; the factories keep failures at updateAvailable false with an
 * empty latestVersion, and give an empty errorMessage on success or when the failure message is
 * null.
 */
package me.norrerio.foOrders.libs.core.update;

public record UpdateCheckResult(
        boolean successful,
        boolean updateAvailable,
        String currentVersion,
        String latestVersion,
        String projectUrl,
        String errorMessage
) {

    public static UpdateCheckResult success(String currentVersion, String latestVersion, String projectUrl, boolean updateAvailable) {
        return new UpdateCheckResult(true, updateAvailable, currentVersion, latestVersion, projectUrl, "");
    }

    public static UpdateCheckResult failed(String currentVersion, String projectUrl, String errorMessage) {
        return new UpdateCheckResult(false, false, currentVersion, "", projectUrl, errorMessage == null ? "" : errorMessage);
    }
}
