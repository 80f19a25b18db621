/*
 * Lists icon edge lengths as Int dp and derives from each a frame edge, the padding between icon
 * and frame, a tile corner radius and an outer size. CUSTOM carries size 0 and every method
 * short-circuits for it: frame 0, padding 8 dp, outer size 0 and radius xSmall.
 */
package app.encore.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

enum class IconSize(val size: Int) {
    TEENY_10(10),
    TINY_12(12),
    SMALL_16(16),
    MEDIUM_20(20),
    LARGE_24(24),
    BIG_30(30),
    GRAND_32(32),
    JUMBO_36(36),
    GREAT_40(40),
    MAJOR_48(48),
    HUGE_60(60),
    GIANT_72(72),
    MASSIVE_90(90),
    COLOSSAL_120(120),
    ENORMOUS_128(128),
    TITANIC_170(170),
    CUSTOM(0);

    // With fixScale the frame is always twice the icon size
    private fun frameSize(fixScale: Boolean): Int {
        if(this == CUSTOM) return 0

        // Frame edges for the case without fixScale. They grow faster than the icon at small
        // sizes, e.g. SMALL_16 sits in 40, and BIG_30 and GRAND_32 share 64.
        val frameEdge = when (this) {
            TEENY_10 -> 28
            TINY_12 -> 32
            SMALL_16 -> 40
            MEDIUM_20 -> 44
            LARGE_24 -> 56
            BIG_30 -> 64
            GRAND_32 -> 64
            JUMBO_36 -> 80
            GREAT_40 -> 88
            MAJOR_48 -> 104
            HUGE_60 -> 128
            GIANT_72 -> 152
            MASSIVE_90 -> 188
            COLOSSAL_120 -> 240
            ENORMOUS_128 -> 256
            TITANIC_170 -> 340
            CUSTOM -> this.size * 2
        }

        // Example: LARGE_24 gives 56, or 48 with fixScale.
        return if(fixScale) size * 2 else frameEdge
    }

    /**
     * Reads the theme's radii, so it works only under EncoreTheme. The radius steps up with the
     * icon, from xSmall at 24 and below to xxLarge at 170.
     */
    val tileCornerRadius: Dp @Composable get() = when (this) {
        ENORMOUS_128, COLOSSAL_120 -> EncoreTheme.borderRadius.xLarge
        MASSIVE_90 -> EncoreTheme.borderRadius.xLarge
        TITANIC_170 -> EncoreTheme.borderRadius.xxLarge
        GIANT_72 -> EncoreTheme.borderRadius.large
        HUGE_60 -> EncoreTheme.borderRadius.large
        MAJOR_48 -> EncoreTheme.borderRadius.medium
        GREAT_40 -> EncoreTheme.borderRadius.small
        JUMBO_36 -> EncoreTheme.borderRadius.small
        GRAND_32 -> EncoreTheme.borderRadius.small
        BIG_30 -> EncoreTheme.borderRadius.small
        LARGE_24 -> EncoreTheme.borderRadius.xSmall
        MEDIUM_20 -> EncoreTheme.borderRadius.xSmall
        SMALL_16 -> EncoreTheme.borderRadius.xSmall
        TINY_12 -> EncoreTheme.borderRadius.xSmall
        TEENY_10 -> EncoreTheme.borderRadius.xSmall

        CUSTOM -> EncoreTheme.borderRadius.xSmall
    }

    /**
     * Adds spacing on both sides and truncates toward zero: MEDIUM_20 with 2.6f gives 20 + 5 = 25.
     */
    internal fun outerSizeFor(spacing: Float): Int {
        if (this == CUSTOM) return 0
        return this.size + (spacing * 2).toInt()
    }

    /**
     * Padding is half of frame minus icon. SMALL_16 gives (40 − 16) / 2 = 12 dp, or 8 dp with
     * fixScale, which always yields half the icon size. Every listed difference is even, so the
     * Int division drops nothing.
     */
    internal fun paddingFor(fixScale: Boolean): Dp {
        if (this == CUSTOM) return 8.dp
        return ((frameSize(fixScale) - this.size) / 2).dp
    }
}
