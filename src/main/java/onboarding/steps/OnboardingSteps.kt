/*
 * Gives the startup download manager four required repositories to initialise and no optional
 * ones.
 */
package onboarding.steps

import com.syrero.android.stores.EmployeeStore
import features.minoTec.MinoTecRepository
import app.api.history.EmployeeRepository
import app.home.HomeRepository
import app.data.state.Initializable
import app.data.state.StartupDownloadManager
import timetracking.clock.TimeTrackingRepository

class OnboardingSteps : StartupDownloadManager() {

    override fun getRequiredRepositories(): List<Initializable> {
        return listOf<Initializable>(
            HomeRepository(),
            EmployeeRepository(),
            TimeTrackingRepository(EmployeeStore.currentEmployeeId),
            MinoTecRepository()
        )
    }

    override fun getOptionalRepositories(): List<Initializable> {
        return emptyList()
    }
}
