/*
 * Merges an employee's time-off types with balance estimates into one LiveData and passes status
 * changes to a repository. The service, estimates holder, status holder and mediator are all
 * created lazily on first access. The mediator observes the estimates LiveData and the
 * repository's typesLive, and each change on either one starts a recomputation on the IO
 * dispatcher. A generation counter lets only the most recently started recomputation post, so an
 * older result cannot overwrite a newer one. MediatorLiveData only listens to its sources while it
 * has an active observer, so `types` updates only while observed.
 */
package app.timeoff

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.data.state.ConsumableEvent
import app.data.state.LoadState
import app.data.state.Resource2
import com.syrero.android.services.ChangeTimeOffBody
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.android.models.timeOff.Status
import com.syrero.android.models.timeOff.TimeOffEstimate
import com.syrero.bamboodata.models.timeOff.TimeOffType
import java.util.Calendar
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * ViewModel for displaying information about Time Off types.
 */
open class TimeOffTypesViewModel(private val employeeId: String) : BaseViewModel() {
    private val service = lazy { createService(this) }

    private val estimatesLiveData = lazy { createEstimatesLiveData() }

    /**
     * Creating the mediator reads estimatesLiveData_ and typesSource, so the first access of
     * `types` also creates the repository and the estimates holder.
     */
    private val typesLiveData = lazy { createMediator(this) }

    private val statusLiveData = lazy { createStatusLiveData() }

    /*
     * Status handling
    */
    fun submitChange(
        timeOffRequestId: String,
        body: ChangeTimeOffBody,
    ) {
        // The outcome is delivered through the status LiveData, which is created on demand if
        // nothing has read it yet.
        getService().changeStatus(
            timeOffRequestId = timeOffRequestId,
            body = body,
            liveData = getStatusLiveData(),
        )
    }

    /*
     * Types handling
     */

    fun loadEstimates(endDate: Calendar) {
        // The repository posts into estimatesLiveData_, which the mediator observes, so a
        // successful load triggers a recombination of types.
        getService().estimateTimeOff(endDate, estimatesLiveData_)
    }

    /**
     * Subclass hook that narrows the type list before estimates are merged. Estimates for removed
     * types are simply never matched.
     */
    protected open fun filterTypes(types: List<TimeOffType>) = types

    fun getStatusLiveData() = statusLiveData.value

    val types: LiveData<Resource2<List<TimeOffType>>> get() = typesLiveData.value

    protected fun getService() = service.value

    private val estimatesLiveData_: MutableLiveData<Resource2<List<TimeOffEstimate>>>
        get() = estimatesLiveData.value

    private val typesSource: MutableLiveData<Resource2<List<TimeOffType>>>
        get() = getService().typesLive

    private val postGeneration = AtomicInteger()

    private fun postTypes(live: MutableLiveData<Resource2<List<TimeOffType>>>) {
        // The increment happens on the calling thread before the launch, so each call gets a
        // higher number than all earlier calls.
        val generation = postGeneration.incrementAndGet()
        viewModelScope.launch(Dispatchers.IO) {
            // Both sources are read when the coroutine runs, not when it was scheduled.
            val result = combinedTypes
            // Only the most recently started computation may post.
            synchronized(postGeneration) {
                // A null result posts nothing, so the mediator keeps its previous value.
                if (generation == postGeneration.get()) result?.let { live.postValue(it) }
            }
        }
    }

    /**
     * Loading on either source wins over an error, and an error wins over success. Merged data is
     * produced only when the types source has succeeded. For example, if estimates were never
     * loaded (status null) and types succeeded, the result is a success list with each type's own
     * balance. If types have no status yet, the result is null.
     */
    private val combinedTypes: Resource2<List<TimeOffType>>?
        get() {
            val estimateResourceState: LoadState? =
                estimatesLiveData_.value?.status
            val typesResourceState: LoadState? = typesSource.value?.status
            if (estimateResourceState == LoadState.LOADING ||
                typesResourceState == LoadState.LOADING
            ) {
                return Resource2.loading()
            } else if (estimateResourceState == LoadState.ERROR ||
                typesResourceState == LoadState.ERROR
            ) {
                return Resource2.error(
                    "uck",
                    -1,
                )
            } else if (typesResourceState == LoadState.SUCCESS) {
                // A success with null data yields null, so nothing is posted.
                val types = typesSource.value?.data ?: return null
                val estimates = estimatesLiveData_.value?.data

                val combinedList =
                    filterTypes(types)
                        .map { it.copy() }
                        .onEach { type ->
                            // Keep the type's own balance when no estimate matches it
                            estimates?.find { it.timeOffTypeId == type.id }?.let { type.balance = it.balance }
                        }
                return Resource2.success(combinedList)
            } else {
                return null
            }
        }

    override fun onCleared() {
        super.onCleared()
        // getService() builds the repository here if it was never used, so clearing always ends
        // with invalidateCache on a repository for this employee.
        getService().invalidateCache()
    }

    // Statics required for delegates
    @Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
    companion object {
        private fun createService(vm: TimeOffTypesViewModel) = TimeOffRepository(vm.employeeId)

        private fun createStatusLiveData(): MutableLiveData<ConsumableEvent<Status>> = MutableLiveData()

        private fun createEstimatesLiveData(): MutableLiveData<Resource2<List<TimeOffEstimate>>> = MutableLiveData()

        /**
         * Both observers call postTypes with the same mediator, so each change from either source
         * triggers one new recomputation and makes any earlier one stale.
         */
        private fun createMediator(vm: TimeOffTypesViewModel) =
            MediatorLiveData<Resource2<List<TimeOffType>>>()
                .also { mediator ->
                    // Observer function
                    val estimateSourceObserver = { possibleNewEstimatesResource: Resource2<List<TimeOffEstimate>>? ->
                        onEstimatesChanged(vm, mediator, possibleNewEstimatesResource)
                    }

                    // Incorporate estimate events into mediator updates
                    mediator.addSource(
                        vm.estimatesLiveData_,
                        Observer(estimateSourceObserver),
                    )

                    // Observer Function
                    val typesSourceObserver = { possibleNewTypesResource: Resource2<List<TimeOffType>>? ->
                        onTypesChanged(vm, mediator, possibleNewTypesResource)
                    }

                    // Incorporate types events into mediator updates
                    mediator.addSource(vm.typesSource, Observer(typesSourceObserver))
                }

        // Anonymous function bodies for initializers
        private fun onEstimatesChanged(
            vm: TimeOffTypesViewModel,
            mediator: MutableLiveData<Resource2<List<TimeOffType>>>,
            @Suppress("UNUSED_PARAMETER")
            it: Resource2<List<TimeOffEstimate>>?,
        ) {
            // The incoming value is ignored, because combinedTypes reads the current value of both
            // sources itself.
            vm.postTypes(mediator)
        }

        private fun onTypesChanged(
            vm: TimeOffTypesViewModel,
            mediator: MutableLiveData<Resource2<List<TimeOffType>>>,
            @Suppress("UNUSED_PARAMETER")
            it: Resource2<List<TimeOffType>>?,
        ) {
            vm.postTypes(mediator)
        }
    }
}
