package app.encore.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp

/**
 * Encore spacing scale.
 */
@Immutable
class Spacing(
    public val none: Dp,
    public val xxxs: Dp,
    public val xxs: Dp,
    public val xs: Dp,
    public val s: Dp,
    public val m: Dp,
    public val l: Dp,
    public val xl: Dp,
    public val xxl: Dp,
    public val xxxl: Dp,
) {
    /**
     * Compares all ten Dp fields by value, so two separately built scales are equal. When adding a
     * field, update equals, hashCode and toString together.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Spacing) return false
        return none == other.none &&
                xxxs == other.xxxs &&
                xxs == other.xxs &&
                xs == other.xs &&
                s == other.s &&
                m == other.m &&
                l == other.l &&
                xl == other.xl &&
                xxl == other.xxl &&
                xxxl == other.xxxl
    }

    /**
     * Folds the fields with multiplier 31 in declaration order, so scales that are equal hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = none.hashCode()
        result = 31 * result + xxxs.hashCode()
        result = 31 * result + xxs.hashCode()
        result = 31 * result + xs.hashCode()
        result = 31 * result + s.hashCode()
        result = 31 * result + m.hashCode()
        result = 31 * result + l.hashCode()
        result = 31 * result + xl.hashCode()
        result = 31 * result + xxl.hashCode()
        result = 31 * result + xxxl.hashCode()
        return result
    }

    override fun toString(): String {
        // Prints as EncoreSpacing, not Spacing.
        return "EncoreSpacing(" +
                "none=$none, " +
                "xxxs=$xxxs, " +
                "xxs=$xxs, " +
                "xs=$xs, " +
                "s=$s, " +
                "m=$m, " +
                "l=$l, " +
                "xl=$xl, " +
                "xxl=$xxl, " +
                "xxxl=$xxxl)"
    }
}
