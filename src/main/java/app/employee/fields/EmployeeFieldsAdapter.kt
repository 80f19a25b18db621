/*
 * Shows an employee page as one RecyclerView list, picking a view holder for each display wrapper
 * by its class and binding it with navigation callbacks. The incoming list is filtered into
 * flattenedFieldsList, and item count, view types, binding and sticky headers all index that list;
 * the same list is handed to the ListAdapter differ. Standard table summary rows keep their scroll
 * position across recycling and list updates: the state is keyed by schema apiAlias, saved on
 * recycle or before updateFields, and passed back on the next bind. The total rewards callback
 * ignores clicks until setTotalRewardsClickListener replaces it.
 */
package app.employee.fields

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.NavDirections
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.fields.display.DividerStyleModel
import app.fields.display.EmployeeTableDisplayModel
import app.fields.display.GroupTableDisplayModel
import app.fields.display.StandardTableSummaryDisplayModel
import app.fields.display.SummaryViewProvider
import app.fields.display.TableSummaryViewProvider
import app.features.history.GroupHistoryTableSummaryViewHolder
import app.features.history.HistorySummaryViewHolder
import app.fieldactions.FieldParent2
import app.fielddisplay.ActionHeaderItem
import app.fielddisplay.EmployeeInfoDisplayModel
import app.fielddisplay.FieldItem
import app.fielddisplay.FieldRow
import app.fielddisplay.FieldWrapperItem
import app.fielddisplay.GtkyItem
import app.fielddisplay.PlaceholderFieldItem
import app.fielddisplay.RowType2
import app.tables.DividerViewHolder
import app.tables.rows.SectionHeaderViewHolder
import app.tablerow.StandardTableSummaryViewHolder
import app.ui.holders.CalendarItemViewHolder
import app.ui.holders.FieldRowViewHolder
import app.ui.holders.PlaceholderViewHolder
import app.ui.holders.TextFieldViewHolder
import app.util.matchParentWidth
import app.directreports.ui.DirectReportsDisplayModel
import app.directreports.ui.DirectReportsSummaryViewHolder
import com.syrero.bamboo.R
import com.syrero.bamboo.features.employee.job.directReports.DirectReportsSummaryView
import com.syrero.bamboo.features.employee.personal.PersonalFragment
import com.syrero.bamboo.features.employee.tables.viewing.history.GroupHistoryTableSummaryView
import com.syrero.bamboo.features.employee.tables.viewing.history.HistoryTableSummaryView
import com.syrero.bamboo.features.employee.tables.viewing.shared.SectionHeaderView
import com.syrero.bamboo.features.employee.tables.viewing.standard.StandardRowFragmentDirections
import com.syrero.bamboo.features.employee.tables.viewing.standard.StandardTableSummaryView
import com.syrero.bamboo.features.employee.tables.viewing.standard.TableDisplayAdapter
import com.syrero.bamboo.models.EditRowParams
import com.syrero.bamboo.models.ViewRowParams
import com.syrero.android.models.fields.FieldDisplayWrapperDiffCallback
import com.syrero.android.models.fields.IFieldDisplayWrapper
import com.syrero.bamboodata.models.fields.PageType
import com.syrero.stickyHeaders.StickyHeaderAdapter
import employee.details.EmployeeDetailsDirections
import java.lang.ref.WeakReference
import android.os.Parcelable

/**
 * fieldsList is replaced by updateFields; onAddedSummaryView runs on every bind of a standard
 * table summary row, not just the first.
 */
