package fetchAssessmentOverview

import androidx.annotation.StringRes
import com.syrero.bamboodata.R

/**
 * Button labels of the picker dialogs, each with its string resource.
 */
enum class StringResources(@StringRes val resourceId: Int) {
    dismissButtonString(R.string.cancel),
    okButtonString(R.string.ok),
}
