package me.norrerio.foOrders.libs.core.dialog;

/**
 * Snapshot of whether a plugin can open native Minecraft dialog UI.
 *
 * @param configEnabled whether this plugin's config allows native dialogs
 * @param serverSupportsNativeDialogs whether the server build exposes the Dialog API
 * @param runtimeDisabled whether a runtime player/session marked this plugin's dialogs unavailable
 * @param canUseNativeDialogs final convenience flag combining config, server, and runtime state
 * @param reason reason describing the current availability state
 */
public record NativeDialogAvailability(
        boolean configEnabled,
        boolean serverSupportsNativeDialogs,
        boolean runtimeDisabled,
        boolean canUseNativeDialogs,
        String reason
) {
    /** Converts the snapshot into a human/admin-friendly label, including runtime-disabled sessions. */
    public String status() {
        // canUseNativeDialogs is taken as given, not derived here, and is checked first. Otherwise
        // the first failing cause is named in the order config, server, runtime, and "unavailable"
        // covers a false flag with no failing cause.
        if (canUseNativeDialogs) return "available";
        if (!configEnabled) return "disabled";
        if (!serverSupportsNativeDialogs) return "unsupported";
        if (runtimeDisabled) return "runtime-disabled";
        return "unavailable";
    }

    /** Returns the config state as a short label. */
    public String configState() { return configEnabled ? "enabled" : "disabled"; }

    /** Returns the server/API compatibility state as a short label. */
    public String serverState() { return serverSupportsNativeDialogs ? "supported" : "unsupported"; }

    /** Returns the player/session runtime state as a short label. */
    public String runtimeState() { return runtimeDisabled ? "disabled" : "ready"; }
}
