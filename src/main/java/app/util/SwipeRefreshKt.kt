package app.util

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.syrero.bamboodata.controllers.CompanyController

fun SwipeRefreshLayout.setupSwipeRefresh(
        pullDistance: Int = 100,
        listener: (() -> Unit)?
) {
    //The spinner colors follow the company color and a darker shade of it.
    setColorSchemeColors(
            CompanyController.companyColor,
            CompanyController.companyColor.darken()
    )
    // setDistanceToTriggerSync takes pixels, so pullDistance is in px, not dp.
    setDistanceToTriggerSync(pullDistance)
    // A null listener clears any previously set refresh listener.
    setOnRefreshListener(listener?.let { SwipeRefreshLayout.OnRefreshListener { it.invoke() } })
}
