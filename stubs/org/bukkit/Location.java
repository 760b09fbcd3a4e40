// Stand-in for the server API (see README): only the members in use.
package org.bukkit;

public class Location implements Cloneable {
    private final double x, y, z;

    public Location(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }

    @Override
    public Location clone() { return new Location(x, y, z); }
}
