package hiring;

/**
 * Dimensions of the hiring screens, by the names the hiring files read them under.
 */
public final class DimensionIds {
    public static final int newLabelHeight = R.dimen.new_label_height;

    private DimensionIds() {}
}
