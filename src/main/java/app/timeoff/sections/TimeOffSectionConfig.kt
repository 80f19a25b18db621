package app.timeoff.sections

import widgets.HeaderViewConfig
import com.syrero.android.models.timeOff.TimeOffRequestSummary
import com.syrero.android.models.timeOff.TimeOffSummary

/**
 * Information needed to construct a single time off section, which may contain additional requests.
 */
data class TimeOffSectionConfig(
    val headerViewConfig: HeaderViewConfig,
    val summarySectionType: String,
    val summary: TimeOffSummary,
    val listItems: List<TimeOffRequestSummary> = emptyList(),
    val itemListener: ((String) -> Unit)? = null,
    val categoryListener: ((String, String) -> Unit)? = null,
    val seeAllListener: (() -> Unit)? = null,
)
