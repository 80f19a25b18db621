/*
 * Supplies three fixed lazy-list item bodies: top and bottom spacers of the list spacing height,
 * and a section-style horizontal divider used as the section header.
 */
package app.timeentry.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.compose.views.LayoutStyle
import app.compose.views.horizontalLineDivider
import theme2.Dimens

/**
 * Holds the fixed item contents used in the multi daily entry detail list.
 */
internal object MultiDailyEntryDetailComposables {
    /**
     * Stored as vals, so every reference reuses the same lambda instead of allocating a new one.
     */
    val topSpacerLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(Dimens.Spacing.listSpacing))
    }

    val sectionHeaderLambda: @Composable LazyItemScope.() -> Unit = {
        horizontalLineDivider(
            dividerType = LayoutStyle.SECTION
        )
    }

    val bottomSpacerLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(Dimens.Spacing.listSpacing))
    }
}
