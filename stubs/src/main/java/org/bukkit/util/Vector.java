// Stand-in for the Paper API's mutable three-component vector.
package org.bukkit.util;

import java.util.Locale;

public final class Vector {
    private double x;
    private double y;
    private double z;

    public Vector() {
        this(0.0D, 0.0D, 0.0D);
    }

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public Vector setY(double y) {
        this.y = y;
        return this;
    }

    public double lengthSquared() {
        return x * x + y * y + z * z;
    }

    public Vector normalize() {
        return multiply(1.0D / Math.sqrt(lengthSquared()));
    }

    public Vector multiply(double factor) {
        x *= factor;
        y *= factor;
        z *= factor;
        return this;
    }

    @Override
    public String toString() {
        // Bukkit joins raw components with commas; this prints three decimals, and adding 0.0
        // turns negative zero into 0.000.
        return String.format(Locale.US, "%.3f %.3f %.3f", x + 0.0D, y + 0.0D, z + 0.0D);
    }
}
