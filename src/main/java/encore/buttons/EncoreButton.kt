/*
 * Renders a themed Material 3 button whose colors, border, padding, shadow and height are worked
 * out in stages before it is drawn. EncoreButton starts from theme defaults, then lets the style
 * override them, then the size, then at most one state branch (disabled, loading, active, alt
 * icon, in that priority), so each later stage wins over earlier ones. The height comes from
 * calculateButtonHeight, using the chosen text style's line height or a 24dp icon plus the
 * vertical padding. The button body is either a spinner from LoadingContent or a row from Content
 * that holds the icon, the leading content, the text and the link icon.
 */
package encore.buttons

import androidx.compose.ui.text.TextStyle
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.Alignment
import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.Density
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.graphics.Color
import encore.components.images.EncoreIcon
import encore.icons.IconIds
import j5.dropShadow
import app.encore.theme.defaultBorderRadius
import app.encore.theme.defaultColors
import app.encore.theme.defaultFontSize
import app.encore.theme.EncoreTheme
import app.encore.theme.IconSize
import app.encore.theme.spacingProvider
import app.encore.theme.companyColorMedium
import app.encore.theme.companyColorStrong

/**
 * An iconId of -1 means no icon. Disabled and loading both make the Material button disabled, but
 * the colors computed here are still what is shown.
 */
