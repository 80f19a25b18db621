/*
 * Loads the current state of an employee table and exposes it, paired with a success flag, as
 * currentStateLiveData. It also provides a cached paged flow of history rows. On creation it
 * tracks the screen, starts loading and loads the current state asynchronously. With group
 * metadata, the table is requested through EmployeeRepository: results arrive in
 * tableFieldResource, and the mediator turns them into a CurrentTableState. Without group
 * metadata, the row is built directly from the params' JSON fields. The pager and its flow are
 * created on first read and reused until reset clears them.
 */
package app.features.history

import accessibility.AnalyticsTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.api.history.EmployeeRepository
import app.data.state.ApiResult
import app.data.state.OutcomeState
import app.tables.HistoryRowFilter
import app.tables.HistoryTableModel
import app.util.runAsync
import app.fields.display.ContactListItem
import com.syrero.bamboo.models.CurrentTableState
import com.syrero.bamboo.models.HistoryTableParams
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.android.models.fields.CurrencyField
import com.syrero.android.models.fields.DateField
import com.syrero.android.models.fields.RowField
import com.syrero.android.models.fields.RowType
import com.syrero.android.models.fields.TableField
import com.syrero.android.models.fields.TableSchema
import com.syrero.android.models.fields.UnknownField
import com.syrero.android.models.fields.ValueField
import kotlinx.coroutines.flow.Flow
import java.util.Calendar

