/*
 * Builds a FileUpdater from the three ids given at construction.
 */
package app.review.files

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class FileUpdaterFactory(private val employeeId: String,
                         private val reviewPeriodId: String,
                         private val fileId: String): ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Every requested class gets a FileUpdater; the unchecked cast means a mismatch shows up
        // only where the caller uses the result.
        @Suppress("UNCHECKED_CAST")
        return FileUpdater(employeeId, reviewPeriodId, fileId) as T
    }
}
