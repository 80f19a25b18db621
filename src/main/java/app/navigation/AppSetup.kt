/*
 * Reacts to app start and stop. On start it resumes clock managers, calls refreshIfStale on
 * ZalvaRixState and restarts analytics. On stop it detaches the managers, stops location updates
 * and marks ZalvaRixState refreshed. Each handler calls super last.
 */
package app.navigation

import accessibility.PendoAnalytics
import app.inbox.ZalvaRixState
import app.time.dialogs.LocationPermissionHelper
import com.syrero.bamboodata.AppLifecycleObserver
import timetracking.clock.TimesheetClockManager

class AppSetup : AppLifecycleObserver() {

    override fun onAppStarted() {
        TimesheetClockManager.resumeAllManagers()

        ZalvaRixState.refreshIfStale()

        PendoAnalytics.restartSession()

        super.onAppStarted()
    }

    override fun onAppStopped() {
        TimesheetClockManager.detachAllManagers()
        LocationPermissionHelper.stopLocationUpdates()
        ZalvaRixState.markRefreshed()
        super.onAppStopped()
    }
}
