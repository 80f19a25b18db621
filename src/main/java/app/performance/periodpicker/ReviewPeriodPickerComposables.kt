/*
 * Supplies ready-made lazy-list item lambdas for the review period picker: a spacer, a title
 * header, a divider and a subtitle header. Each is typed as a composable LazyItemScope lambda, so
 * a lazy list's item call can take it as its content directly. The two headers read their text and
 * colour from resources and share the theme's surface background.
 */
package app.performance.periodpicker

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.encore.theme.EncoreTheme
import app.performance.R
import compose.basicviews.SectionHeader
import components.divider.DividerStyle
import components.divider.EncoreHorizontalDivider
import androidx.compose.foundation.layout.Spacer

internal object ReviewPeriodPickerComposables {

    /**
     * The gap height comes from the theme's medium spacing rather than a fixed size.
     */
    val spacerItem: @Composable LazyItemScope.() -> Unit =
        {
            Spacer(Modifier.height(EncoreTheme.spacing.medium))
        }

    val titleItem: @Composable LazyItemScope.() -> Unit =
        {
            SectionHeader(
                text = stringResource(R.string.review_period_picker_title),
                textColor = colorResource(R.color.review_period_picker_title),
                backgroundColor = EncoreTheme.colors.background.surface,
            )
        }

    /**
     * Draws only a horizontal divider in the card style.
     */
    val cardItem: @Composable LazyItemScope.() -> Unit =
        {
            EncoreHorizontalDivider(style = DividerStyle.Card)
        }

    /**
     * Same layout as titleItem, differing only in its string and colour resources.
     */
    val subtitleItem: @Composable LazyItemScope.() -> Unit =
        {
            SectionHeader(
                text = stringResource(R.string.review_period_picker_subtitle),
                textColor = colorResource(R.color.review_period_picker_subtitle),
                backgroundColor = EncoreTheme.colors.background.surface,
            )
        }
}
