// Stand-in for the Paper API (not served here): a plain in-memory server for the plug-in and its tests.
package org.bukkit.plugin;

public final class RegisteredServiceProvider<T> {
    private final Class<T> service;
    private final T provider;
    private final Plugin plugin;

    public RegisteredServiceProvider(Class<T> service, T provider, Plugin plugin) {
        this.service = service;
        this.provider = provider;
        this.plugin = plugin;
    }

    public T getProvider() {
        return provider;
    }

    public Plugin getPlugin() {
        return plugin;
    }
}
