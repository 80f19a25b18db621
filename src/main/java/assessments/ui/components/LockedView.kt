package assessments.ui.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.encore.theme.IconSize
import com.syrero.bamboo.R
import encore.components.EncoreBlankState

/**
 * A side of the review period that is scheduled and not open yet: the manager's side when
 * showToggle is set, else the self side, with the days until it opens (none when days is 0).
 */
@Composable
fun LockedView(showToggle: Boolean, days: Int) {
    val unit = if (days > 1) "days" else "day"
    val message = when {
        days > 0 && showToggle -> stringResource(R.string.assessments_manager_scheduled_in_x_days, days.toString(), unit)
        days > 0 -> stringResource(R.string.assessments_self_scheduled_in_x_days, days.toString(), unit)
        showToggle -> stringResource(R.string.assessments_manager_scheduled)
        else -> stringResource(R.string.assessments_self_scheduled)
    }
    Spacer(modifier = Modifier.height(68.dp))
    EncoreBlankState(icon = R.drawable.ic_lock_clock, size = IconSize.GIANT_72, primaryText = message)
}
