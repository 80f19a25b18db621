package hiring;

/**
 * Styles of the hiring screens, by the names the hiring files read them under.
 */
public final class StyleRes {
    public static final int dialogTheme = R.style.BambooAlertDialogTheme;

    private StyleRes() {}
}
