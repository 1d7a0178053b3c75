/*
 * Maps a level to one of three percentages: Limits.MAX_LEVEL or above gives 40, 80 up to that
 * limit gives 50, and below 80 gives 80; for example, 85 gives 50.
 */
package app.config;

public class LevelMapper {
    public static final int PERCENT_80 = 80;
    public static final int PERCENT_50 = 50;
    public static final int PERCENT_40 = 40;

    public static int mapLevel(int level) {
        if (level >= Limits.MAX_LEVEL) {
            return PERCENT_40;
        } else if (level >= 80) {
            return PERCENT_50;
        } else {
            return PERCENT_80;
        }
    }
}
