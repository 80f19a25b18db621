/*
 * Holds fixed Dp sizes that Compose modifiers read directly, so each size scales with screen
 * density only: 16.dp is 32 px at density 2.0. Entries sit in a top-level list and in nested
 * objects such as Spacing and Default, which are reached by qualified names like
 * Dimens.Spacing.large. Many names share one value, so each entry must be changed on its own.
 */
package theme2

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Shared spacing, padding, radius and stroke sizes of the app's Compose screens, in dp.
 * The few entries read as calls (x()) return the same value as the property of that name.
 */
object Dimens {
    val ButtonIm: Dp = 8.dp
    /**
     * Without this JVM name, the getter of Small would be getSmall, the same JVM signature as the
     * getter of small below, and the two would clash; Kotlin callers still read Dimens.Small.
     */
    @get:JvmName("getSmallSize")
    val Small: Dp = 8.dp
    val SpacingXs: Dp = 4.dp
    val avatarSpacing: Dp = 8.dp
    val borderWidth: Dp = 1.dp
    val bottomPadding: Dp = 12.dp
    val buttonItemSpacing: Dp = 8.dp
    val buttonVerticalPadding: Dp = 8.dp
    val cardElevation: Dp = 2.dp
    val cardPadding: Dp = 16.dp
    val contentHorizontalPadding: Dp = 16.dp
    val contentPadding: Dp = 16.dp
    val cornerRadius: Dp = 12.dp
    val cornerRadiusLarge: Dp = 24.dp
    val dividerThickness: Dp = 1.dp
    val dividerTopPadding: Dp = 12.dp
    val edgePadding: Dp = 16.dp
    val elevation: Dp = 2.dp
    val extraTiny: Dp = 2.dp
    val gifSpacing: Dp = 8.dp
    val giphyOffset: Dp = 8.dp
    val headerPadding: Dp = 16.dp
    val headerSpacing: Dp = 16.dp
    val headerTopPadding: Dp = 16.dp
    val horizontalPadding: Dp = 16.dp
    val horizontalSpacing: Dp = 16.dp
    val iconCornerRadius: Dp = 8.dp
    val iconHorizontalPadding: Dp = 16.dp
    val iconPadding: Dp = 8.dp
    val iconSpacing: Dp = 8.dp
    val imageCorner: Dp = 8.dp
    val indent: Dp = 16.dp
    val innerPadding: Dp = 12.dp
    val itemSpacing: Dp = 8.dp
    val itemVerticalPadding: Dp = 8.dp
    val labelSpacing: Dp = 4.dp
    val large: Dp = 24.dp
    val lineHeight: Dp = 8.dp
    val lineScale: Dp = 1.dp
    val lineSpacing: Dp = 8.dp
    val listDividerThickness: Dp = 1.dp
    val listPadding: Dp = 8.dp
    val listVerticalPadding: Dp = 8.dp
    val loadingEndPadding: Dp = 12.dp
    val loadingIndicatorPadding: Dp = 12.dp
    val medium: Dp = 16.dp
    val mediumSpacing: Dp = 16.dp
    val navigationContentInset: Dp = 16.dp
    val normalBorderWidth: Dp = 1.dp
    val padding: Dp = 12.dp
    val paddingHorizontal: Dp = 16.dp
    val paddingLarge: Dp = 24.dp
    val paddingMedium: Dp = 16.dp
    val paddingSmall: Dp = 8.dp
    val paddingVertical: Dp = 8.dp
    val paddingXLarge: Dp = 32.dp
    val paddingXSmall: Dp = 4.dp
    val pickerItemPadding: Dp = 12.dp
    val progressBarHeight: Dp = 4.dp
    val progressBarPaddingTop: Dp = 12.dp
    val radius: Dp = 12.dp
    val regular: Dp = 8.dp
    val rowPadding: Dp = 12.dp
    val rowSpacing: Dp = 8.dp
    val screenPadding: Dp = 16.dp
    val sectionDividerThickness: Dp = 1.dp
    val sectionPadding: Dp = 24.dp
    val sectionSpacing: Dp = 24.dp
    val selectorCornerRadius: Dp = 8.dp
    val sidePadding: Dp = 16.dp
    /**
     * This holds the same 8.dp as Small above, but the two are separate properties that differ
     * only by case.
     */
    val small: Dp = 8.dp
    val smallPadding: Dp = 8.dp
    val smallSpacing: Dp = 8.dp
    val space: Dp = 8.dp
    val spaceNarrow: Dp = 8.dp
    val spaceStandard: Dp = 8.dp
    val spaceWide: Dp = 24.dp
    val spacer: Dp = 8.dp
    val spacing: Dp = 8.dp
    val spacing250: Dp = 20.dp
    val spacing8: Dp = 8.dp
    val spacingExtraLarge: Dp = 32.dp
    val spacingLarge: Dp = 24.dp
    val spacingMedium: Dp = 16.dp
    val spacingSmall: Dp = 8.dp
    val spacingXLarge: Dp = 32.dp
    val spacingXSmall: Dp = 4.dp
    val tabBarTopPadding: Dp = 12.dp
    val textFieldCornerRadius: Dp = 8.dp
    val topPadding: Dp = 12.dp
    val trackHeight: Dp = 4.dp
    val verticalPadding: Dp = 8.dp
    val verticalSpacing: Dp = 8.dp
    /**
     * These functions compile to JVM methods such as contentPadding(), which differ from getters
     * such as getContentPadding(), so each function can share its property's name; each returns
     * the property unchanged.
     */
    fun contentPadding(): Dp = contentPadding
    fun cornerRadius(): Dp = cornerRadius
    fun dividerThickness(): Dp = dividerThickness
    fun extraTiny(): Dp = extraTiny
    fun headerSpacing(): Dp = headerSpacing
    fun horizontalPadding(): Dp = horizontalPadding
    fun iconPadding(): Dp = iconPadding
    fun iconSpacing(): Dp = iconSpacing
    fun itemSpacing(): Dp = itemSpacing
    fun loadingIndicatorPadding(): Dp = loadingIndicatorPadding
    fun medium(): Dp = medium
    fun navigationContentInset(): Dp = navigationContentInset
    fun normalBorderWidth(): Dp = normalBorderWidth
    fun pickerItemPadding(): Dp = pickerItemPadding
    fun regular(): Dp = regular
    fun screenPadding(): Dp = screenPadding
    fun sectionPadding(): Dp = sectionPadding
    fun sidePadding(): Dp = sidePadding
    fun small(): Dp = small
    fun spacer(): Dp = spacer
    fun spacing(): Dp = spacing
    fun topPadding(): Dp = topPadding
    fun trackHeight(): Dp = trackHeight
    fun verticalSpacing(): Dp = verticalSpacing