@Composable
fun EncoreButton(
    style: ButtonStyle,
    size: ButtonSize,
    modifier: Modifier = Modifier,
    color: Color? = null,
    defaultColor: Color? = null,
    textColor: Color? = null,
    text: String? = null,
    @DrawableRes iconId: Int = -1,
    isIconColorApplied: Boolean = true,
    isLoading: Boolean = false,
    isDisabled: Boolean = false,
    isActive: Boolean = false,
    isAltIcon: Boolean = false, // use the alternate link icon and highlight colors
    showAsLink: Boolean = false, // show a link icon after the text
    showShadow: Boolean = true,
    wrapContentWidth: Boolean = false,
    leadingContent: @Composable () -> Unit = {},
    interactionSource: MutableInteractionSource? = null,
    onClick: () -> Unit
) {
    val type = style
    val fullSpacing = spacingProvider.current
    val borderRadius = defaultBorderRadius.current
    val colors = defaultColors.current
    val fontSize = defaultFontSize.current

    // Resolution order is the explicit color, then defaultColor, then the company medium color.
    // Primary uses the result as its background, and TextStandalone uses it as its text color.
    var mutableColor = color ?: defaultColor ?: companyColorMedium()
    var mutableTextColor =  textColor ?: colors.text.inverse
    // With no textColor given, the border falls back to the company medium color. Secondary and
    // Default replace it in the style stage.
    var borderColor = textColor ?: companyColorMedium()
    var bgColor = mutableColor
    // Primary and Floating start with no border, and every other style starts with 1dp until a
    // later stage sets it to zero.
    var borderWidth: androidx.compose.ui.unit.Dp =
        if (type == ButtonStyle.Primary || type == ButtonStyle.Floating) 0.dp else 1.dp
    var fontScale = fontSize.medium
    var radius = borderRadius.full
    var contentPadding = PaddingValues(horizontal = fullSpacing.m, vertical = fullSpacing.s)
    // Keyed on showShadow, type and isDisabled, so the state is rebuilt from showShadow whenever
    // any of these change, before the branches below turn it off.
    var mutableShowShadow = remember(showShadow, type, isDisabled) { mutableStateOf(showShadow) }
    // Icon-only means an icon with null text. Only the XSmall padding reads it.
    val isIconOnly = iconId != -1 && text == null

    // STYLE PROPERTIES
    when (type) {
        ButtonStyle.Primary -> {
            mutableTextColor = colors.text.inverse
            bgColor = mutableColor
        }

        ButtonStyle.Secondary -> {
            // Secondary swaps roles: the textColor argument becomes the background, while color
            // drives the text and the border.
            mutableColor = textColor ?: colors.border.subtle
            mutableTextColor = color ?: companyColorStrong()
            borderColor = color ?: companyColorStrong()
            bgColor = mutableColor
        }

        ButtonStyle.Default -> {
            mutableColor = textColor ?: colors.border.neutral
            mutableTextColor = colors.text.standard
            borderColor = colors.border.standard
            bgColor = mutableColor
        }
        ButtonStyle.Floating -> {
            mutableColor = colors.border.neutral
            mutableTextColor = colors.text.standard
            mutableShowShadow.value = false
            bgColor = mutableColor
        }
        // TextStandalone draws as plain colored text on a neutral background, with no border and
        // no shadow.
        ButtonStyle.TextStandalone -> {
            bgColor = colors.border.neutral
            mutableTextColor = mutableColor
            borderWidth = 0.dp
            mutableShowShadow.value = false
        }
    }

    // SIZE PROPERTIES
    when (size) {
        ButtonSize.Large -> {
            fontScale = fontSize.large
            // TextStandalone gets vertical padding only, so its text lines up with the surrounding
            // content horizontally.
            contentPadding = if (type == ButtonStyle.TextStandalone) {
                PaddingValues(vertical = fullSpacing.m)
            } else {
                PaddingValues(horizontal = fullSpacing.xl, vertical = fullSpacing.s)
            }
        }

        ButtonSize.Medium -> {
            fontScale = fontSize.small
            contentPadding = if (type == ButtonStyle.TextStandalone) {
                PaddingValues(vertical = fullSpacing.s)
            } else {
                PaddingValues(horizontal = fullSpacing.l, vertical = fullSpacing.s)
            }
        }

        ButtonSize.Small -> {
            fontScale = fontSize.teenie
            contentPadding = if (type == ButtonStyle.TextStandalone) {
                PaddingValues(horizontal = 0.dp, vertical = fullSpacing.xs)
            } else {
                PaddingValues(horizontal = fullSpacing.s, vertical = fullSpacing.xs)
            }
        }
        // XSmall keeps the medium font and the initial m/s padding, and tightens the padding to xs
        // on all sides only for icon-only buttons.
        ButtonSize.XSmall -> {
            if (isIconOnly) {
                contentPadding = PaddingValues(horizontal = fullSpacing.xs, vertical = fullSpacing.xs)
            }
        }
    }

    // STATE PROPERTIES
    if (isDisabled == true) {
        if (type != ButtonStyle.Floating && type != ButtonStyle.TextStandalone) {
            bgColor = colors.surface.disabled
            borderColor = colors.border.disabled
        }
        mutableTextColor = colors.text.disabled
        borderWidth = 0.dp
        mutableShowShadow.value = false
    } else if (isLoading == true) {
        mutableTextColor = colors.text.disabled
        bgColor = colors.surface.disabled
    } else if (isActive == true) {
        when (type) {
            ButtonStyle.Primary -> {
                bgColor = colors.surface.active
                mutableTextColor = colors.text.inverse
            }
            ButtonStyle.Floating -> {
                mutableTextColor = colors.text.active
            }
            else -> {
                mutableTextColor = colors.text.active
                borderColor = colors.border.active
            }
        }
    } else if (isAltIcon == true) {
        when (type) {
            ButtonStyle.Primary -> {
                bgColor = companyColorStrong()
            }
            ButtonStyle.Secondary -> {
                // A 10% alpha tint of the strong color is used as the background, with the text
                // kept strong so it stays readable.
                bgColor = companyColorStrong().copy(alpha = 0.1f)
                mutableTextColor = color ?: companyColorStrong()
            }
            ButtonStyle.Default -> {
                borderColor = companyColorStrong()
            }
            else -> {
            }
        }
    }

    // A zero width yields a null border, so Button draws no stroke at all.
    val borderStroke = if (borderWidth > 0.dp) {
        BorderStroke(width = borderWidth, color = borderColor)
    } else {
        null
    }

    // MODIFIER
    val baseModifier = if (wrapContentWidth == true) modifier else modifier.fillMaxWidth()

    // For example, a 20.sp line height at font scale 1.5 becomes 30dp, and with 8dp top and bottom
    // padding the height is 46dp.
    val height = calculateButtonHeight(text, fontScale, iconId, contentPadding, LocalDensity.current)
    val shape = RoundedCornerShape(radius)

    // Apply shadow only if enabled
    val enabledShadowModifier = if (mutableShowShadow.value) {
        Modifier.dropShadow(
            shape = shape,
            color = EncoreTheme.colors.surface.shadow,
            shadowTheme = EncoreTheme.shadow.standard
        )
    } else {
        Modifier
    }

    // The computed height is fixed before the shadow is applied, and heightIn afterwards only
    // guarantees at least 1dp.
    val finalModifier = baseModifier
        .height(height)
        .then(enabledShadowModifier)
        .heightIn(min = 1.dp)

    val enabled = isDisabled != true && isLoading != true

    // The disabled colors equal the enabled ones, so the disabled and loading colors chosen above
    // are shown instead of Material's defaults.
    val buttonColors = ButtonDefaults.buttonColors(
        containerColor = bgColor,
        contentColor = mutableTextColor,
        disabledContainerColor = bgColor,
        disabledContentColor = mutableTextColor,
    )

    Button(
        onClick = { onClick() },
        modifier = finalModifier,
        enabled = enabled,
        shape = shape,
        colors = buttonColors,
        border = borderStroke,
        contentPadding = contentPadding,
        interactionSource = interactionSource,
        content = {
            if (isLoading == true) {
                // mutableTextColor is the disabled text color here, because the loading branch set
                // it.
                LoadingContent(textColor = mutableTextColor)
            } else {
                Content(
                    iconId = iconId,
                    isIconColorApplied = isIconColorApplied,
                    text = text,
                    fontSize = fontScale.fontSize,
                    fontWeight = FontWeight.SemiBold, 
                    textColor = mutableTextColor,
                    showAsLink = showAsLink,
                    isAltIcon = isAltIcon,
                    leadingContent = leadingContent
                )
            }
        })
}

