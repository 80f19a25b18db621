/*
 * Pairs one applications-list response with the filter and sort state the request was built from.
 */
package app.applicants

import app.filters.FilterAndSortState
import com.syrero.android.models.ats.Application
import java.io.Serializable

/**
 * Only filterAndSortState is non-null; the three response fields stay nullable as received.
 */
data class ApplicationListData(val applicationStatusCounts: Map<String, Int>?,
                               val applications: List<Application>?,
                               val paginationComplete: Boolean?,
                               val filterAndSortState: FilterAndSortState): Serializable
{

}
