/*
 * Describes the middle section of a row as a sealed set of configurations and turns each one into
 * UI along one of two paths. The two view-backed variants are built by createView into a
 * StandardStackedTextView, while the Compose variants are drawn by CreateComposeView as a centred
 * column of ellipsized Text lines or, for CustomMiddleCompose, the caller's own composable. The
 * two methods split the variants between them with no overlap: createView yields null for every
 * Compose variant and CreateComposeView yields null for the view-backed ones. Unset text colours
 * fall back to LocalColors and unset line limits to Int.MAX_VALUE.
 */
package ui.row

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.material3.Text
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.Alignment
import android.content.Context
import android.view.View
import androidx.annotation.ColorRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrero.bamboodata.ColorIds
import com.syrero.bamboodata.sharedUI.views.StandardStackedTextView
import androidx.compose.ui.graphics.Color
import theme2.AppTypography
import theme2.Dimens
import theme2.LocalColors

/**
 * createView overrides RightRenderer's method, while CreateComposeView is declared here and is not
 * an override, so Compose callers must invoke it themselves.
 */
sealed class MiddleConfig : RightRenderer {
    /**
     * Holds CharSequence rather than String so styled text can reach the view; createView hands
     * the whole object to bindDualText.
     */
    data class Standard(
        val primary: CharSequence,
        val secondary: CharSequence?,
        val tertiary: CharSequence? = null,
        val includeStartMargin: Boolean = true
    ) : MiddleConfig()

    /**
     * Compose counterpart of Standard with plain strings: primaryResId sets the primary line's
     * colour, otherResID sets the colour of the secondary and tertiary lines, and maxLines
     * supplies per-line limits through ActionConfig.
     */
    data class StandardCompose(
        val primary: String,
        val secondary: String? = null,
        val tertiary: String? = null,
        val primaryResId: Int? = null,
        val otherResID: Int? = null,
        val includeStartMargin: Boolean = true,
        val maxLines: ActionConfig? = null
    ) : MiddleConfig()

    /**
     * View-based name and description pair whose tints default to ColorIds values; createView
     * passes the whole object to bindSingleText.
     */
    data class NameAndDescription(
        val name: CharSequence,
        val description: CharSequence?,
        @ColorRes val descriptionTintResId: Int = ColorIds.defaultDescriptionTint,
        val includeStartMargin: Boolean = true,
        @ColorRes val nameTintResId: Int = ColorIds.defaultNameTint
    ) : MiddleConfig()

    /**
     * Compose name and description with no line limit; a null tint falls back to the theme colour
     * and an empty description is dropped rather than drawn as a blank line.
     */
    data class NameAndDescriptionCompose(
        val name: String,
        val description: String? = null,
        val nameTint: Color? = null,
        val descriptionTint: Color? = null
    ) : MiddleConfig()
    /**
     * Same fields as NameAndDescriptionCompose, but rendered top-aligned with each text capped at
     * a single line.
     */
    data class NameAndDescriptionSingleLinesCompose(
        val name: String,
        val description: String? = null,
        val nameTint: Color? = null,
        val descriptionTint: Color? = null
    ) : MiddleConfig()

    /**
     * Like StandardCompose but with AnnotatedString lines and a fourth line, and inlineContentMap
     * is shared by every line, so placeholders in any of them resolve against the same map.
     */
    data class CustomCompose(
        val primary: AnnotatedString,
        val secondary: AnnotatedString? = null,
        val tertiary: AnnotatedString? = null,
        val quaternary: AnnotatedString? = null,
        val inlineContentMap: Map<String, InlineTextContent> = mapOf(),
        val primaryResId: Int? = null,
        val nonPrimaryColor: Color? = null,
        val includeStartMargin: Boolean = true,
        val maxLines: ActionConfig? = null
    ) : MiddleConfig()

    /**
     * CreateComposeView simply invokes content, so the lambda decides the whole layout.
     */
    data class CustomMiddleCompose(
        val content: @Composable () -> Unit,
    ) : MiddleConfig()

