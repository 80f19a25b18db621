/*
 * Shows a blank state for a skipped assessment, with the same 68 dp top gap and giant icon size as
 * LockedView.
 */
package assessments.ui.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.encore.theme.IconSize
import app.util.formatMonthDayYear
import com.syrero.bamboo.R
import encore.components.EncoreBlankState
import java.util.Calendar

/**
 * A skipped assessment: who skipped it and on which day.
 */
@Composable
fun SkippedView(name: String?, date: Calendar?) {
    Spacer(modifier = Modifier.height(68.dp))
    // A null name or date becomes an empty string in the secondary text, so the message still
    // formats.
    EncoreBlankState(
        icon = R.drawable.ic_alert,
        size = IconSize.GIANT_72,
        primaryText = stringResource(R.string.assessments_skipped_title),
        secondaryText = stringResource(R.string.assessments_skipped_by_x_on_x, name.orEmpty(), date?.formatMonthDayYear().orEmpty()),
    )
}
