/*
 * Draws rating options as stacked rows, each pairing a label with a checkbox and followed by
 * spacing and a divider. The group keeps no state of its own. A row is checked when its id equals
 * selectedId, and a tap only reports that option's id through onChange. The checkmark therefore
 * moves only after the caller passes a new selectedId.
 */
package assessment.form.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.syrero.android.models.performance.assessments.DropDownOption
import app.encore.theme.EncoreTheme
import components.divider.DividerStyle
import encore.components.EncoreCheckbox
import components.divider.EncoreHorizontalDivider

/**
 * A column of rating options, each row a text label beside a checkbox,
 * followed by a divider.
 */
@Composable
internal fun ratingGroup(
    options: List<DropDownOption>,
    selectedId: String?,
    onChange: (String?) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(EncoreTheme.spacing.small),
        horizontalAlignment = Alignment.Start,
    ) {
        // An empty options list yields an empty column.
        options.forEach { option ->
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    modifier = Modifier.padding(vertical = EncoreTheme.spacing.medium),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = option.text ?: "",
                        style = EncoreTheme.fontSize.body,
                        modifier = Modifier.weight(1f)
                    )
                    Spacer(modifier = Modifier.width(EncoreTheme.spacing.small))
                    // Tapping an already checked row sends its id again rather than null; an
                    // option with a null id shows as checked whenever selectedId is null, since
                    // null == null.
                    EncoreCheckbox(checked = selectedId == option.id, onCheckChange = { onChange(option.id) })
                }
                Spacer(modifier = Modifier.height(EncoreTheme.spacing.large))
                EncoreHorizontalDivider(style = DividerStyle.Row)
            }
        }
    }
}
