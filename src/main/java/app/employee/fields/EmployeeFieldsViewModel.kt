/*
 * Loads one employee page's fields and turns them into an ordered list of display items for a list
 * screen. refresh calls loadFields, which by default calls requestPageInfo. That call posts a
 * loading state, fetches the page and its persons on a background dispatcher, records eligibility
 * and metadata, and hands the fields to postFields, which writes the built list into
 * fieldsLiveData. mergedFieldsLiveData watches fieldsLiveData: on success it appends a trailing
 * placeholder to a non-empty list and toggles the empty state, and on error it raises an alert.
 * Paging flows for table summaries are cached per schema alias under a shared lock until
 * clearSummaryCache empties the map.
 */
package app.employee.fields

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.api.history.EmployeeRepository
import app.data.state.LoadState
import app.data.state.OutcomeState
import app.data.state.Resource2
import app.fielddisplay.ActionHeaderItem
import app.fielddisplay.FieldWrapperItem
import app.fielddisplay.GenderFieldItem
import app.fielddisplay.PlaceholderFieldItem
import app.fields.display.RowFieldSummaryDisplayModel
import app.fields.display.StandardTableSummaryDisplayModel
import app.fields.display.TableDisplayModel
import app.totalrewards2.TotalRewardsRepository
import com.syrero.bamboo.features.employee.tables.viewing.standard.StandardTableSummaryView
import com.syrero.android.services.EmployeeMetaData
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.android.models.Person
import com.syrero.android.models.fields.Field
import com.syrero.android.models.fields.IFieldDisplayWrapper
import com.syrero.bamboodata.models.fields.PageType
import com.syrero.android.models.fields.SectionField
import com.syrero.android.models.fields.TableField
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

open class EmployeeFieldsViewModel(val employeeId: String, val pageType: PageType) : BaseViewModel() {

    /**
     * Holds the built list before the trailing placeholder is added; requestPageInfo and
     * postFields write it, and only mergedFieldsLiveData reads it.
     */
    private val fieldsLiveData by lazy { MutableLiveData<Resource2<List<IFieldDisplayWrapper>>>() }
    /**
     * Guards summaryCache so the lookup and creation in getSummaryFlow happen as one step;
     * createSummaryFlow takes it again while getSummaryFlow holds it, which a JVM monitor allows.
     */
    private val lock = Object()
    /**
     * The employee metadata information
     */
    protected var employeeMetaData: EmployeeMetaData? = null

    /**
     * Result of the eligibility check made when the page info is requested
     */
    var employeeEnabled = false
        /**
         * Set on the background coroutine before the fields are posted, so it stays false until
         * the first fetch finishes.
         */
        private set

    /**
     * MediatorLiveData only observes its source while the mediator itself has an active observer,
     * so nothing below runs until the screen observes this.
     */
    val mergedFieldsLiveData: MediatorLiveData<Resource2<ArrayList<IFieldDisplayWrapper>>> by lazy {
        val tempLiveData = MediatorLiveData<Resource2<ArrayList<IFieldDisplayWrapper>>>()
        tempLiveData.addSource(fieldsLiveData) { result ->
            when (result.status) {
                LoadState.SUCCESS -> {
                    // Copies the data so that appending the placeholder leaves the list held by
                    // fieldsLiveData unchanged; null data is treated as an empty list.
                    val newList = ArrayList(result.data ?: emptyList())
                    // The emptiness check runs before the placeholder is appended, so an empty
                    // result shows the empty state with no placeholder, while 3 items become 4
                    // with the placeholder last.
                    showEmptyState(newList.isEmpty())
                    if (newList.isNotEmpty()) { // Add a placeholder if there is at least 1 item in the list
                        newList.add(PlaceholderFieldItem())
                    }
                    tempLiveData.postValue(Resource2.success(newList))
                }
                LoadState.ERROR -> {
                    tempLiveData.postValue(Resource2.error(result.message, result.code))
                    showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
                }
                // Nothing is posted for loading, so observers keep the last list; the loading
                // indicator comes from showLoading in refresh.
                LoadState.LOADING -> {
                }
            }
        }
        return@lazy tempLiveData
    }

    /**
     * Keyed by the table schema's apiAlias; each flow is cachedIn viewModelScope, so collecting it
     * again after a rebind reuses the loaded pages instead of building a new pager.
     */
    private val summaryCache = mutableMapOf<String, Flow<PagingData<RowFieldSummaryDisplayModel>>>()

    private fun createSummaryFlow(summaryDisplayModel: StandardTableSummaryDisplayModel, key: String): Flow<PagingData<RowFieldSummaryDisplayModel>> {
        return synchronized(lock) {
            StandardTableSummaryView.createPager(summaryDisplayModel)
                .cachedIn(viewModelScope).also { summaryCache[key] = it }
        }
    }

    /**
     * Returns null when the table has no schema alias, so such a table gets no summary; the same
     * alias returns the same flow until clearSummaryCache runs.
     */
    fun getSummaryFlow(summaryDisplayModel: StandardTableSummaryDisplayModel): Flow<PagingData<RowFieldSummaryDisplayModel>>? {
        return synchronized(lock) {
            val key = summaryDisplayModel.table.schema?.apiAlias
            if (key != null) {
                summaryCache[key] ?: createSummaryFlow(summaryDisplayModel, key)
            } else {
                null
            }
        }
    }

    /**
     * After this, the next getSummaryFlow call builds a new pager that loads from the first page.
     */
    fun clearSummaryCache() {
        synchronized(lock) { summaryCache.clear() }
    }

    /**
     * Open so subclasses can supply a different source; by default it is the same object as
     * mergedFieldsLiveData.
     */
    open val sortedFieldsLiveData by lazy {
        mergedFieldsLiveData
    }

