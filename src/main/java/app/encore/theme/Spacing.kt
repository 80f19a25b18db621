/*
 * Holds a ten-step Dp scale and maps many component role names onto those steps through getters
 * that store nothing, so changing one step moves every role that reads it. Equality, hashing and
 * toString all use only the ten steps. Because the roles are derived, two instances with equal
 * steps also give equal roles. @Immutable tells Compose that an instance does not change after it
 * is built.
 */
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
    // Role names components read; each is one step of the scale above.
    val extraSmall: Dp get() = xxs
    /**
     * Several roles share one step, so they cannot be set apart: for example extraSmall, xSmall,
     * compactGap and pillVertical all return xxs.
     */
    val xSmall: Dp get() = xxs
    val small: Dp get() = xs
    val smallGap: Dp get() = xs
    val compactGap: Dp get() = xxs
    val iconGap: Dp get() = xs
    val iconTextGap: Dp get() = xs
    val drillDownGap: Dp get() = xs
    val inline: Dp get() = xs
    val itemGap: Dp get() = xs
    val rowGap: Dp get() = xs
    val innerItems: Dp get() = xs
    val verticalGap: Dp get() = xs
    val pillVertical: Dp get() = xxs
    val pillHorizontal: Dp get() = xs
    /**
     * medium, standard, default and screenEdge all resolve to m, while mediumGap reads s, one step
     * smaller.
     */
    val medium: Dp get() = m
    val standard: Dp get() = m
    val default: Dp get() = m
    val screenEdge: Dp get() = m
    val mediumGap: Dp get() = s
    val cellPadding: Dp get() = m
    val horizontal: Dp get() = m
    val horizontalPadding: Dp get() = m
    val rowPadding: Dp get() = m
    val iconSpacing: Dp get() = xs
    val vertical: Dp get() = s
    val verticalPadding: Dp get() = s
    val item: Dp get() = s
    val screenPadding: Dp get() = m
    val actionPadding: Dp get() = s
    val barPadding: Dp get() = s
    val cardSpacing: Dp get() = m
    /**
     * large and iconSize both read xl; extraLarge and xLarge both read xxl.
     */
    val large: Dp get() = xl
    val section: Dp get() = xl
    val extraLarge: Dp get() = xxl
    val xLarge: Dp get() = xxl
    val iconTile: Dp get() = xxxl
    val iconSize: Dp get() = xl
    val mediumIcon: Dp get() = l
    val tabHeight: Dp get() = xxxl
    val gap: Dp get() = xxs
    /**
     * lineGap is the only role that reads xxxs.
     */
    val lineGap: Dp get() = xxxs
    val inset: Dp get() = xs
    // Read by the file screens (files).
    val sheetBottom: Dp get() = l
    /**
     * contentPadding reads m, while titleBottomPadding and itemSpacing read xs.
     */
    val contentPadding: Dp get() = m
    val titleBottomPadding: Dp get() = xs
    val itemSpacing: Dp get() = xs
    // Read by the community post tile (feed).
    val summaryBottom: Dp get() = xs
    /**
     * statsGap reads s, while summaryBottom reads xs and statContentGap reads xxs.
     */
    val statsGap: Dp get() = s
    val statContentGap: Dp get() = xxs

    /**
     * Only the ten constructor steps are compared, since every role getter is computed from them.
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
     * Folds the same ten steps as equals, in constructor order, with multiplier 31, so equal
     * instances hash alike.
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

    /**
     * The printed label is EncoreSpacing, and role getters are not printed.
     */
    override fun toString(): String {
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
