/*
 * Loads one time-off category's details for an employee and exposes them, together with derived
 * balances, as LiveData. loadDetails asks TimeOffRepository to post Resource2 values into
 * detailsSource. The details mediator turns these into the data on success and null on error.
 * allBalances maps each details value into an AllBalancesDisplayModel. The repository, source and
 * mediator are lazy, but allBalances is built at construction, which creates details and
 * detailsSource straight away.
 */
package app.timeoff2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.data.state.LoadState
import app.data.state.Resource2
import app.timeoff.TimeOffRepository
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.models.timeOff.AllBalancesDisplayModel
import com.syrero.android.models.timeOff.BalanceData
import com.syrero.android.models.timeOff.TimeOffCategoryDetails

class TimeOffCategoryDetailsViewModel(val employeeId: String, private val categoryId: String) :
    BaseViewModel() {

    private val repository by lazy {
        createRepository()
    }

    private val detailsSource by lazy {
        createDetailsSource()
    }

    val details by lazy {
        createDetailsResult()
    }
    /**
     * switchMap re-derives the balances each time details emits, including a null after an error.
     */
    private val allBalances: LiveData<AllBalancesDisplayModel> =
        details.switchMap { toAllBalances(it) }

    fun getAllBalances() = allBalances

    fun loadDetails() {
        repository.loadCategoryDetails(categoryId, detailsSource)
    }

    /**
     * Refresh simply repeats the load into the same source, so observers see the new result on the
     * existing LiveData.
     */
    fun refresh() {
        loadDetails()
    }

    private fun toAllBalances(details: TimeOffCategoryDetails?): LiveData<AllBalancesDisplayModel> {
        val data = MediatorLiveData<AllBalancesDisplayModel>()
        // Null details yield a model built from an empty balance list and a null unit.
        val balances = details?.balances ?: emptyList<BalanceData>()
        val unit = details?.category?.unit
        data.value = AllBalancesDisplayModel.create(balances, unit)
        return data
    }

    private fun createDetailsResult(): MediatorLiveData<TimeOffCategoryDetails?> {
        val result = MediatorLiveData<TimeOffCategoryDetails?>()
        result.addSource(detailsSource) { handleDetailsResult(result, it) }
        return result
    }

    private fun handleDetailsResult(result: MediatorLiveData<TimeOffCategoryDetails?>,resource: Resource2<TimeOffCategoryDetails>) {
        when (resource.status) {
            LoadState.SUCCESS -> result.value = resource.data
            LoadState.ERROR -> result.value = null
            // Loading leaves the current value in place, so earlier details stay visible while a
            // refresh runs.
            LoadState.LOADING -> print("loading...")

        }
    }

    private fun createDetailsSource() = MutableLiveData<Resource2<TimeOffCategoryDetails>>()

    private fun createRepository() = TimeOffRepository(employeeId)
}
