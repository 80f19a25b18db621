package payroll

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.compose.views.LayoutStyle
import app.compose.views.horizontalLineDivider
import theme2.Dimens

/**
 * Each lambda is built once, when the object is first used, so every caller gets the same
 * instance. Both section headers draw the same divider. The spacers take LazyItemScope as a
 * parameter, while the headers take it as a receiver.
 */
object PayrollComposableSingletons {

    /**
     * Spacer inserted at the top of the lazy list
     */
    val topSpacer: @Composable (LazyItemScope) -> Unit = {
        Spacer(modifier = Modifier.height(Dimens.Spacing.dimension))
    }

    /**
     * Section-style horizontal line divider
     */
    val firstSectionHeader: @Composable LazyItemScope.() -> Unit = {
        horizontalLineDivider(
            dividerType = LayoutStyle.SECTION,
        )
    }

    /**
     * Section-style horizontal line divider for the second group of entries
     */
    val secondSectionHeader: @Composable LazyItemScope.() -> Unit = {
        horizontalLineDivider(
            dividerType = LayoutStyle.SECTION,
        )
    }

    /**
     * Spacer inserted at the bottom of the lazy list
     */
    val bottomSpacer: @Composable (LazyItemScope) -> Unit = {
        Spacer(modifier = Modifier.height(Dimens.Spacing.dimension))
    }

}
