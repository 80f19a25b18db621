/*
 * Holds one employee's review period picker data: the chosen period id plus current and past
 * period lists.
 */
package app.performance.periodpicker

import com.syrero.android.models.performance.assessments.ReviewPeriodDetail

internal data class PeriodPickerState(
    val employeeId: String,
    val selectedId: String? = null,
    val current: List<ReviewPeriodDetail> = emptyList(),
    val past: List<ReviewPeriodDetail> = emptyList(),
)
