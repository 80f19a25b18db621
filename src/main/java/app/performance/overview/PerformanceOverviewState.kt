/*
 * Immutable UI state for a performance overview; both fields stay null until a load succeeds.
 */
package app.performance.overview

import com.syrero.android.models.performance.PerformanceOverview

data class PerformanceOverviewState(
    val overview: PerformanceOverview? = null,
    val employeeId: String? = null,
)
