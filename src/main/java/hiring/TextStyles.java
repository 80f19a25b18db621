package hiring;

/**
 * Styles of the hiring screens, by the names the hiring files read them under.
 */
public final class TextStyles {
    public static final int TextAppearance_ButtonMediumThick = R.style.TextAppearance_ButtonMediumThick;

    private TextStyles() {}
}
