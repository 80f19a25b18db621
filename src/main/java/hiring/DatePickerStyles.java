package hiring;

/**
 * Styles of the hiring screens, by the names the hiring files read them under.
 */
public final class DatePickerStyles {
    public static final int DatePickerTheme = R.style.BambooDatePickerDialogTheme;

    private DatePickerStyles() {}
}
