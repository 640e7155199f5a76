/*
 * Checks once, at startup, whether the server has the Paper dialog and Adventure classes that
 * native dialogs need. It then combines that result with the config settings and a session-wide
 * runtime switch to decide whether native dialogs may be used, either globally or for one player.
 * detect looks up each required class without initializing it and records the first one that
 * fails. Each reason method tests conditions in the same order as the matching can-use method:
 * config, then server support, then the runtime switch, then player checks. So the reason returned
 * always names the first condition that blocks use.
 */
package me.norrerio.foOrders.libs.core.dialog;

import java.util.List;
import java.util.Objects;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class NativeDialogSupport {

  /**
   * detect stops at the first class that fails to load, so this order decides which class name
   * shows up in the reason.
   */
  private static final List<String> REQUIRED_CLASSES = List.of(
      "io.papermc.paper.dialog.Dialog",
      "io.papermc.paper.dialog.DialogResponseView",
      "io.papermc.paper.registry.data.dialog.ActionButton",
      "io.papermc.paper.registry.data.dialog.DialogBase",
      "io.papermc.paper.registry.data.dialog.action.DialogAction",
      "io.papermc.paper.registry.data.dialog.body.DialogBody",
      "io.papermc.paper.registry.data.dialog.input.DialogInput",
      "io.papermc.paper.registry.data.dialog.type.DialogType",
      "net.kyori.adventure.audience.Audience",
      "net.kyori.adventure.text.event.ClickCallback"
  );

  private final NativeDialogSettings settings;
  private final boolean serverSupportsNativeDialogs;
  /**
   * Holds the load failure text from detect; it is empty when every class was found.
   */
  private final String unavailableReason;
  /**
   * Only disableForSession sets this, and nothing shown here clears it, so once it is on it stays
   * on for the life of this instance.
   */
  private volatile boolean runtimeDisabled;
  private volatile String runtimeUnavailableReason = "";

  private NativeDialogSupport(NativeDialogSettings settings, boolean serverSupportsNativeDialogs, String unavailableReason) {
    this.settings = Objects.requireNonNull(settings, "settings");
    this.serverSupportsNativeDialogs = serverSupportsNativeDialogs;
    this.unavailableReason = unavailableReason;
  }

  public static NativeDialogSupport detect(JavaPlugin plugin, NativeDialogSettings settings) {
    Objects.requireNonNull(plugin, "plugin");
    Objects.requireNonNull(settings, "settings");
    // Resolving through the plugin's own class loader means the probe sees the same classes the
    // plugin would link against; passing false to forName keeps static initializers from running.
    ClassLoader classLoader = plugin.getClass().getClassLoader();
    for (String className : REQUIRED_CLASSES) {
      try {
        Class.forName(className, false, classLoader);
      } catch (ClassNotFoundException exception) {
        return new NativeDialogSupport(settings, false, "missing " + className);
      } catch (LinkageError error) {
        // A class can be present but still fail to link, for example with NoClassDefFoundError;
        // this reason reports only the error's simple name.
        return new NativeDialogSupport(settings, false, "failed loading " + className + ": " + error.getClass().getSimpleName());
      }
    }
    return new NativeDialogSupport(settings, true, "");
  }

  public boolean configEnabled() {
    return settings.enabled();
  }

  public boolean warnOnFallback() {
    return settings.warnOnFallback();
  }

  public boolean serverSupportsNativeDialogs() {
    return serverSupportsNativeDialogs;
  }

  public boolean canUseNativeDialogs() {
    return configEnabled() && serverSupportsNativeDialogs() && !runtimeDisabled();
  }

  /**
   * Adds player checks on top of the global ones: the player must be non-null and online, not a
   * Bedrock client, and on a supported protocol.
   */
  public boolean canUseNativeDialogs(Player player) {
    if (!canUseNativeDialogs() || player == null || !player.isOnline()) {
      return false;
    }
    if (BedrockPlayerDetector.isBedrock(player)) {
      return false;
    }
    // 771 is the Minecraft 1.21.6 protocol version
    return ClientSpriteSupport.supports(player, 771);
  }

  public boolean runtimeDisabled() {
    return runtimeDisabled;
  }

  public String runtimeUnavailableReason() {
    // The reason is written before the flag is set, so a reader could briefly see a reason while
    // the flag is still off; this guard returns empty in that window.
    return runtimeDisabled ? runtimeUnavailableReason : "";
  }

  public void disableForSession(String reason) {
    // The reason is stored before the switch, so a reader that sees it on also sees the reason.
    String cleanReason = Objects.toString(reason, "runtime failure").trim();
    runtimeUnavailableReason = cleanReason.isBlank() ? "runtime failure" : cleanReason;
    runtimeDisabled = true;
  }

  public NativeDialogAvailability availability() {
    return new NativeDialogAvailability(
        configEnabled(),
        serverSupportsNativeDialogs(),
        runtimeDisabled(),
        canUseNativeDialogs(),
        availabilityReason()
    );
  }

  /**
   * Only the first failing check is reported; with config disabled and classes missing, the result
   * is the config message, not the missing class.
   */
  public String availabilityReason() {
    if (!configEnabled()) {
      return "native-dialogs.enabled is false";
    }
    if (!serverSupportsNativeDialogs()) {
      return unavailableReason();
    }
    if (runtimeDisabled()) {
      return runtimeUnavailableReason();
    }
    return "";
  }

  public String unavailableReason() {
    if (serverSupportsNativeDialogs) {
      return "";
    }
    return unavailableReason;
  }

  /**
   * Returns empty in exactly the cases where canUseNativeDialogs(player) returns true for the same
   * state, because both test the same conditions in the same order.
   */
  public String unavailableReason(Player player) {
    if (!configEnabled()) {
      return "native-dialogs.enabled is false";
    }
    if (!serverSupportsNativeDialogs()) {
      return unavailableReason();
    }
    if (runtimeDisabled()) {
      return runtimeUnavailableReason();
    }
    if (player == null || !player.isOnline()) {
      return "player is unavailable";
    }
    if (BedrockPlayerDetector.isBedrock(player)) {
      return "Bedrock clients use the chat or inventory fallback";
    }
    if (!ClientSpriteSupport.supports(player, 771)) {
      return "client protocol is unknown or older than Minecraft 1.21.6";
    }
    return "";
  }
}
