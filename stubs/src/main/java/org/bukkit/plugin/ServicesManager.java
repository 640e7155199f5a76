// Stand-in for the Paper API (not served here): a plain in-memory server for the plug-in and its tests.
package org.bukkit.plugin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ServicesManager {
    private final Map<Class<?>, RegisteredServiceProvider<?>> providers = new ConcurrentHashMap<>();

    public <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority) {
        providers.put(service, new RegisteredServiceProvider<>(service, provider, plugin));
    }

    @SuppressWarnings("unchecked")
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        return (RegisteredServiceProvider<T>) providers.get(service);
    }

    public void unregisterAll(Plugin plugin) {
        providers.values().removeIf(provider -> provider.getPlugin() == plugin);
    }
}
