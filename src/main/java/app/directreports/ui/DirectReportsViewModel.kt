/*
 * Exposes the paged direct reports of one employee, cached in viewModelScope so that later
 * collectors share pages already loaded. On creation it records a screen view and starts loading.
 */
package app.directreports.ui

import accessibility.AnalyticsTracker
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.syrero.bamboodata.baseClasses.BaseViewModel

class DirectReportsViewModel(
    employeeId: String
) : BaseViewModel() {
    private val pager = DirectReportsPagingSource.createPager(employeeId)
    val pagingData = pager.flow.cachedIn(viewModelScope)

    init {
        AnalyticsTracker.trackScreen("screen_Direct_Reports")
        startLoading()
    }
}
