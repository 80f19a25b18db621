/*
 * Records whether an employee's assessment is shared and sends a publish date to the repository,
 * which reports the outcome into sharedLiveData. isShared stays null until setShared runs.
 */
package app.assessments.model

import androidx.lifecycle.MutableLiveData
import app.data.state.ApiResult
import app.performance.PerformanceRepository
import com.syrero.bamboodata.baseClasses.BaseViewModel
import java.util.Calendar

class AssessmentShareViewModel(
    private val employeeId: String,
    val employeeFirstName: String?,
    private val reviewPeriodId: String
) : BaseViewModel() {

    private var shared: Boolean? = null
    val isShared: Boolean?
        get() = shared

    var sharedDate: Calendar = Calendar.getInstance()

    private val repository by lazy {
        PerformanceRepository()
    }

    val sharedLiveData by lazy { MutableLiveData<ApiResult<Unit>>() }

    /**
     * Only sharing resets the date to now. Unsharing sends the date last held, which is the
     * construction time if nothing was shared before.
     */
    fun setShared(isShared: Boolean) {
        this.shared = isShared
        if (isShared) {
            sharedDate = Calendar.getInstance()
        }
        repository.updatePublishDate(employeeId, reviewPeriodId, sharedDate, sharedLiveData)
    }
}