class HistoryTableViewModel internal constructor(
    private val params: HistoryTableParams
) : BaseViewModel() {
    private val tableSchema: TableSchema? = params.tableSchema
    private val tableFieldResource = MutableLiveData<ApiResult<TableField>>()
    private var dataSourceCache: Pager<String, ContactListItem>? = null
    private var pagingFlowCache: Flow<PagingData<ContactListItem>>? = null
    val screenName = "screen_History_Table_Current"

    // ==================================================================================
    // Properties
    // ==================================================================================
    private val stateLiveData: MediatorLiveData<Pair<Boolean, CurrentTableState?>> by lazy { createMediator() }
    /**
     * Reading stateLiveData here triggers the lazy mediator, so it is subscribed to
     * tableFieldResource during construction. That is why tableFieldResource must be declared
     * above this line. As with any MediatorLiveData, sources are only forwarded while an observer
     * is active.
     */
    val currentStateLiveData: LiveData<Pair<Boolean, CurrentTableState?>> = stateLiveData

    init {
            AnalyticsTracker.trackScreen(screenName)
            startLoading()
            firstLoad = false

            runAsync { loadCurrentState() }
    }

    private val dataSource: Pager<String, ContactListItem>
        get() {
            // The same pager is returned until reset clears the cache.
            dataSourceCache?.let { return it }
            return HistoryRowsPagingSource.createPager(
                employeeId = params.employeeId,
                tableSchema = tableSchema,
                groupId = params.groupMeta?.id
            ).also { dataSourceCache = it }
        }

    val pagingFlow: Flow<PagingData<ContactListItem>>
        get() {
            pagingFlowCache?.let { return it }
            // cachedIn keeps the loaded pages in viewModelScope, so new collectors of this flow
            // share them instead of reloading.
            return dataSource.flow
                .cachedIn(viewModelScope)
                .also { pagingFlowCache = it }
        }

    /**
     * Returns null when there is no schema. Otherwise it returns an empty row whose effective-date
     * field, if found, is set to the current time.
     */
    fun newEmptyRow(): RowField? = tableSchema?.let { schema ->
        val historyRowFilter = HistoryRowFilter(schema)
        schema.createEmptyRow().also { row ->
            val effectiveDateField = historyRowFilter.findEffectiveDateField(row)
            effectiveDateField?.date = Calendar.getInstance()
        }
    }

    /**
     * The next read of pagingFlow builds a new pager and flow. Collectors already holding the old
     * flow keep it.
     */
    fun reset() {
        pagingFlowCache = null
        dataSourceCache = null
    }

    private fun loadCurrentState() {
        if (params.groupMeta != null) {
            fetchTableData()
        } else {
            // Each pair becomes the two arguments to fromJsonString. Results that come back as
            // UnknownField are dropped.
            val fields = params.currentRowFieldsJson
                .map {
                    ValueField.fromJsonString(it.first, it.second)
                }
                .filter {
                    it !is UnknownField
                }
            val currentRow = RowField(
                id = params.currentRowId,
                fields = fields,
                rowType = RowType.Current
            )

            // Runs off the main thread, so the value is posted
            stateLiveData.postValue(true to CurrentTableState(
                currentRow = currentRow,
                pendingChanges = params.pendingChanges,
                summarization = params.summarization,
                schema = tableSchema
            ))
            // Loading stops here for the non-group path. For the group path it stops in
            // onResourceChanged.
            stopLoading()
        }
    }

    /**
     * Initiates a refresh of the Group table data from the API.
     */
    fun fetchTableData() {
        // If the schema or its apiAlias is null, no request is made and loading is stopped.
        params.tableSchema?.apiAlias?.let { tableAlias ->
            EmployeeRepository().loadEmployeeTable(
                employeeId = params.employeeId,
                tableAlias = tableAlias,
                groupId = params.groupMeta?.id,
                scope = viewModelScope,
                liveData = tableFieldResource
            )
        } ?: stopLoading()
    }

    // ==================================================================================
    // Private Methods
    // ==================================================================================
    private fun createMediator(): MediatorLiveData<Pair<Boolean, CurrentTableState?>> {
        return MediatorLiveData<Pair<Boolean, CurrentTableState?>>().apply {
            addSource(tableFieldResource) { onResourceChanged(this, it) }
        }
    }

    private fun onResourceChanged(
        mediatorLiveData: MediatorLiveData<Pair<Boolean, CurrentTableState?>>,
        result: ApiResult<TableField>
    ) {
        // Any status other than SUCCESS or ERROR is ignored.
        when (result.status) {
            OutcomeState.SUCCESS -> {
                // A SUCCESS with null data posts nothing, but loading still stops.
                result.data?.let {
                    val viewModel = HistoryTableModel(
                        historyTable = it,
                        schema = tableSchema,
                        employeeId = params.employeeId,
                        pageType = params.pageType,
                        groupMeta = params.groupMeta
                    )

                    // Only this alias has its current row reshaped by prepareRowForPpr before
                    // posting.
                    if(tableSchema?.apiAlias == "employeeProjectPayRates") {
                        prepareRowForPpr(viewModel.currentState.currentRow)
                    }

                    mediatorLiveData.postValue(true to viewModel.currentState)
                }
                // Loading stops here only when groupMeta is set, which is the case in which
                // loadCurrentState calls fetchTableData.
                params.groupMeta?.let { stopLoading() }
            }
            OutcomeState.ERROR -> {
                showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
                // A false flag with a null state tells observers that the load failed.
                mediatorLiveData.postValue(false to null)
                params.groupMeta?.let { stopLoading() }
            }
        }
    }

    /**
     * Example: with fields [Amount (currency), End Date (date), Start (date)], Amount gets isInPPR
     * = true and row.endDate takes End Date's date. The fields then become [Amount, Start]. If
     * several fields are named End Date, the last one's date wins. A null row is left unchanged.
     */
    private fun prepareRowForPpr(row: RowField?) {
        row?.fields?.forEach { field ->
            when(field) {
                is CurrencyField -> { field.isInPPR = true }
                is DateField -> {
                    if (field.name == "End Date") {
                        row.endDate = field.date
                    }
                }
            }
        }
        // Filtering runs after the loop, so the End Date value is copied before the field is
        // removed.
        row?.fields = row?.fields?.filterNot { it.name == "End Date" } ?: emptyList()
    }
}