@Composable
private fun LoadingContent(textColor: Color) {
    // The spinner has a fixed 24dp size, the same as the icon-only height basis.
    CircularProgressIndicator(
        modifier = Modifier.size(24.dp),
        color = textColor,
        strokeWidth = 2.dp
    )
}

@Composable
private fun Content(
    @DrawableRes iconId: Int = -1,
    isIconColorApplied: Boolean,
    text: String? = null,
    fontSize: TextUnit,
    fontWeight: FontWeight?,
    textColor: Color,
    showAsLink: Boolean = false,
    isAltIcon: Boolean = false,
    leadingContent: @Composable () -> Unit
) {
    // Children appear in a fixed order (icon, leading content, text, link icon), separated by xs
    // spacing and centered vertically.
    Row(
        horizontalArrangement = Arrangement.spacedBy(spacingProvider.current.xs),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Tint the icon with the text color only when isIconColorApplied is set
        if(iconId != -1) {
            // Passing Color.Unspecified leaves the drawable's own colors untouched.
            EncoreIcon(
                iconRes = iconId,
                contentDescription = null,
                color = if (isIconColorApplied == true) textColor else Color.Unspecified
            )
        }
        leadingContent()

        // When text is null, no Text is emitted. The ellipsis only matters when the width
        // constrains the row.
        text?.let {
            Text(
                text = it,
                color = textColor,
                fontSize = fontSize,
                fontWeight = fontWeight,
                overflow = TextOverflow.Ellipsis,
            )
        }

        if (showAsLink) {
            // isAltIcon picks the alternate link drawable, and the same flag drives the alt-icon
            // colors in EncoreButton.
            val linkIcon = if (isAltIcon) IconIds.linkAlt else IconIds.link

            EncoreIcon(
                iconRes = linkIcon,
                contentDescription = null,
                color = textColor
            )
        }
    }
}

/**
 * Picks a height from what the button shows: text uses the line height of the chosen style, an
 * icon uses 24dp, and each case adds the vertical padding.
 */
private fun calculateButtonHeight(
    text: String?,
    fontSize: TextStyle,
    @DrawableRes iconResource: Int,
    contentPadding: PaddingValues,
    density: Density
): androidx.compose.ui.unit.Dp {
    val topSpacing = contentPadding.calculateTopPadding()
    val bottomSpacing = contentPadding.calculateBottomPadding()
    val combinedPadding = topSpacing + bottomSpacing

    // With neither text nor an icon, the height is the padding alone but never less than 24dp. For
    // example, 4dp + 4dp gives 24dp.
    return when {
        text != null -> {
            // A line height in sp is converted with the density, so the font scale counts.
            val lineHeight = fontSize.lineHeight
            // Sp line heights are converted through the density, so they follow the user's font
            // scale. Any other unit has its raw value used as dp.
            val lineHeightDp = if (lineHeight.type == TextUnitType.Sp) with(density) { lineHeight.toDp() } else lineHeight.value.dp
            lineHeightDp + combinedPadding
        }
        // This applies to icon-only buttons. For example, 24dp plus 4dp top and 4dp bottom padding
        // gives 32dp.
        iconResource != -1 -> IconSize.LARGE_24.size.dp + combinedPadding
        else -> combinedPadding.coerceAtLeast(24.dp)
    }
}
