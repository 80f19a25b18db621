package app.timeoff.sections

import widgets.HeaderViewConfig
import com.syrero.android.models.timeOff.TimeOffCategoryDetails

/**
 * Information needed to construct a single time off summary category section.
 */
data class TimeOffDetailSectionConfig(
    val headerViewConfig: HeaderViewConfig,
    val sectionType: String,
    val details: TimeOffCategoryDetails,
    val itemListener: ((String) -> Unit)?,
    val seeAllListener: (() -> Unit)?,
)
