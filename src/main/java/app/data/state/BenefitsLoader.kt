/*
 * Fetches one employee's benefits and publishes the outcome into LiveData that the caller supplies
 * and observes. loadEmployeeBenefits enqueues the request, and ResponseCallback sends a received
 * list to postSuccess or a RequestError to postError. Each of these wraps its value in an
 * ApiResult.
 */
package app.data.state

import androidx.lifecycle.MutableLiveData
import com.syrero.bamboodata.api.ApiServiceFactory
import com.syrero.bamboodata.api.RequestError
import com.syrero.bamboodata.api.ResponseCallback
import com.syrero.android.models.benefits.EmployeeBenefit

class BenefitsLoader {

    private fun postSuccess(data: MutableLiveData<ApiResult<List<EmployeeBenefit>>>, benefits: List<EmployeeBenefit>) {
        // postValue can be called from any thread, so the result can be posted from whatever
        // thread runs the callback.
        data.postValue(ApiResult.success(benefits))
    }

    private fun postError(data: MutableLiveData<ApiResult<List<EmployeeBenefit>>>, requestError: RequestError) {
        // Only the error's message and status code go into the ApiResult.
        data.postValue(ApiResult.error(requestError.message, requestError.statusCode))
    }


    fun loadEmployeeBenefits(
            employeeId: String?,
            liveData: MutableLiveData<ApiResult<List<EmployeeBenefit>>>
    ) {
        ApiServiceFactory.getEmployeeService().getEmployeeBenefits(employeeId).enqueue(
                ResponseCallback({ benefits -> postSuccess(liveData, benefits) }, { requestError -> postError(liveData, requestError) }))
    }
}
