/*
 * One reload action. It may throw any checked exception, which the registry turns into a failed
 * result.
 */
package me.norrerio.foOrders.libs.core.reload;

@FunctionalInterface
public interface FoReloadTask {
    void reload() throws Exception;
}