    /**
     * Sections fields together as long as they are displayed.
     */
    private fun buildDisplayWrappers(fields: List<Field>?, persons: List<Person>?): ArrayList<IFieldDisplayWrapper> {
        val newList = ArrayList<IFieldDisplayWrapper>()
        fields?.let {
            // filterFields and the isViewable check apply at every nesting level, because sections
            // recurse through this same method.
            for (field in filterFields(fields)) {
                if (field.isViewable) {
                    if (field is SectionField) {
                        val displayList = buildDisplayWrappers(field.fields, persons)
                        if (displayList.isNotEmpty()) {
                            // A section header is added only when its children produced items and
                            // none of them is a table; a section with two visible text fields
                            // gives header, item, item.
                            if(!displayList.any { it is TableDisplayModel })
                                newList.add(ActionHeaderItem.create(field.name))
                            newList.addAll(displayList)
                        }
                    } else if (field is TableField) {
                        // Tables never get a section header or a placeholder before them; see
                        // buildFieldList.
                        addTableWrappers(field, newList)
                    } else {
                        addFieldWrappers(field, newList)

                    }
                }
            }
        }
        return newList
    }

    private fun addFieldWrappers(field: Field, newList: ArrayList<IFieldDisplayWrapper>) {
        // createDisplay returns an item and an optional header; when the item is null, nothing is
        // added, not even the header.
        val display = FieldDisplayFactory.createDisplay(employeeId, pageType, field)
        if (display.first != null) {
            val hashHeader = display.second
            if (hashHeader != null)
                newList.add(hashHeader)

            // A gender item is followed by displays for its child fields, each created with this
            // field as parent; children whose display is null are skipped.
            if (display.first is GenderFieldItem) {
                val genderWrapper = display.first as GenderFieldItem
                newList.add(genderWrapper)
                genderWrapper.fields?.let {
                    for (nextField in it) {
                        FieldDisplayFactory.createDisplay(employeeId, pageType, nextField, field).first?.let { fieldWrapper ->
                            newList.add(fieldWrapper)
                        }
                    }
                }
            } else {
                newList.add(display.first!!)
            }
        }
    }

    /**
     * Create required items for viewing table.
     */

    private fun addTableWrappers(tableField: TableField, newList: MutableList<IFieldDisplayWrapper>) {
        val displayModel = TableDisplayModel.create(tableField, employeeId, pageType)
        // The table's view model goes in first and the display model directly after it.
        newList.add(displayModel.createViewModel())
        newList.add(displayModel)
    }


    private val repository by lazy { EmployeeRepository() }
    private val totalRewardsRepository by lazy { TotalRewardsRepository() }


    /**
     * Check whether the employee is eligible
     */
    private suspend fun isEmployeeEnabled(): Boolean = totalRewardsRepository.checkEligibility(employeeId)

    /**
     * Post the fields so that they can be sorted and converted into display classes
     */
    protected fun postFields(fields: List<Field>?, persons: List<Person>?) {
        // postValue is used because this runs on the Default dispatcher; if two values are posted
        // before the main thread runs, only the later one is delivered.
        fieldsLiveData.postValue(Resource2.success(buildFieldList(fields, persons)))
    }

    //builds the display field list from the data field list
    private fun buildFieldList(fields: List<Field>?, persons: List<Person>?) =
        buildDisplayWrappers(fields, persons).toMutableList().apply {
            // Inserts a placeholder before each FieldWrapperItem at index 2 or more unless the
            // item before it is a table; [header, A, W] becomes [header, A, placeholder, W], while
            // a wrapper at index 0 or 1 gets none.
            val fieldWrappers = filterIsInstance<FieldWrapperItem>()
            fieldWrappers.forEach {
                // The index is looked up again for each wrapper because every insertion shifts the
                // later positions by one.
                val index = indexOf(it)
                if (index > 1 && get(index - 1) !is TableDisplayModel) {
                    add(index, PlaceholderFieldItem())
                }
            }
        }

    /**
     * Overridable filter method for child ViewModels to override
     */
    protected open fun filterFields(fields: List<Field>): List<Field> {
        // The default keeps every field; it is applied to the top-level list and to each section's
        // children.
        return fields
    }


    fun refresh(force: Boolean = false) {
        // Without force, this fetches only while the merged data has no value; an earlier error
        // also counts as a value, so only a forced refresh fetches again after it.
        if (force || mergedFieldsLiveData.value == null) {
            showLoading()
            loadFields()
        }
    }


    protected open fun loadFields() {
        requestPageInfo()
    }


    private fun requestPageInfo() {
        // mergedFieldsLiveData ignores this loading state; it only marks fieldsLiveData before the
        // fetch.
        fieldsLiveData.postValue(Resource2.loading())
        viewModelScope.launch(Dispatchers.Default) {
            val response = repository.fetchPageWithPersons(employeeId, pageType)
            // The eligibility check runs after the page fetch and runs even when that fetch
            // failed.
            employeeEnabled = isEmployeeEnabled()
            when (response.status) {
                OutcomeState.SUCCESS -> {
                    // Picks the first page whose type equals pageType.apiString; if none matches,
                    // the fields are null, an empty list is posted and the empty state is shown.
                    val fields = response.data?.pages?.firstOrNull { it.type == pageType.apiString }?.fields
                    employeeMetaData = response.data?.employeeMetaData
                    postFields(fields, response.data?.persons)
                }
                // Errors skip postFields; the merged observer turns them into an error value and
                // an alert.
                OutcomeState.ERROR -> fieldsLiveData.postValue(Resource2.error(response.message, response.code))
            }
        }
    }
}
