/*
 * Refreshes the company and current-employee feature lists from the API at the same time, then
 * tells a callback whether both refreshes succeeded and whether either list changed.
 * downloadFeatures runs the two update methods as concurrent IO coroutines. Each one snapshots its
 * store's list, fetches from the API, writes the response into the store and compares the snapshot
 * with the stored result through featuresChanged. A failed or throwing request goes to the
 * application error handler and yields (false, true), so a failure also counts as a change.
 * hasFeatures reads the same stores without any network call.
 */
package app.data.state

import accessibility.AnalyticsTracker
import app.util.doAsync
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.api.ApiServiceFactory
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.android.models.CompanyFeature
import com.syrero.bamboodata.stores.CompanyStore
import com.syrero.android.stores.EmployeeStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking

/**
 * Fetches company and employee features and reports whether both fetches succeeded
 * and whether any features have changed.
 */
class FeaturesRepository {

    fun downloadFeatures(callback: (Boolean, Boolean) -> Unit) {
        doAsync {
            // runBlocking holds the current thread until both child coroutines finish, so the
            // callback runs only after both results exist.
            runBlocking {
                // Launch both tasks in parallel using async
                val companyFeaturesCheck = async(Dispatchers.IO) {
                    updateCompanyFeatures()
                }

                val employeeFeaturesCheck = async(Dispatchers.IO) {
                    updateEmployeeFeatures()
                }

                // Wait for both operations to complete
                val companyResult = companyFeaturesCheck.await()
                val employeeResult = employeeFeaturesCheck.await()

                // Call the callback with the results from both operations
                callback(companyResult.first && employeeResult.first, companyResult.second || employeeResult.second)
            }
        }
    }

    fun hasFeatures(): Boolean {
        // True when company features exist and, for an employee, the employee list is also
        // non-empty; a non-employee needs only company features.
        return !CompanyStore.getCompanyFeatures().isEmpty() &&
                (!EmployeeStore.isCurrentUserAnEmployee() || !EmployeeStore.getCurrentEmployeeFeatures().isEmpty())
    }

    /**
     * Returns whether the two feature lists differ
     */
    private fun featuresChanged(oldFeatures: List<CompanyFeature>, newFeatures: List<CompanyFeature>): Boolean {
        // If the lengths are different, we definitely have a change
        if (oldFeatures.size != newFeatures.size) {
            return true
        }
        // Compare each object's fields
        for (i in oldFeatures.indices) {
            // The comparison goes by position, so the same features in a different order count as
            // changed.
            if (!oldFeatures[i].matches(newFeatures[i])) {
                return true
            }
        }
        return false
    }

    private fun updateCompanyFeatures(): Pair<Boolean, Boolean> {
        // Snapshot taken before the store is rewritten, so the comparison below sees the previous
        // contents.
        val oldCompanyFeatures = CompanyStore.getCompanyFeatures().toMutableList()
        try {
            val response = ApiServiceFactory.metaService.getCompanyFeatures().execute()

            if (response.isSuccessful) {
                // A null body throws here, is caught below and is returned as a failed request.
                CompanyController.store.updateCompanyBasicFeatures(
                    response.body()!!
                )

                val changed = featuresChanged(oldCompanyFeatures, CompanyStore.getCompanyFeatures())
                return Pair(true, changed)
            } else {
                BambooApplication.instance.handleError(
                    Error(
                    "Company features update check failed: " + response.code() + " | " + response.message()
                    )
                )
            }
        } catch (e: Throwable) {
            BambooApplication.instance.handleError(e)
        }
        return Pair(false, true) // a failed request is reported as changed
    }

    private fun updateEmployeeFeatures(): Pair<Boolean, Boolean> {
        val oldEmployeeFeatures = EmployeeStore.getCurrentEmployeeFeatures().toMutableList() // copy the list of features
        try {
            val response = ApiServiceFactory.getEmployeeService().getCurrentEmployeeFeatures().execute()

            if (response.isSuccessful) {
                EmployeeStore.setCurrentEmployeeFeatures(response.body()!!)

                val changed = featuresChanged(
                    oldEmployeeFeatures, EmployeeStore.getCurrentEmployeeFeatures()
                )
                // Only this employee path refreshes the analytics visitor data, and only when the
                // list changed.
                if (changed) AnalyticsTracker.updateVisitorData()

                return Pair(true, changed)
            } else {
                BambooApplication.instance.handleError(
                    Error(
                    "Employee features update check failed: " + response.code() + " | " + response.message()
                    )
                )
            }
        } catch (e: Throwable) {
            BambooApplication.instance.handleError(e)
        }
        return Pair(false, true) // a failed request is reported as changed
    }
}
