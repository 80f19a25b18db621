package hiring;

/**
 * Timings of the hiring screens' bottom sheets, by the names the hiring files read them under.
 */
public final class CalendarUtils {
    public static final int bottomSheetDelay = R.integer.delay_duration;

    private CalendarUtils() {}
}
