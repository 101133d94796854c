package app.util;

import java.util.Locale;

/**
 * Formats track lengths.
 */
public class DurationFormatter {

    /** Whole seconds as minutes and zero-padded seconds, e.g. 125 gives "2:05". */
    public static String format(long seconds) {
        // Minutes are not capped at 59; for example, 3725 gives "62:05".
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
