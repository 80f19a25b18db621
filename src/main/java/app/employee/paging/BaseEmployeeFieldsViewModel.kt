/*
 * Turns an employee page's field tree into a flat list of display wrappers for one employee and
 * page type, and hands out paged row streams for tables on that page. Subclasses supply loadFields
 * and may narrow the input through filterFields; both reload and onRetry run loadFields, but only
 * reload shows loading first. buildDisplayWrappers walks sections recursively, sends tables to
 * addTableWrappers and every other field to addFieldWrappers, and those rely on
 * createDisplayWrapper to pick a display type for each field class. getPagedDisplay keeps one
 * cached Pager flow per table API alias in pagers, so repeated requests for a table share one
 * stream.
 */
package app.employee.paging

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.base.viewmodel.EncoreViewModel
import app.employee.display.ActionTitleDisplayModel
import app.employee.display.AddressFieldItem
import app.employee.display.CheckboxFieldItem
import app.employee.display.CurrentTableItem
import app.employee.display.DirectReportsDisplayModel
import app.employee.display.EmployeeFieldItem
import app.employee.display.EmptyDisplayItem
import app.employee.display.GenderFieldDisplayModel
import app.employee.display.ListItemDisplayModel
import app.employee.display.MultiListFieldDisplayModel
import app.employee.display.RowFieldSummaryDisplayModel
import app.employee.display.TableItemBase
import app.employee.display.TitleDisplayModel
import app.employee.display.ValueFieldItem
import app.fields.actions.EditableFieldAction
import app.fields.actions.FieldAction
import com.syrero.android.models.Person
import com.syrero.android.models.fields.CurrencyField
import com.syrero.android.models.fields.DateField
import com.syrero.android.models.fields.Field
import com.syrero.android.models.fields.GenderField
import com.syrero.android.models.fields.IFieldDisplayWrapper
import com.syrero.android.models.fields.NumberField
import com.syrero.android.models.fields.PageType
import com.syrero.android.models.fields.SectionField
import com.syrero.android.models.fields.TableField
import com.syrero.android.models.fields.TextField
import com.syrero.android.models.fields.ValueField
import com.syrero.android.models.fields.compounds.AddressField
import com.syrero.android.models.fields.compounds.PhoneAndExtensionField
import com.syrero.android.models.fields.lists.CheckboxField
import com.syrero.android.models.fields.lists.DirectReportsField
import com.syrero.android.models.fields.lists.EmployeeField
import com.syrero.android.models.fields.lists.ListItemField
import com.syrero.android.models.fields.lists.MultiListField
import com.syrero.android.repositories.EmployeeRepository
import com.syrero.android.services.PageFieldsWithPersonsResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import result.Result

/**
 * The employeeId and pageType given here are the ones used by every wrapper, edit action and fetch
 * in this class; createDisplayWrapper also takes them as parameters, but the internal callers
 * always pass these fields.
 */