    /**
     * Creates a fresh StandardStackedTextView on each call and binds it before returning; every
     * Compose variant falls to else and gets null.
     */
    override fun createView(context: Context): View? {
        return when (this) {
            is Standard -> StandardStackedTextView(context).also { it.bindDualText(this) }
            is NameAndDescription -> StandardStackedTextView(context).also { it.bindSingleText(this) }
            else -> null
        }
    }

    // Returns null for the view-based configs, which have no Compose rendering.
    @Composable
    fun CreateComposeView(modifier: Modifier?): Unit? {
        // Every Compose branch ends in a composable call that returns Unit, so a non-null result
        // means something was emitted.
        return when (this) {
            is StandardCompose -> {
                // When otherResID is set, its Int is passed straight to Color(...); otherwise the
                // theme's primaryTextColor is used for the secondary and tertiary lines.
                val otherTextColor =
                    otherResID?.let { Color(it) } ?: LocalColors.current.primaryTextColor
                // The primary line falls back to secondaryTextColor, the reverse of the other
                // lines' fallback.
                val primaryColor =
                    primaryResId?.let { Color(it) } ?: LocalColors.current.secondaryTextColor
                val maxLinesPrimary = maxLines?.primaryMaxLines() ?: Int.MAX_VALUE
                val maxLinesSecondary = maxLines?.secondaryMaxLines() ?: Int.MAX_VALUE
                val maxLinesTertiary = maxLines?.tertiaryMaxLines() ?: Int.MAX_VALUE
                // This Column is built without the caller's modifier, so only the padding on each
                // Text shapes it.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        modifier = Modifier.padding(horizontal = Dimens.horizontalPadding, vertical = Dimens.verticalPadding),
                        text = primary,
                        fontWeight = FontWeight.SemiBold,
                        color = primaryColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = maxLinesPrimary,
                        fontSize = AppTypography.primaryFontSize
                    )
                    // Optional lines are emitted only when non-null; an empty string still
                    // produces a padded, empty Text here.
                    secondary?.let {
                        Text(
                            modifier = Modifier.padding(horizontal = Dimens.horizontalPadding, vertical = Dimens.verticalPadding),
                            text = it,
                            color = otherTextColor,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = maxLinesSecondary,
                            fontSize = AppTypography.secondaryFontSize
                        )

                    }
                    tertiary?.let {
                        Text(
                            modifier = Modifier.padding(horizontal = Dimens.horizontalPadding, vertical = Dimens.verticalPadding),
                            text = it,
                            color = otherTextColor,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = maxLinesTertiary,
                            fontSize = AppTypography.secondaryFontSize
                        )
                    }
                }
            }
            is NameAndDescriptionCompose -> {
                // The caller's modifier is applied when present; otherwise the bare Modifier
                // companion leaves the column unchanged, and the content is vertically centred.
                Column(
                    modifier = modifier ?: Modifier,
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // No maxLines is set, so the name wraps as far as it needs and Ellipsis
                    // applies only if the layout bounds it.
                    Text(
                        modifier = Modifier.padding(horizontal = Dimens.horizontalPadding, vertical = Dimens.verticalPadding),
                        text = name,
                        fontWeight = FontWeight.SemiBold,
                        overflow = TextOverflow.Ellipsis,
                        color = nameTint ?: LocalColors.current.secondaryTextColor,
                        fontSize = AppTypography.primaryFontSize,
                    )
                    // takeIf also filters out an empty description, so both "" and null leave only
                    // the name line.
                    description?.takeIf { it.isNotEmpty() }?.let {
                        Text(
                            modifier = Modifier.padding(horizontal = Dimens.horizontalPadding, vertical = Dimens.verticalPadding),
                            text = it,
                            overflow = TextOverflow.Ellipsis,
                            color = descriptionTint ?: LocalColors.current.primaryTextColor,
                            fontSize = AppTypography.secondaryFontSize,
                        )
                    }
                }
            }  is NameAndDescriptionSingleLinesCompose -> {
            // Uses Top arrangement instead of Center; apart from that and the one-line caps, it
            // matches the previous branch.
            Column(
                modifier = modifier ?: Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // maxLines = 1 together with Ellipsis truncates a long name to one line that ends
                // in an ellipsis.
                Text(
                    modifier = Modifier.padding(horizontal = Dimens.horizontalPadding, vertical = Dimens.verticalPadding),
                    text = name,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    color = nameTint ?: LocalColors.current.secondaryTextColor,
                    fontSize = AppTypography.primaryFontSize,
                    maxLines = 1
                )
                description?.takeIf { it.isNotEmpty() }?.let {
                    Text(
                        modifier = Modifier.padding(horizontal = Dimens.horizontalPadding, vertical = Dimens.verticalPadding),
                        text = it,
                        overflow = TextOverflow.Ellipsis,
                        color = descriptionTint ?: LocalColors.current.primaryTextColor,
                        fontSize = AppTypography.secondaryFontSize,
                        maxLines = 1
                    )
                }
            }
        }
            is CustomCompose -> {
                // nonPrimaryColor is already a Color, so, unlike otherResID in StandardCompose, no
                // Int conversion is needed for the non-primary lines.
                val otherTextColor = nonPrimaryColor ?: LocalColors.current.primaryTextColor
                val primaryColor =
                    primaryResId?.let { Color(it) } ?: LocalColors.current.secondaryTextColor
                // Uses the same Int.MAX_VALUE fallback as StandardCompose, so a null maxLines
                // leaves every line unlimited.
                val maxLinesPrimary = maxLines?.primaryMaxLines() ?: Int.MAX_VALUE
                val maxLinesSecondary = maxLines?.secondaryMaxLines() ?: Int.MAX_VALUE
                val maxLinesTertiary = maxLines?.tertiaryMaxLines() ?: Int.MAX_VALUE
                val maxLinesQuaternary = maxLines?.tertiaryMaxLines() ?: Int.MAX_VALUE
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // inlineContentMap is passed to every Text; an entry is drawn only where that
                    // line's AnnotatedString carries a matching inline-content annotation.
                    Text(
                        modifier = Modifier.padding(horizontal = Dimens.horizontalPadding, vertical = Dimens.verticalPadding),
                        text = primary,
                        fontWeight = FontWeight.SemiBold,
                        color = primaryColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = maxLinesPrimary,
                        inlineContent = inlineContentMap,
                        fontSize = AppTypography.primaryFontSize
                    )
                    // The non-primary lines set no fontSize, so they take their size from the
                    // ambient text style.
                    secondary?.let {
                        Text(
                            modifier = Modifier.padding(horizontal = Dimens.horizontalPadding, vertical = Dimens.verticalPadding),
                            text = it,
                            color = otherTextColor,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = maxLinesSecondary,
                            inlineContent = inlineContentMap,
                        )

                    }
                    tertiary?.let {
                        Text(
                            modifier = Modifier.padding(horizontal = Dimens.horizontalPadding, vertical = Dimens.verticalPadding),
                            text = it,
                            color = otherTextColor,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = maxLinesTertiary,
                            inlineContent = inlineContentMap,
                        )
                    }
                    // The fourth line appears only when quaternary is non-null, and it uses the
                    // shared non-primary colour.
                    quaternary?.let {
                        Text(
                            modifier = Modifier.padding(horizontal = Dimens.horizontalPadding, vertical = Dimens.verticalPadding),
                            text = it,
                            color = otherTextColor,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = maxLinesQuaternary,
                            inlineContent = inlineContentMap,
                        )
                    }
                }
            }
            is CustomMiddleCompose -> {
                // The lambda runs directly in this composition, and the modifier argument is not
                // applied to it.
                content()
            }
            else -> null
        }
    }


}
