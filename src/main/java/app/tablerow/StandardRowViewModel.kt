/*
 * Holds the state of the standard table row screen. On creation it builds the row directly from
 * the navigation params and posts it to response. Later loads go through EmployeeRepository into
 * rowDetailResource, and the mediator behind response turns that into either a posted row or an
 * error alert. Loading is stopped in the mediator on SUCCESS or ERROR, or directly whenever no
 * request is made.
 */
package app.tablerow

import accessibility.AnalyticsTracker
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.history.EmployeeRepository
import app.data.state.ApiResult
import app.data.state.OutcomeState
import app.util.WeakReferenceHolder
import app.util.doAsync
import com.syrero.bamboo.models.ViewRowParams
import com.syrero.android.services.RowDetailResponse
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.android.models.fields.RowField
import com.syrero.android.models.fields.RowType
import com.syrero.android.models.fields.TableSchema
import com.syrero.android.models.fields.UnknownField
import com.syrero.android.models.fields.ValueField

/**
 * The view model for the standard table row view.
 */
class StandardRowViewModel(params: ViewRowParams) : BaseViewModel() {
    private val tableSchema: TableSchema = params.tableSchema
    private val employeeId = params.employeeId
    private val repository = lazy { createRepository() }
    private val rowDetailResource = MutableLiveData<ApiResult<RowDetailResponse>>()
    /**
     * Lazy, so the mediator and its source are wired up the first time response is read;
     * loadRowFieldsAsync reads response, which triggers this.
     */
    private val responseLiveData = lazy { createResponseLiveData() }

    /**
     * A MediatorLiveData only forwards source updates while it has an active observer, so
     * repository results reach response only once something observes it.
     */
    val response: MediatorLiveData<RowDetailResponse> get() = responseLiveData.value

    init {
        AnalyticsTracker.trackScreen("screen_Standard_Table_Row")
        startLoading()
        // The fields are parsed inside doAsync, and the result is delivered with postValue, which
        // is allowed from any thread.
        doAsync {
            loadRowFieldsAsync(params, this)
        }
    }

    fun createEmptyRow() = tableSchema.createEmptyRow()

    private fun createRepository() = EmployeeRepository()

    private fun getRepository() = repository.value

    fun loadRow(rowId: String?) {
        // A null id is ignored, and the loading state is never started.
        rowId ?: return
        startLoading(true)
        fetchRowDetail(rowId)
    }

    fun reloadRow() {
        // The id comes from the row currently in response; before any row has been posted it is
        // null and only the loading indicator is stopped.
        val rowId = response.value?.getRowField()?.id
        if (rowId != null) {
            fetchRowDetail(rowId)
        } else {
            stopLoading()
        }
    }

    private fun fetchRowDetail(rowId: String) {
        // Without an API alias no request is made and loading is stopped.
        val apiAlias = tableSchema.apiAlias
        if (apiAlias != null) {
            // The repository writes its result into rowDetailResource, which the mediator created
            // in createResponseLiveData observes.
            getRepository().loadTableRow(employeeId, apiAlias, rowId, viewModelScope, rowDetailResource)
        } else {
            stopLoading()
        }
    }

    private fun createResponseLiveData(): MediatorLiveData<RowDetailResponse> {
        val responseLiveData = MediatorLiveData<RowDetailResponse>()

        responseLiveData.addSource(rowDetailResource) { detailResource ->
            when (detailResource.status) {
                OutcomeState.SUCCESS -> {
                    responseLiveData.postValue(detailResource.data)
                    stopLoading()
                }
                OutcomeState.ERROR -> {
                    showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
                    stopLoading()
                }
                else -> {}
            }
        }

        return responseLiveData
    }

    /**
     * Builds the initial row without a network call. Each JSON pair is parsed with
     * ValueField.fromJsonString, fields that come back as UnknownField are dropped, and a missing
     * list gives a row with no fields.
     */
    private fun loadRowFieldsAsync(params: ViewRowParams, doAsync: WeakReferenceHolder<StandardRowViewModel>) {
        val rawFields = params.rowFieldsJson?.map { field ->
            ValueField.fromJsonString(field.first, field.second)
        }
        val fields = rawFields?.filterNot { it is UnknownField } ?: emptyList()
        // The row is wrapped in the same RowDetailResponse shape the repository returns, so
        // reloadRow and observers read it the same way as a fetched response.
        val response = RowDetailResponse(params.summarizationData, listOf(RowField(params.rowId, fields, RowType.Standard)))
        this.response.postValue(response)
        stopLoading()
    }

}
