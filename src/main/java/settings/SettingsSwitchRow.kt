/*
 * Compose row for a settings toggle, with the title filling the free width, a switch at the end
 * and a divider below. SettingsSwitchRow reads the current value by calling item.state at each
 * composition and sends every toggle to item.onChanged. The row keeps no state of its own, so the
 * switch shows whatever item.state returns when the row next composes.
 */
package settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.compose.views.LayoutStyle
import app.compose.views.horizontalLineDivider
import com.syrero.bamboodata.controllers.CompanyController
import theme2.AppTypography
import theme2.Dimens

@Composable
fun SettingsSwitchRow(item: SettingsSwitchItem) {

    // Passes the item back along with the new value, so the callback can tell which row changed.
    fun onSwitchChanged(checked: Boolean) {
        item.onChanged.invoke(checked, item)
    }

    SwitchRow(
        title = item.title,
        checked = item.state.invoke()
    ) {
        onSwitchChanged(it)
    }
}

@Composable
private fun SwitchRow(
    title: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = Dimens.spacingMedium),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {

        Row(
            modifier = Modifier.padding(horizontal = Dimens.spacingLarge),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            val fontSize = AppTypography.bodyFontSize
            // Weight 1 gives the title all the width left after the spacer and switch are
            // measured, which pushes the switch to the end and makes long titles wrap.
            Text(
                modifier = Modifier
                    .weight(1f)
                    .padding(end = Dimens.spacingXSmall),
                text = title,
                fontSize = fontSize
            )

            Spacer(Modifier.width(Dimens.spacingMedium))

            // Only the checked track takes the company color, an ARGB int also used for text color
            // elsewhere; all other parts keep the Material defaults.
            Switch(
                checked = checked,
                onCheckedChange = {
                    onCheckedChange(it)
                },
                colors = SwitchDefaults.colors(
                    checkedTrackColor = Color(CompanyController.companyColor)
                ),
            )
        }

        // Sits in the column, not the row, so the row's horizontal padding does not apply to it.
        horizontalLineDivider(LayoutStyle.LIST)
    }
}
