// Stand-in for TACZ's GunTime: the wall clock in milliseconds.
package com.tacz.guns.util.time;

public class GunTime {
    public static long nowMillis() { return System.currentTimeMillis(); }
}
