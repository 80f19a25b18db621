/*
 * Saves edited employee fields through a repository and exposes each outcome as a one-shot event.
 * Callers use updateField or updateFields, which give the repository the shared result holder to
 * write into. The result property turns every value in that holder into a new LiveData holding a
 * ConsumableEvent.
 */
package app.api.history

import accessibility.ConsumableEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import app.data.state.Resource2
import com.syrero.android.services.ApproverResponse
import com.syrero.bamboodata.models.fields.PageType
import com.syrero.android.models.fields.ValueField

class ApproverEditViewModel : ViewModel() {

    private val repository: Lazy<EmployeeRepository> = lazy { createRepository() }

    /**
     * The initializer of result reads this holder during construction, so it must stay declared
     * above result, or the lazy delegate is still null when read.
     */
    private val resultHolder: Lazy<MutableLiveData<Resource2<ApproverResponse>>> = lazy { createResultHolder() }

    // Each new result is re-emitted wrapped in a one-shot event
    val result: LiveData<ConsumableEvent<Resource2<ApproverResponse>>> = getResultHolder().switchMap {
        wrapResult(it)
    }

    private fun getRepository(): EmployeeRepository {
        return repository.value
    }

    private fun getResultHolder(): MutableLiveData<Resource2<ApproverResponse>> {
        return resultHolder.value
    }

    /**
     * A single field is wrapped in a one-element list.
     */
    fun updateField(employeeId: String, pageType: PageType, editField: ValueField) {
        updateFields(employeeId, pageType, listOf(editField))
    }

    fun updateFields(
        employeeId: String,
        pageType: PageType,
        editFields: List<ValueField>
    ) {
        // The holder itself is passed, so whatever the repository stores there reaches result
        // through switchMap.
        getRepository().saveField(
            employeeId,
            pageType,
            editFields,
            getResultHolder()
        )
    }

    companion object {
        private fun wrapResult(resource: Resource2<ApproverResponse>): LiveData<ConsumableEvent<Resource2<ApproverResponse>>> {
            val liveData = MutableLiveData<ConsumableEvent<Resource2<ApproverResponse>>>()
            // Set directly because switchMap calls this on the main thread.
            liveData.value = ConsumableEvent(resource)
            return liveData
        }

        private fun createResultHolder(): MutableLiveData<Resource2<ApproverResponse>> {
            return MutableLiveData<Resource2<ApproverResponse>>()
        }

        private fun createRepository(): EmployeeRepository {
            return EmployeeRepository()
        }
    }
}
