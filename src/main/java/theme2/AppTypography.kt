/*
 * Holds fixed text sizes that Compose text reads as TextUnit values, so each size scales with both
 * screen density and the user's font scale. Many names share one value (body, bodySize and
 * textSize are all 15.sp), so changing one entry leaves the others as they were.
 */
package theme2

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Font sizes of the app's Compose text, in sp. Entries read as calls (x()) return the property of
 * that name.
 */
object AppTypography {
    val T3: TextUnit = 15.sp
    val badgeOverflowSize: TextUnit = 10.sp
    val badgeSize: TextUnit = 11.sp
    /**
     * At density 2.0 and font scale 1.0, 15.sp draws at 30 px; at font scale 1.3 it draws at 39
     * px.
     */
    val body: TextUnit = 15.sp
    val body1: TextUnit = 15.sp
    val bodyFontSize: TextUnit = 15.sp
    val bodyLarge: TextUnit = 18.sp
    val bodyMedium: TextUnit = 15.sp
    val bodySize: TextUnit = 15.sp
    val bodyStyle: TextUnit = 15.sp
    val buttonFontSize: TextUnit = 15.sp
    val caption: TextUnit = 12.sp
    val captionSize: TextUnit = 12.sp
    val dateColor: TextUnit = 13.sp
    val detailSize: TextUnit = 14.sp
    val fontSizeLarge: TextUnit = 18.sp
    val fontSizeMedium: TextUnit = 15.sp
    val fontSizeSmall: TextUnit = 13.sp
    val footnoteSize: TextUnit = 12.sp
    val headerSize: TextUnit = 20.sp
    val headline6: TextUnit = 20.sp
    val headlineSize: TextUnit = 20.sp
    val label: TextUnit = 14.sp
    val large: TextUnit = 18.sp
    val labelFontSize: TextUnit = 14.sp
    val labelSize: TextUnit = 14.sp
    val labelTextSize: TextUnit = 14.sp
    val linkTitle: TextUnit = 17.sp
    val medium: TextUnit = 15.sp
    val monthDay: TextUnit = 20.sp
    val nameColor: TextUnit = 15.sp
    val primaryFontSize: TextUnit = 15.sp
    val secondaryFontSize: TextUnit = 14.sp
    val secondaryTextSize: TextUnit = 14.sp
    val sectionTitle: TextUnit = 17.sp
    val sectionTitleSize: TextUnit = 17.sp
    val sliderNumber: TextUnit = 28.sp
    val subtitle: TextUnit = 17.sp
    val subtitleSize: TextUnit = 17.sp
    val textSize: TextUnit = 15.sp
    val timeLabelSize: TextUnit = 12.sp
    val title: TextUnit = 17.sp
    val titleColor: TextUnit = 17.sp
    val titleFontSize: TextUnit = 17.sp
    val titleSize: TextUnit = 17.sp
    val titleStyle: TextUnit = 17.sp
    val toolbarTitleSize: TextUnit = 17.sp
    val valueFontSize: TextUnit = 15.sp
    val weekDay: TextUnit = 12.sp
    /**
     * Each function compiles to a JVM method such as body(), while the property's getter is
     * getBody(), so the two coexist without a signature clash.
     */
    fun body(): TextUnit = body
    fun bodySize(): TextUnit = bodySize
    fun captionSize(): TextUnit = captionSize
    fun detailSize(): TextUnit = detailSize
    fun footnoteSize(): TextUnit = footnoteSize
    fun headlineSize(): TextUnit = headlineSize
    fun labelFontSize(): TextUnit = labelFontSize
    fun labelSize(): TextUnit = labelSize
    fun subtitleSize(): TextUnit = subtitleSize
    fun textSize(): TextUnit = textSize
    fun titleSize(): TextUnit = titleSize
    fun valueFontSize(): TextUnit = valueFontSize

    /**
     * Small is a nested object, read as AppTypography.Small.fontSize and separate from the sizes
     * above; its 13.sp equals fontSizeSmall.
     */
    object Small {
        val fontSize: TextUnit = 13.sp
    }
}
