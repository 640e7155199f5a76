/*
 * Asks the Modrinth API for a project's version list and compares the highest listed version
 * number with the running one. The JSON body is not parsed: a regex pulls every version_number
 * value, and VersionComparator picks the one it ranks highest. check blocks on the HTTP call and
 * turns a non-2xx status, a missing version, or an I/O, interrupt or runtime failure into a failed
 * UpdateCheckResult instead of throwing.
 */
package me.norrerio.foOrders.libs.core.update;

import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.norrerio.foOrders.libs.core.plugin.FoPluginIdentity;

import org.bukkit.plugin.java.JavaPlugin;

public final class ModrinthUpdateChecker {

    /**
     * Captures the quoted value after each "version_number" key anywhere in the body.
     */
    private static final Pattern VERSION_NUMBER = Pattern.compile("\"version_number\"\\s*:\\s*\"([^\"]+)\"");
    private static final Duration TIMEOUT = Duration.ofSeconds(10);

    private final HttpClient httpClient = HttpClient.newBuilder()
            .connectTimeout(TIMEOUT)
            .build();
    private final String projectId;
    private final String projectUrl;

    public ModrinthUpdateChecker(String projectId) {
        this.projectId = Objects.requireNonNull(projectId, "projectId");
        // Page link for messages; unlike the API path, the id is not URL-encoded here.
        this.projectUrl = "https://modrinth.com/plugin/" + projectId;
    }

    public static ModrinthUpdateChecker forPlugin(JavaPlugin plugin) {
        return new ModrinthUpdateChecker(FoPluginIdentity.from(plugin).modrinthProjectId());
    }

    public CompletableFuture<UpdateCheckResult> checkAsync(String currentVersion) {
        // supplyAsync with no executor runs the blocking check on the common ForkJoinPool.
        return CompletableFuture.supplyAsync(() -> check(currentVersion));
    }

    public UpdateCheckResult check(String currentVersion) {
        String safeCurrentVersion = Objects.toString(currentVersion, "");
        try {
            HttpRequest request = HttpRequest.newBuilder()
                    .uri(URI.create("https://api.modrinth.com/v2/project/" + URLEncoder.encode(projectId, StandardCharsets.UTF_8) + "/version"))
                    .timeout(TIMEOUT)
                    .header("User-Agent", "FoPluginCore")
                    .GET()
                    .build();
            HttpResponse<String> response = httpClient.send(request, HttpResponse.BodyHandlers.ofString());
            if (response.statusCode() < 200 || response.statusCode() >= 300) {
                return UpdateCheckResult.failed(safeCurrentVersion, projectUrl, "HTTP " + response.statusCode());
            }
            String latestVersion = latestVersionNumber(response.body());
            // Ends here for an empty array, for a body with no version_number field, and for an
            // empty or null body.
            if (latestVersion.isBlank()) {
                return UpdateCheckResult.failed(safeCurrentVersion, projectUrl, "No version_number in Modrinth response");
            }
            // Only a latest version that compare ranks strictly higher counts as an update; an
            // empty current version is still compared.
            boolean updateAvailable = VersionComparator.compare(latestVersion, safeCurrentVersion) > 0;
            return UpdateCheckResult.success(safeCurrentVersion, latestVersion, projectUrl, updateAvailable);
        } catch (IOException exception) {
            return UpdateCheckResult.failed(safeCurrentVersion, projectUrl, exception.getMessage());
        } catch (InterruptedException exception) {
            // Restores the interrupt flag that was cleared when send threw, so the caller's thread
            // can still see it.
            Thread.currentThread().interrupt();
            return UpdateCheckResult.failed(safeCurrentVersion, projectUrl, exception.getMessage());
        } catch (RuntimeException exception) {
            return UpdateCheckResult.failed(safeCurrentVersion, projectUrl, exception.getMessage());
        }
    }

    private String latestVersionNumber(String body) {
        Matcher matcher = VERSION_NUMBER.matcher(Objects.toString(body, ""));
        String latestVersion = "";
        while (matcher.find()) {
            String candidate = matcher.group(1);
            // The first match is taken as is; later ones replace it only when compare ranks them
            // higher, so list order does not matter.
            if (latestVersion.isBlank() || VersionComparator.compare(candidate, latestVersion) > 0) {
                latestVersion = candidate;
            }
        }
        return latestVersion;
    }
}
