package hiring;

/**
 * Dimensions of the hiring screens, by the names the hiring files read them under.
 */
public final class DimenIds {
    public static final int cornerRadius = R.dimen.corner_radius;

    private DimenIds() {}
}
