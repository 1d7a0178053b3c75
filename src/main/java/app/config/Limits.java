/*
 * Holds MAX_LEVEL, the level at or above which LevelMapper.mapLevel returns its lowest percentage,
 * 40.
 */
package app.config;

public class Limits {
    public static final int MAX_LEVEL = 100;
}