class EmployeeFieldsAdapter(
    private val pageType: PageType,
    private val employeeId: String,
    private var fieldsList: List<IFieldDisplayWrapper>,
    private val fieldParent: FieldParent2,
    private val onDrillDownTapped: () -> Unit,
    private val onAddedSummaryView : (model: StandardTableSummaryDisplayModel, adapter: TableDisplayAdapter?, linearLayoutManager: LinearLayoutManager?, savedState: Parcelable?) -> Unit
) :
    ListAdapter<IFieldDisplayWrapper, RecyclerView.ViewHolder>(
        FieldDisplayWrapperDiffCallback()
    ),
    StickyHeaderAdapter {

    /**
     * Assigned by rebuildFlattenedFields in init before any read, so the lateinit access cannot
     * fail.
     */
    private lateinit var flattenedFieldsList: List<IFieldDisplayWrapper>
    /**
     * Stays false until setTotalRewardsClickListener is called; it is read only when history
     * summaries are bound.
     */
    private var shouldShowTotalRewards: Boolean = false

    /**
     * Keyed by schema apiAlias, so two tables with the same alias overwrite each other's state; a
     * value may be null when a holder had no layout manager.
     */
    private val savedScrollStates = mutableMapOf<String, Parcelable?>()
    /**
     * Index of the first ActionHeaderItem, or -1 when the list has none; recomputed whenever the
     * list changes.
     */
    private var firstTableIndex: Int
    /**
     * Keyed by holder hashCode; the weak references do not keep holders alive, so a collected
     * holder yields null when read.
     */
    private val viewHolderRefs = mutableMapOf<Int, ViewHolderRef >()

    private var onTotalRewardsClicked : (String) -> Unit = ::ignoreTotalRewardsClick

    /**
     * rebuildFlattenedFields must run first because the next two steps read the lateinit list;
     * firstTableIndex has no initializer, so it must be assigned here.
     */
    init {
        rebuildFlattenedFields()
        submitList(flattenedFieldsList)
        firstTableIndex = flattenedFieldsList.indexOfFirst { it is ActionHeaderItem }
    }

    /**
     * Example: [EmployeeInfo, hidden FieldItem, visible FieldItem] becomes [EmployeeInfo, visible
     * FieldItem]. Non-FieldItem wrappers, and FieldItems with a null field, are always kept.
     */
    private fun rebuildFlattenedFields() {
        flattenedFieldsList = ArrayList(fieldsList)

        // Hidden value fields are left out
        flattenedFieldsList = flattenedFieldsList.filter {
            val fieldItem = it as? FieldItem
            val field = fieldItem?.field
            // A FieldItem is kept only when isHidden compares equal to false.
            field == null || field.isHidden == false
        }
    }

    /**
     * Pairs a schema apiAlias with its holder, so saveScrollStates knows where to store each
     * holder's state.
     */
    private data class ViewHolderRef(val id: String, val reference: WeakReference<StandardTableSummaryViewHolder>)



    /**
     * Creates the ViewHolder subclass matching the passed view type
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        /**
         * viewType values come from getItemViewType and are either RowType2 viewType numbers or
         * layout resource IDs. Any value not matched below, including the 0 used for unknown
         * wrappers, falls through to the empty placeholder.
         */
        val inflater = LayoutInflater.from(parent.context)

        when (viewType) {
            // These field row types share one cell layout; any other RowType2 value except SPACER
            // gets the placeholder.
            RowType2.EMPTY.viewType, RowType2.TEXT.viewType, RowType2.LISTCHECK.viewType, RowType2.EMPLOYEE.viewType, RowType2.GENDER.viewType -> {
                val view = inflater.inflate(R.layout.field_cell_value, parent, false)
                return FieldRowViewHolder(view)
            }
            // Uses the same layout as the divider branch below, but with a PlaceholderViewHolder,
            // so spacers are never bound with a DividerStyleModel.
            RowType2.SPACER.viewType -> {
                val view = inflater.inflate(R.layout.spacer_divider, parent, false)
                return PlaceholderViewHolder(view)
            }
            R.layout.calendar_item_view -> {
                val view = inflater.inflate(R.layout.calendar_item_view, parent, false)
                return CalendarItemViewHolder(view)
            }
            R.layout.direct_reports_summary_view -> {
                val directReportsView = DirectReportsSummaryView(parent.context).matchParentWidth()
                return DirectReportsSummaryViewHolder(directReportsView)
            }
            R.layout.section_header_view -> {
                val headerView = SectionHeaderView(parent.context).matchParentWidth()
                return SectionHeaderViewHolder(headerView)
            }
            R.layout.history_table_summary_view -> {

                val view = HistoryTableSummaryView(parent.context).matchParentWidth()
                return HistorySummaryViewHolder(view)
            }
            R.layout.group_history_table_summary_view -> {
                val view = GroupHistoryTableSummaryView(parent.context).matchParentWidth()
                return GroupHistoryTableSummaryViewHolder(view)
            }
            R.layout.standard_table_summary_view -> {
                val view = StandardTableSummaryView(parent.context).matchParentWidth()
                return StandardTableSummaryViewHolder(view)
            }
            R.layout.spacer_divider -> {
                val view = inflater.inflate(R.layout.spacer_divider, parent, false)
                return DividerViewHolder(view)
            }
            R.layout.gtky_display_holder -> {
                val view = inflater.inflate(R.layout.gtky_display_holder, parent, false)
                return TextFieldViewHolder(view)
            }
        }
        /**
         * Fallback for unrecognised view types.
         */
        val view = inflater.inflate(R.layout.empty_view_holder, parent, false)
        return PlaceholderViewHolder(view)
    }

    /**
     * Returns null when the list is empty or its first item is not an EmployeeInfoDisplayModel.
     */
    fun getLastEmployeeInfo(): EmployeeInfoDisplayModel? =
        flattenedFieldsList.firstOrNull() as? EmployeeInfoDisplayModel

    /**
     * Invoked by StickyHeaderAdapter interface to find views of header
     */
    override fun isStickyHeader(position: Int): Boolean {
        return flattenedFieldsList[position] is FieldWrapperItem
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Each cast below relies on getItemViewType having picked this holder for the wrapper's
        // class; a wrapper paired with another holder type would throw ClassCastException.
        val displayWrapper = flattenedFieldsList[position]

        when (holder) {
            is DividerViewHolder -> {
                val model = displayWrapper as DividerStyleModel
                holder.bindDivider(model)
            }
            is FieldRowViewHolder -> {
                val row = displayWrapper as FieldRow
                holder.bind(row, fieldParent)
            }
            is CalendarItemViewHolder -> {

                val model = displayWrapper as EmployeeInfoDisplayModel
                holder.bind(model)
                // The tap does something only when the parent is a PersonalFragment, which is told
                // whether the model allows a photo upload.
                holder.itemView.setOnClickListener {
                    when (fieldParent) {
                        is PersonalFragment -> fieldParent.onPhotoUploadPermission(model.canUploadPhoto)
                        else -> {
                        }
                    }
                }
            }

            is DirectReportsSummaryViewHolder -> {

                val model = displayWrapper as DirectReportsDisplayModel
                holder.bind(model) {
                    // Passes the model's totalCount, so the direct reports screen receives the
                    // count shown in the summary.
                    val action = EmployeeDetailsDirections.directReportsAction(employeeId, model.totalCount)
                    holder.itemView.findNavController()
                        .navigate(action)
                }
            }
            is SectionHeaderViewHolder -> {
                // Both ActionHeaderItem and SummaryViewProvider map to the section header view
                // type; ActionHeaderItem is checked first, so a wrapper that is both binds as an
                // action header.
                if (displayWrapper is ActionHeaderItem)
                    holder.bind(displayWrapper)
                else if (displayWrapper is SummaryViewProvider) {

                    // The tap does nothing unless the provider is a TableSummaryViewProvider whose
                    // tableField and schema are both non-null.
                    holder.bind(displayWrapper.createView(holder.itemView.context)) {
                        // Opens the row view and, on top of it, a new empty row for editing
                        (displayWrapper as? TableSummaryViewProvider)?.tableField?.schema?.let { schema ->
                            onDrillDownTapped()
                            val params = ViewRowParams(employeeId, pageType, null, null, null, schema)
                            val action: NavDirections = EmployeeDetailsDirections.standardRowAction(params)
                            val newRow = schema.createEmptyRow()
                            val createParams = EditRowParams.create(
                                pageType,
                                employeeId,
                                newRow,
                                false,
                                schema,
                                false,
                                R.id.newRowFragment
                            )
                            val addNewRow: NavDirections =
                                StandardRowFragmentDirections.actionToEditRow(createParams)

                            // The row view is pushed first and the edit-row action second, since
                            // StandardRowFragmentDirections actions belong to the row destination;
                            // going back from the new row returns to the row view.
                            holder.itemView.findNavController()
                                .navigate(action)

                            holder.itemView.findNavController().navigate(addNewRow)
                        }
                    }

                }
            }


            is HistorySummaryViewHolder -> {
                val model = displayWrapper as EmployeeTableDisplayModel
                val onShowClicked = {
                    onDrillDownTapped()
                    val action = EmployeeDetailsDirections.historyTableAction(model.historyParams)
                    holder.itemView.findNavController()
                        .navigate(action)
                }
                // Passes the current total rewards flag and callback, so a later
                // setTotalRewardsClickListener call affects only rows bound after it.
                holder.bindSummary(model, onShowClicked, shouldShowTotalRewards, onTotalRewardsClicked)
            }
            is GroupHistoryTableSummaryViewHolder -> {

                // The first callback ignores groupId and opens the group history using the model's
                // groupParams.
                holder.bind(displayWrapper as GroupTableDisplayModel, { groupId ->

                    val action = EmployeeDetailsDirections.groupHistoryTableAction(displayWrapper.groupParams)
                    holder.itemView.findNavController()
                        .navigate(action)

                },
                    { meta ->
                        onDrillDownTapped()
                        val model = displayWrapper as GroupTableDisplayModel
                        // This changes the model's shared historyParams in place, so the chosen
                        // meta stays on the model for later navigations from the same item.
                        model.historyParams.groupMeta = meta
                        val action = EmployeeDetailsDirections.historyTableAction(model.historyParams)
                        holder.itemView.findNavController()
                            .navigate(action)
                    })

            }

            is StandardTableSummaryViewHolder -> {
                val model = displayWrapper as StandardTableSummaryDisplayModel
                // Called on every bind, not just once per model.
                model.addSummaryViews(holder.itemView.context)

                // Null when the schema or its alias is missing, or when no state was saved for
                // that alias.
                val savedState = model.table.schema?.apiAlias?.let { savedScrollStates[it] }

                val adapter = holder.bindDisplayModel(model, savedState, onDrillDownTapped)

                // Registered only when the holder reports an alias, so holders without one never
                // have their scroll state saved.
                holder.schemaApiAlias?.let {
                    viewHolderRefs[holder.hashCode()] =
                        ViewHolderRef(it, WeakReference(holder))
                }

                onAddedSummaryView(model, adapter, holder.getLinearLayoutManager(), savedState)
            }
            is TextFieldViewHolder -> {

                holder.bind(displayWrapper as GtkyItem, fieldParent)
            }
        }
    }


    /**
     * The state is saved before the holder is reused, and its ref is dropped so saveScrollStates
     * cannot reach a holder now showing another row.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {

        if (holder is StandardTableSummaryViewHolder) {
            if (holder.schemaApiAlias != null) {
                savedScrollStates[holder.schemaApiAlias!!] = holder.getLinearLayoutManager()?.onSaveInstanceState()
            }

            viewHolderRefs.remove(holder.hashCode())
        }

        super.onViewRecycled(holder)
    }


    /**
     * Scroll states are captured from the still-bound holders before the list changes, so the
     * rebinds triggered by submitList find them in savedScrollStates.
     */
    fun updateFields(newList: List<IFieldDisplayWrapper>) {

        saveScrollStates()

        fieldsList = newList

        rebuildFlattenedFields()

        firstTableIndex = flattenedFieldsList.indexOfFirst { it is ActionHeaderItem }

        submitList(flattenedFieldsList)
    }

    /**
     * Holders that have been garbage-collected are skipped. The map is cleared afterwards, and
     * bound holders register again when onBindViewHolder runs.
     */
    private fun saveScrollStates() {
        viewHolderRefs.values.forEach {
            val vh = it.reference.get()
            vh?.let { viewHolder ->

                savedScrollStates[it.id] = viewHolder.getLinearLayoutManager()?.onSaveInstanceState()
            }
        }

        viewHolderRefs.clear()
    }

    /**
     * Does not notify the adapter, so rows already bound keep the previous flag and callback until
     * they are rebound.
     */
    fun setTotalRewardsClickListener(shouldShow: Boolean, onTotalRewardsClicked: (ids: String) -> Unit) {
        shouldShowTotalRewards = shouldShow
        this.onTotalRewardsClicked = onTotalRewardsClicked
    }

    private fun ignoreTotalRewardsClick(ids: String) {}

    /**
     * Counts, view types, binding and sticky headers all read flattenedFieldsList rather than the
     * ListAdapter's current list, so adapter positions index into that list. The init block fills
     * it and submits it as the differ's first list.
     */
    override fun getItemCount(): Int {
        return flattenedFieldsList.size
    }

    override fun getItemViewType(position: Int): Int {
        val displayWrapper = flattenedFieldsList[position]

        // Checks run in order, so a wrapper matching several types takes the first match. A
        // wrapper matching none returns 0, which onCreateViewHolder turns into the empty
        // placeholder.
        return when (displayWrapper) {
            is ActionHeaderItem -> R.layout.section_header_view
            is SummaryViewProvider -> R.layout.section_header_view
            is FieldRow -> displayWrapper.getRowType().viewType
            is PlaceholderFieldItem -> RowType2.SPACER.viewType
            is EmployeeInfoDisplayModel -> R.layout.calendar_item_view
            is DirectReportsDisplayModel -> R.layout.direct_reports_summary_view
            is EmployeeTableDisplayModel -> R.layout.history_table_summary_view
            is GroupTableDisplayModel -> R.layout.group_history_table_summary_view
            is StandardTableSummaryDisplayModel -> R.layout.standard_table_summary_view
            is DividerStyleModel -> R.layout.spacer_divider
            is GtkyItem -> R.layout.gtky_display_holder
            else -> 0
        }
    }
}