    object Badge {
        val startPadding: Dp = 12.dp
    }

    /**
     * Default and Defaults are two separate objects. Default repeats top-level names with equal
     * values (horizontalPadding is 16.dp in both), yet each copy is its own property.
     */
    object Default {
        val horizontalPadding: Dp = 16.dp
        val itemSpacing: Dp = 8.dp
        val topPadding: Dp = 12.dp
        val verticalPadding: Dp = 8.dp
    }

    /**
     * Defaults.labelPadding() returns the 4.dp property of the same name and follows the same JVM
     * naming as the top-level functions.
     */
    object Defaults {
        val labelPadding: Dp = 4.dp
        fun labelPadding(): Dp = labelPadding
    }

    /**
     * Padding.standard and Padding.vertical both hold 8.dp; vertical() returns the latter.
     */
    object Padding {
        val standard: Dp = 8.dp
        val vertical: Dp = 8.dp
        fun vertical(): Dp = vertical
    }

    /**
     * Rows.bottomPadding is 12.dp, like the top-level bottomPadding, but the two are separate
     * properties.
     */
    object Rows {
        val bottomPadding: Dp = 12.dp
    }

    object Screen {
        val bottomSpacing: Dp = 8.dp
    }

    /**
     * Inside Dimens, the name Spacing resolves to this nested object rather than to the top-level
     * theme2.Spacing, which holds only footerHorizontal. Code outside Dimens must write
     * Dimens.Spacing to reach these values.
     */
    object Spacing {
        val buttonVerticalPadding: Dp = 8.dp
        val chartPadding: Dp = 12.dp
        val dimension: Dp = 8.dp
        val dividerPadding: Dp = 12.dp
        val dividerStart: Dp = 8.dp
        val fieldVerticalPadding: Dp = 8.dp
        val headerBottomPadding: Dp = 16.dp
        val headerTopPadding: Dp = 16.dp
        val horizontalGap: Dp = 16.dp
        val iconGap: Dp = 8.dp
        val iconPadding: Dp = 8.dp
        val itemGap: Dp = 8.dp
        val itemPadding: Dp = 12.dp
        val large: Dp = 24.dp
        val leftContentEnd: Dp = 16.dp
        val listHeaderPadding: Dp = 16.dp
        val listSpacing: Dp = 8.dp
        val medium: Dp = 16.dp
        val padding: Dp = 12.dp
        val regular: Dp = 8.dp
        val sectionGap: Dp = 24.dp
        val sizeMedium: Dp = 16.dp
        val sizeSmall: Dp = 8.dp
        val small: Dp = 8.dp
        /**
         * spacingL, spacingM, spacingS and spacingXL all hold 8.dp, so switching among them by
         * suffix changes no spacing.
         */
        val spacingL: Dp = 8.dp
        val spacingM: Dp = 8.dp
        val spacingS: Dp = 8.dp
        val spacingXL: Dp = 8.dp
        val spacingXXS: Dp = 2.dp
        val textGap: Dp = 8.dp
        val textPadding: Dp = 12.dp
        val titleBottomPadding: Dp = 12.dp
        val xSmall: Dp = 4.dp
        /**
         * Like the top-level functions, these return the properties of the same name:
         * iconPadding() gives 8.dp, itemGap() gives 8.dp and sectionGap() gives 24.dp.
         */
        fun iconPadding(): Dp = iconPadding
        fun itemGap(): Dp = itemGap
        fun sectionGap(): Dp = sectionGap
    }
}
