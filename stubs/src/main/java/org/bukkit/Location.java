// Stand-in for the Paper API (not served here): a plain in-memory server for the plug-in and its tests.
package org.bukkit;

public final class Location implements Cloneable {
    private final World world;
    private final double x;
    private final double y;
    private final double z;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    @Override
    public Location clone() {
        return new Location(world, x, y, z);
    }
}
