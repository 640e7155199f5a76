/*
 * Connects to a Vault economy provider entirely through reflection. reload finds the Economy
 * service through Vault's own class loader and caches the provider along with five Method handles.
 * ensureProvider treats any null among these as not ready and calls reload again, so public calls
 * recover after a failure or once Vault becomes enabled. A failure in a balance, has, withdraw or
 * deposit call, or in reading a transaction result, clears the cache; a format failure keeps the
 * provider and falls back to NumberFormatters. Every public method synchronizes on the instance,
 * which guards the shared cache.
 */
package me.norrerio.foOrders.libs.core.economy;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Objects;

import me.norrerio.foOrders.libs.core.number.NumberFormatters;

import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;

public final class VaultEconomyBridge {
    private static final String VAULT_PLUGIN = "Vault";
    private static final String ECONOMY_CLASS_NAME = "net.milkbowl.vault.economy.Economy";
    /**
     * trimCompactSuffix checks these lowercase in this order and takes the first prefix match, so
     * an entry that is a prefix of a later one would shadow it.
     */
    private static final String[] COMPACT_SUFFIXES = {
        "qa", "qi", "sx", "sp", "oc", "no", "dc", "ud", "dd", "td", "k", "m", "b", "t"
    };

    private final Plugin plugin;
    /**
     * Assigned last in reload, after every method lookup has succeeded.
     */
    private Object economy;
    private Method balanceMethod;
    private Method hasMethod;
    private Method withdrawMethod;
    private Method depositMethod;
    private Method formatMethod;
    /**
     * Keeps the format fallback message to one log per provider; clearProvider resets it so a
     * reloaded provider can log again.
     */
    private boolean formatFallbackLogged;

    public VaultEconomyBridge(Plugin plugin) {
        this.plugin = Objects.requireNonNull(plugin, "plugin");
        // A false result here is not an error; later calls retry the setup through ensureProvider.
        reload();
    }

    public synchronized boolean reload() {
        // Runs first so that a failed or partial reload leaves no stale provider or handles
        // behind.
        clearProvider();
        Plugin vault = plugin.getServer().getPluginManager().getPlugin(VAULT_PLUGIN);
        if (vault == null || !vault.isEnabled()) {
            return false;
        }

        try {
            ClassLoader vaultClassLoader = vault.getClass().getClassLoader();
            // Passing false loads the Economy interface without running its static initializers;
            // resolving it through Vault's loader binds the Class that the services manager
            // registered.
            Class<?> economyClass = Class.forName(ECONOMY_CLASS_NAME, false, vaultClassLoader);
            RegisteredServiceProvider<?> registration = plugin.getServer().getServicesManager()
                .getRegistration(economyClass);
            // Vault is enabled but no economy service is registered, which is reported as
            // unavailable rather than as a failure.
            if (registration == null || registration.getProvider() == null) {
                return false;
            }

            // Each lookup throws NoSuchMethodException if the interface lacks that exact
            // signature, which lands in the catch below.
            this.balanceMethod = economyClass.getMethod("getBalance", OfflinePlayer.class);
            this.hasMethod = economyClass.getMethod("has", OfflinePlayer.class, double.class);
            this.withdrawMethod = economyClass.getMethod("withdrawPlayer", OfflinePlayer.class, double.class);
            this.depositMethod = economyClass.getMethod("depositPlayer", OfflinePlayer.class, double.class);
            this.formatMethod = economyClass.getMethod("format", double.class);
            this.economy = registration.getProvider();
            return true;
        } catch (ReflectiveOperationException | RuntimeException | LinkageError exception) {
            logFailure("setup", exception);
            // Resets handles assigned before the lookup that failed.
            clearProvider();
            return false;
        }
    }

    public synchronized boolean isAvailable() {
        return ensureProvider();
    }

    public synchronized double balance(OfflinePlayer player) {
        if (!ensureProvider()) {
            return 0.0D;
        }
        Object result = invoke("getBalance", balanceMethod, player);
        // A null from a failed call and a non-numeric result both read as 0.0, which looks the
        // same as an empty balance.
        return result instanceof Number number ? number.doubleValue() : 0.0D;
    }

    public synchronized boolean has(OfflinePlayer player, double amount) {
        if (!ensureProvider()) {
            return false;
        }
        return Boolean.TRUE.equals(invoke("has", hasMethod, player, amount));
    }

    public synchronized boolean withdraw(OfflinePlayer player, double amount) {
        if (!ensureProvider()) {
            return false;
        }
        // The raw response is judged by calling its transactionSuccess method; a null response
        // from a failed call gives false.
        return transactionSuccess(invoke("withdrawPlayer", withdrawMethod, player, amount));
    }

    public synchronized boolean deposit(OfflinePlayer player, double amount) {
        if (!ensureProvider()) {
            return false;
        }
        return transactionSuccess(invoke("depositPlayer", depositMethod, player, amount));
    }

