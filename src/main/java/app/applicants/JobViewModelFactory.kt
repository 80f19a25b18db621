/*
 * Builds a JobViewModel with the given job id, which may be null, whatever model class is
 * requested.
 */
package app.applicants

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class JobViewModelFactory(private val jobId: String?) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return JobViewModel(jobId) as T  // ✅ Pass jobId here
    }
}
