/*
 * Lets ViewModelProvider build a CandidateDetailViewModel with the given application id, whatever
 * class is requested.
 */
package app.candidatedetail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class CandidateDetailViewModelFactory constructor(private val applicationId: Int):
    ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return CandidateDetailViewModel(applicationId) as T
    }
}
