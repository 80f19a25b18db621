/*
 * Renders the time-off home section as a header, optional category rows, an optional request
 * button and a closing section divider, each toggled by a flag. showHeader gates the whole
 * section. Clicks are reported through the three listener lambdas.
 */
package app.home.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.timeoff.createRowConfigCompose
import com.syrero.bamboo.R
import com.syrero.android.models.timeOff.TimeOffCategory
import app.compose.views.horizontalLineDivider
import app.compose.views.LayoutStyle as TimeOffLayoutStyle
import theme2.Dimens
import compose.basicviews.HeaderView
import sytanor.noEffectClickable
import app.ui.buttons.renderBambooButton

@Composable
fun showTimeOffHome(list: List<TimeOffCategory>?,
                    showHeader: Boolean,
                    showCategories: Boolean,
                    showButton: Boolean,
                    headerOnClickListener: () -> Unit,
                    buttonOnClickListener: () -> Unit,
                    categoryOnClickListener: (String, String) -> Unit) {
    // Returning here skips the categories, button and divider too, so the other flags only matter
    // when the header is shown.
    if (!showHeader) return

    // noEffectClickable is applied before the vertical padding, so the padded area is part of the
    // header's tap target.
    HeaderView(
        title = stringResource(R.string.time_off_home_module_header__1p),
        modifier = Modifier.noEffectClickable(onClick = headerOnClickListener).padding(vertical = Dimens.medium),
        iconRes = R.drawable.ic_event_22,
        false
    )

    if (showCategories) {
        // A null list draws no rows. Each row gets a divider unless it equals the last element, so
        // three distinct categories show dividers after the first two only. Any row equal to the
        // last one also gets none.
        list?.let { safeList ->
            safeList.forEach { row ->
                row.createRowConfigCompose(
                    divider = row != safeList.last(),
                    categoryOnClickListener
                )
            }
        }
    }

    if (showButton) {
        renderBambooButton(
            text = stringResource(R.string.generic_request_now__1p),
            iconRes = R.drawable.ic_add_24,
            isSecondary = true,
            onClick = buttonOnClickListener,
            modifier = Modifier.padding(Dimens.medium)
        )
    }

   // The section divider is drawn whether or not the categories or the button were shown.
   horizontalLineDivider(
        dividerType = TimeOffLayoutStyle.SECTION
    )
}
