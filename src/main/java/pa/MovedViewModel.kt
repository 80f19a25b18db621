/*
 * Asks ApplicationActionsViewModel for a movement record and republishes it as LiveData. The
 * result's status drives the base class's loading indicator and error alert. Set candidateId
 * before calling load. Results are mapped only while movement is observed, because switchMap runs
 * only for an active observer.
 */
package pa

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.applicants.ApplicationActionsViewModel
import app.data.state.LoadState
import app.data.state.Resource2
import com.syrero.android.models.ats.MovementWrapper
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.hiring_library.candidates.candidateDetail.info.moved.MovementDirection

/** Where a candidate's application was moved from or to, and by whom. */
class MovedViewModel : BaseViewModel() {
    private val api = ApplicationActionsViewModel()

    var candidateId: String? = null
    var movementType: MovementDirection = MovementDirection.MovedFrom

    /**
     * Each result yields a new LiveData. switchMap drops the previous one, so observers see only
     * the latest result's value.
     */
    val movement: LiveData<MovementWrapper> = api.getMovement().switchMap { mapMovement(it) }

    fun load() {
        startLoading()
        api.loadMovement(candidateId)
    }

    /**
     * A null result or an in-progress status takes the empty branch and leaves the loading
     * indicator on. A success with no data stops loading but emits nothing.
     */
    private fun mapMovement(result: Resource2<MovementWrapper>?): LiveData<MovementWrapper> {
        val data = MutableLiveData<MovementWrapper>()
        when (result?.status) {
            LoadState.SUCCESS -> {
                result.data?.let { data.value = it }
                stopLoading()
            }
            LoadState.ERROR -> {
                // Every error shows the same default alert; the result's error details are not
                // read.
                showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
                stopLoading()
            }
            else -> {}
        }
        return data
    }
}
