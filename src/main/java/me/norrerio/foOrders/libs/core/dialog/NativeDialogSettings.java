package me.norrerio.foOrders.libs.core.dialog;

import org.bukkit.configuration.ConfigurationSection;

/**
 * Reusable settings for plugins that want a native-dialogs config section.
 *
 * @param enabled whether native dialogs should be used when the server supports them
 * @param warnOnFallback whether fallback warnings should be sent to admins when native dialogs are unavailable
 */
public record NativeDialogSettings(boolean enabled, boolean warnOnFallback) {
    /**
     * Default native-dialog behavior: enabled with fallback warnings.
     */
    public static final NativeDialogSettings DEFAULT = new NativeDialogSettings(true, true);

    /**
     * Reads the `native-dialogs` section into settings.
     *
     * @param section configuration section to read
     * @return parsed settings, or {@link #DEFAULT} when the section is missing
     */
    public static NativeDialogSettings fromConfig(ConfigurationSection section) {
        // A missing section gives DEFAULT. Each missing or non-boolean key falls back to true on
        // its own. Keys are relative to the section and match the native-dialogs paths in
        // NativeDialogConfigDefaults.
        if (section == null) return DEFAULT;
        return new NativeDialogSettings(
                section.getBoolean("enabled", DEFAULT.enabled()),
                section.getBoolean("warn-on-fallback", DEFAULT.warnOnFallback())
        );
    }
}
