package hiring;

/**
 * Integer values of the hiring screens, by the names the hiring files read them under.
 */
public final class IntegerValues {
    public static final int delayDuration = R.integer.delay_duration;

    private IntegerValues() {}
}