    public synchronized String format(double amount) {
        if (!ensureProvider()) {
            return NumberFormatters.money(amount);
        }
        try {
            // Unlike invoke, a failure here keeps the provider cached and only logs once, at fine
            // level.
            Object result = formatMethod.invoke(economy, amount);
            return result instanceof String text ? text : NumberFormatters.money(amount);
        } catch (ReflectiveOperationException | RuntimeException | LinkageError exception) {
            logFormatFallback(exception);
            return NumberFormatters.money(amount);
        }
    }

    public synchronized String formatCompact(double amount) {
        // The provider's text supplies the currency symbols and words; only its numeric run is
        // swapped for the compact number.
        String providerFormat = format(amount);
        String compact = NumberFormatters.compact(Math.abs(amount));
        // A minus sign is added only when the provider's text has none; if it has one, it sits
        // before the first digit and survives in the copied prefix.
        if (amount < 0.0D && providerFormat.indexOf('-') < 0) {
            compact = "-" + compact;
        }

        int firstDigit = -1;
        for (int index = 0; index < providerFormat.length(); index++) {
            if (Character.isDigit(providerFormat.charAt(index))) {
                firstDigit = index;
                break;
            }
        }
        // Provider text without digits has no numeric run to replace, so the compact number is
        // returned alone.
        if (firstDigit < 0) {
            return compact;
        }

        // Scans the numeric run: digits, commas, periods, apostrophes, and a space or no-break
        // space only when a digit follows. For "$1,234,567.00" firstDigit is 1 and end is 13; for
        // "1 234 coins" the space before 'c' stops the scan at end 5.
        int end = firstDigit;
        while (end < providerFormat.length()) {
            char character = providerFormat.charAt(end);
            if (character == ' ' || character == '\u00A0') {
                if (end + 1 < providerFormat.length() && Character.isDigit(providerFormat.charAt(end + 1))) {
                    end++;
                    continue;
                }
                break;
            }
            if (Character.isDigit(character) || character == ',' || character == '.' || character == '\'') {
                end++;
                continue;
            }
            break;
        }

        // Also swallows any suffix the provider added right after the number, e.g. "5.2k Gold" has
        // end 3 and suffixEnd 4, giving compact + " Gold".
        int suffixEnd = trimCompactSuffix(providerFormat, end);
        return providerFormat.substring(0, firstDigit)
            + compact
            + providerFormat.substring(suffixEnd);
    }

    private static int trimCompactSuffix(String formatted, int end) {
        // Lowercasing with Locale.ROOT lets "K" or "QA" match as well.
        String remainder = formatted.substring(end).toLowerCase(Locale.ROOT);
        for (String suffix : COMPACT_SUFFIXES) {
            if (remainder.startsWith(suffix)) {
                return end + suffix.length();
            }
        }
        return end;
    }

    private Object invoke(String action, Method method, Object... arguments) {
        // Returning null tells every caller to use its own failure value.
        if (!ensureProvider() || method == null) {
            return null;
        }
        try {
            return method.invoke(economy, arguments);
        } catch (ReflectiveOperationException | RuntimeException | LinkageError exception) {
            logFailure(action, exception);
            // Clearing the cache forces the next public call through reload, even when the
            // provider method itself threw.
            clearProvider();
            return null;
        }
    }

    private boolean transactionSuccess(Object response) {
        if (response == null) {
            return false;
        }
        try {
            // Resolved on the response's runtime class each time, since no response type was
            // loaded at setup.
            Method successMethod = response.getClass().getMethod("transactionSuccess");
            return Boolean.TRUE.equals(successMethod.invoke(response));
        } catch (ReflectiveOperationException | RuntimeException | LinkageError exception) {
            logFailure("transactionSuccess", exception);
            clearProvider();
            return false;
        }
    }

    private void clearProvider() {
        this.economy = null;
        this.balanceMethod = null;
        this.hasMethod = null;
        this.withdrawMethod = null;
        this.depositMethod = null;
        this.formatMethod = null;
        this.formatFallbackLogged = false;
    }

    private boolean ensureProvider() {
        // && binds tighter than ||, so reload runs only when any cached field is null.
        return economy != null
            && balanceMethod != null
            && hasMethod != null
            && withdrawMethod != null
            && depositMethod != null
            && formatMethod != null
            || reload();
    }

    private void logFailure(String action, Throwable throwable) {
        // Unwraps InvocationTargetException so the log shows the provider's own exception rather
        // than the reflective wrapper.
        Throwable cause = throwable instanceof InvocationTargetException invocation && invocation.getCause() != null
            ? invocation.getCause()
            : throwable;
        String message = cause.getMessage();
        plugin.getLogger().warning(
            "Vault economy "
                + action
                + " failed: "
                + (message == null || message.isBlank() ? cause.getClass().getSimpleName() : message)
        );
    }

    private void logFormatFallback(Throwable throwable) {
        if (formatFallbackLogged) {
            return;
        }
        formatFallbackLogged = true;
        Throwable cause = throwable instanceof InvocationTargetException invocation && invocation.getCause() != null
            ? invocation.getCause()
            : throwable;
        String message = cause.getMessage();
        plugin.getLogger().fine(
            "Vault economy format failed; using numeric fallback: "
                + (message == null || message.isBlank() ? cause.getClass().getSimpleName() : message)
        );
    }
}
