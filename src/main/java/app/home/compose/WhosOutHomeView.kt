/*
 * Shows the who's-out summary row, or nothing when data is null. The row has a count-based
 * description and stacked photos of the people out, and it shows a divider only when isEnabled is
 * true.
 */
package app.home.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syrero.bamboo.R
import com.syrero.android.models.home.WhosOutSummaryData
import rows.compose.ListItem
import ui.row.MiddleConfig
import ui.row.RightConfig

@Composable
fun WhosOutSummary(
    data: WhosOutSummaryData?,
    isEnabled: Boolean,
    onClickListener: () -> Unit
) {
    data?.let {
        // Only a count of 1, or a negative count, picks the singular text. A count of 0 or of 2
        // and up uses the plural string with the count filled in.
        val description = if (it.count <= 1 && it.count != 0) {
            stringResource(R.string.team_member_out_message)
        } else {
            stringResource(R.string.team_members_out_message, it.count)
        }
        val nameAndDescription = MiddleConfig.NameAndDescriptionCompose(
            name = stringResource(R.string.whos_out_title),
            description = description
        )

        ListItem(
            showDivider = isEnabled,
            onClick = onClickListener,
            middleConfig = nameAndDescription,
            rightConfig = RightConfig.StackedAvatarsComposeConfig(
                // Photo of each person out, matched by employee id
                urls = (it.events?.mapNotNull { item -> item.person?.employeeId } ?: emptyList()).map { employeeId ->
                    data.personList.find { it.employeeId == employeeId }?.photoUrl.orEmpty()
                }
            )
        )
    }
}
