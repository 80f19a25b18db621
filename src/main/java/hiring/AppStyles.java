package hiring;

/**
 * Styles of the hiring screens, by the names the hiring files read them under.
 */
public final class AppStyles {
    public static final int alertDialogTheme = R.style.BambooAlertDialogTheme;

    private AppStyles() {}
}