abstract class BaseEmployeeFieldsViewModel(
    protected val employeeId: String,
    private val pageType: PageType,
    protected val employeeRepository: EmployeeRepository,
) : EncoreViewModel() {

    /**
     * Cache of paged table rows, keyed by the table's API alias.
     */
    protected val pagers =
        mutableMapOf<String, Flow<PagingData<RowFieldSummaryDisplayModel>>>()

    /**
     * Appends zero, one or more entries for a single non-section, non-table field; when
     * createDisplayWrapper returns no wrapper, nothing is added, not even its title.
     */
    private fun addFieldWrappers(
        field: Field,
        newList: MutableList<IFieldDisplayWrapper>,
    ) {
        val pair =
            createDisplayWrapper(employeeId, pageType, field, field, false, true)
        // The title, when present, is added before the wrapper, so a direct reports field with a
        // value yields the header line followed by the reports list.
        pair.first?.let { wrapper ->
            pair.second?.let { title -> newList.add(title) }
            when (wrapper) {
                // If the field is of type gender, parallel fields must be added in
                is GenderFieldDisplayModel -> {
                    newList.add(wrapper)
                    // Each nested gender field is wrapped with the outer gender field as its edit
                    // target, so editing any of them edits the parent; titles from these nested
                    // pairs are dropped by taking only first.
                    wrapper.fields?.let { fields ->
                        fields.forEach { displayField ->
                            val fieldWrapper =
                                createDisplayWrapper(
                                    employeeId,
                                    pageType,
                                    displayField,
                                    field,
                                    false,
                                    true,
                                ).first
                            fieldWrapper?.let { newList.add(it) }
                        }
                    }
                }

                else -> {
                    newList.add(wrapper)
                }
            }
        }
    }

    /**
     * Each table adds exactly two entries, the item made by createItem first and then the summary
     * itself.
     */
    private fun addTableWrappers(
        tableField: TableField,
        newList: MutableList<IFieldDisplayWrapper>,
    ) {
        val factory = TableItemBase.TableItemFactory
        val summary = factory.create(tableField, employeeId, pageType)
        newList.add(summary.createItem())
        newList.add(summary)
    }

    /**
     * Builds display wrappers for fields wrapped in a page.
     */
    protected fun buildDisplayWrappers(
        fields: List<Field>?,
        persons: List<Person>?,
    ): MutableList<IFieldDisplayWrapper> {
        val newList = mutableListOf<IFieldDisplayWrapper>()
        // A null field list yields an empty list rather than an error.
        fields?.let {
            // filterFields runs before the viewability filter and again at every nested section
            // level, so an override sees non-viewable fields too.
            filterFields(it)
                .filter(Field::isViewable)
                .forEach { field ->
                    when (field) {
                        is SectionField -> {
                            val wrappers = buildDisplayWrappers(field.fields, persons)
                            // A section whose contents produce no wrappers adds nothing, including
                            // no header.
                            if (wrappers.isNotEmpty()) {
                                // Don't add section header if table header will be added
                                if (wrappers.none { wrapper -> wrapper is TableItemBase }) {
                                    newList.add(
                                        ActionTitleDisplayModel.create(
                                            field.name,
                                        ),
                                    )
                                }
                                newList.addAll(wrappers)
                            }
                        }

                        is TableField -> {
                            addTableWrappers(field, newList)
                        }

                        else -> {
                            addFieldWrappers(field, newList)
                        }
                    }
                }
        }

        return newList
    }

    protected abstract fun loadFields()

    /**
     * Returns the display wrapper plus an optional title, and the title is only set for a direct
     * reports field that has a value. An edit action is built for every field, although only some
     * wrapper types take it, and field actions reach only address and value items.
     */
    fun createDisplayWrapper(
        employeeId: String,
        pageType: PageType,
        field: Field,
        editField: Field = field,
        isFirstFieldInSection: Boolean = false,
        includeFieldActions: Boolean = true,
    ): Pair<IFieldDisplayWrapper?, ActionTitleDisplayModel?> {
        var titleDisplayModel: ActionTitleDisplayModel? = null
        val editAction = EditableFieldAction.create(
            employeeId,
            pageType,
            editField,
        )
        // With includeFieldActions false the wrapper gets an empty action list.
        val fieldActions = when {
            includeFieldActions -> FieldAction.actionsFor(field)
            else -> emptyList()
        }
        // Field types not matched below get an EmptyDisplayItem rather than null, so they still
        // take a slot in the list. The currency, date, number, phone-with-extension and text types
        // all share ValueFieldItem.
        val displayWrapper = when (field) {
            is AddressField -> AddressFieldItem(
                field,
                isFirstFieldInSection,
                editAction,
                fieldActions,
            )

            is CheckboxField -> CheckboxFieldItem(
                field,
                isFirstFieldInSection,
                editAction,
            )

            is EmployeeField -> EmployeeFieldItem(
                field,
                isFirstFieldInSection,
                editAction,
            )

            is DirectReportsField -> {
                // A direct reports field with no value yields a null wrapper, so addFieldWrappers
                // adds nothing for it. A field named Reports with totalCount 12 gives the title
                // "Reports (12)".
                if (field.hasValue) {
                    titleDisplayModel =
                        ActionTitleDisplayModel("${field.name} (${field.totalCount})")
                    DirectReportsDisplayModel(
                        field.reports,
                        field.totalCount,
                    )
                } else {
                    null
                }
            }

            is GenderField -> GenderFieldDisplayModel(
                field,
                editAction,
            )

            is ListItemField -> ListItemDisplayModel(
                field,
                isFirstFieldInSection,
                editAction,
            )

            is MultiListField -> MultiListFieldDisplayModel(
                field,
                isFirstFieldInSection,
                editAction,
            )

            is SectionField -> TitleDisplayModel(field.name)
            is CurrencyField,
            is DateField,
            is NumberField,
            is PhoneAndExtensionField,
            is TextField,
            -> ValueFieldItem(
                field as ValueField,
                isFirstFieldInSection,
                editAction,
                fieldActions,
            )

            else -> EmptyDisplayItem()
        }
        return Pair(displayWrapper, titleDisplayModel)
    }

    /**
     * Fetches using the constructor's employeeId and pageType.
     */
    protected suspend fun fetchPageFields(): Result<PageFieldsWithPersonsResponse, com.syrero.android.models.Error> {
        return employeeRepository.getPagesWithPersons(employeeId, pageType)
    }

    /**
     * The default keeps every field; overrides can drop fields before display wrappers are built.
     */
    protected open fun filterFields(fieldList: List<Field>): List<Field> {
        return fieldList
    }

    fun getPagedDisplay(displayModel: CurrentTableItem): Flow<PagingData<RowFieldSummaryDisplayModel>> {

        // A table without a schema alias gets an empty flow, which is not cached, so it is
        // re-checked on each call.
        val apiAlias = displayModel.table.schema?.apiAlias ?: return emptyFlow()
        var pagedDisplay = pagers[apiAlias]
        // Only the first call for an alias builds a Pager; later calls get the same flow, and its
        // paging source keeps using the displayModel from that first call.
        if (pagedDisplay == null) {
            // Pages hold 20 rows, loading starts with 1 and the next page is fetched when within 1
            // item of the end; cachedIn keeps loaded pages in viewModelScope so collectors share
            // them until the view model is cleared.
            pagedDisplay = Pager(
                config = PagingConfig(
                    pageSize = 20, // Set the desired page size
                    prefetchDistance = 1,
                    initialLoadSize = 1,
                ),
                pagingSourceFactory = { StandardTablePagingSource(employeeRepository, displayModel) } // Initialize the PagingSource with the table
            ).flow
                .cachedIn(viewModelScope)
            pagers[apiAlias] = pagedDisplay
        }
        return pagedDisplay

    }

    /**
     * Shows loading before reloading, whereas onRetry leaves the loading state to loadFields.
     */
    fun reload() {
        showLoading()
        loadFields()
    }

    override fun onRetry() {
        loadFields()
    }
}
