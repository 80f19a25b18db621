/*
 * Loads one employee's table and turns its current and future rows into a flat list of display
 * items. Each future row produces a header, then its changed fields, then its unchanged fields
 * that have values. Each future row is compared against the row processed before it, and the first
 * one is compared against the current row. refreshData runs the request in viewModelScope and
 * stores the ApiResult in pendingRows. rows maps each result through switchMap, which also drives
 * the base class's loading, empty-state and alert events.
 */
package app.features.history

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.api.history.EmployeeRepository
import app.data.state.ApiResult
import app.data.state.OutcomeState
import app.fields.display.ContactListItem
import app.fields.display.FutureRowHeaderDisplayModel
import app.fields.display.SpacerDisplayModel
import accessibility.AnalyticsTracker
import com.syrero.bamboodata.api.runScopedRequest
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.android.models.fields.GroupMeta
import com.syrero.android.models.fields.RowField
import com.syrero.android.models.fields.RowType
import com.syrero.android.models.fields.TableSchema

class FutureFragmentViewModel(
    private val employeeId: String,
    private val tableSchema: TableSchema,
    private val groupMeta: GroupMeta?
) : BaseViewModel() {

    /**
     * Each view model instance creates its own repository.
     */
    private val repository = EmployeeRepository()

    private val pendingRows =
        MutableLiveData<ApiResult<List<ContactListItem>>>()

    /**
     * Transformations made with switchMap only run while rows has an active observer. Until the
     * screen observes rows, results reach neither the list nor the loading and empty-state calls.
     */
    val rows: LiveData<List<ContactListItem>> =
        pendingRows.mapResourceToRows(this)

    init {
        // The screen is tracked once per view model instance. A configuration change that keeps
        // the view model does not track it again.
        AnalyticsTracker.trackScreen("screen_History_Table_Pending")
    }

    fun refreshData(force: Boolean) {
        // A non-forced call skips the request once pendingRows holds any value, so an earlier
        // error result also blocks a non-forced reload.
        if (force || pendingRows.value == null) {
            startLoading()
            runScopedRequest(viewModelScope, pendingRows) {
                val table = repository.fetchTableDetail(
                    employeeId,
                    tableSchema.apiAlias.orEmpty(),
                    groupMeta?.id
                )

                // Only the first Current row is used as the baseline. If there is none, the first
                // future row has nothing to compare against, so FieldChangeCalculator reports none
                // of its fields as changed and lists every field that has a value as unchanged.
                val currentRow = table.data?.rows?.firstOrNull { it.rowType == RowType.Current }
                // The future rows are reversed from their API order. Missing data or missing rows
                // give an empty list, which produces no items and an empty-state display.
                val futureRows = table.data?.rows?.filter { it.rowType == RowType.Future }?.reversed() ?: emptyList()

                buildDisplayItems(currentRow, futureRows)
            }
        }
    }

    private fun buildDisplayItems(currentRow: RowField?, futureRows: List<RowField>): List<ContactListItem> {
        val final = mutableListOf<ContactListItem>()

        // This tracks the comparison baseline; each future row becomes the baseline for the next
        // one.
        var previouslyProcessedRow: RowField? = currentRow

        futureRows.forEach { rowToProcess ->
            val items = buildRowItems(
                previouslyProcessedRow,
                rowToProcess
            )

            final.addAll(items)

            // A spacer separates consecutive row groups but is not added after the final group.
            // For example, three future rows give three groups and two spacers.
            if (rowToProcess != futureRows.last()) {
                final.add(SpacerDisplayModel())
            }

            // This must run after buildRowItems, so that the current row is compared against its
            // predecessor before it replaces it.
            previouslyProcessedRow = rowToProcess
        }

        return final
    }

    private fun buildRowItems(
        oldRowField: RowField?,
        newRowField: RowField
    ): List<ContactListItem> {
        val items = mutableListOf<ContactListItem>()

        // The header always comes first, even when the row has no changed or unchanged fields to
        // show.
        items.add(FutureRowHeaderDisplayModel(newRowField, tableSchema))

        val (changed, unchanged) = FieldChangeCalculator(
            oldRowField,
            newRowField,
            tableSchema
        ).computeChanges()

        items.addAll(changed)
        // The spacer appears only when there are changed fields. For example, 2 changed and 3
        // unchanged fields give header, 2 changed items, spacer, 3 unchanged items.
        if (changed.isNotEmpty()) items.add(SpacerDisplayModel())
        items.addAll(unchanged)

        return items
    }

    private companion object {
        private fun MutableLiveData<ApiResult<List<ContactListItem>>>.mapResourceToRows(viewModel: FutureFragmentViewModel): LiveData<List<ContactListItem>> =
            switchMap { res ->
                val result = MutableLiveData<List<ContactListItem>>()
                // For loading or null statuses the returned LiveData never gets a value, so rows
                // emits nothing and observers keep the last list.
                when (res?.status) {
                    OutcomeState.SUCCESS -> {
                        result.value = res.data
                        // A successful response with no items still counts as success but switches
                        // to the empty state.
                        viewModel.showEmptyState(res.data.isNullOrEmpty())
                        viewModel.stopLoading()
                    }

                    OutcomeState.ERROR -> {
                        // On error the list is not updated, so rows keeps its previous value while
                        // the empty state and a default alert are shown.
                        viewModel.showEmptyState(true)
                        viewModel.showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
                        viewModel.stopLoading()
                    }

                    else -> {}
                }
                result
            }
    }
}
