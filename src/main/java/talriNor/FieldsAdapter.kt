/*
 * Shows a list of field display items in a RecyclerView with sticky-header support. At
 * construction the adapter copies the given list and drops hidden field items. Item count, view
 * types and binding all read that filtered copy, so the rows shown are the ones passed to the
 * constructor. getItemViewType maps each item's class to either a RowType2 view type or a layout
 * id. onCreateViewHolder turns that key into a holder, and onBindViewHolder casts the item to the
 * type that holder expects.
 */
package talriNor

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.fieldactions.FieldParent2
import app.fielddisplay.ActionHeaderItem
import app.fielddisplay.EmployeeInfoDisplayModel
import app.fielddisplay.FieldItem
import app.fielddisplay.FieldRow
import app.fielddisplay.FieldWrapperItem
import app.fielddisplay.PlaceholderFieldItem
import app.fielddisplay.QuestionAnswerItem
import app.fielddisplay.RowType2
import app.fields.display.DividerStyleModel
import app.tables.DividerViewHolder
import app.tables.rows.SectionHeaderViewHolder
import app.ui.holders.CalendarItemViewHolder
import app.ui.holders.DescriptionViewHolder
import app.ui.holders.FieldRowViewHolder
import app.ui.holders.PlaceholderViewHolder
import app.util.matchParentWidth
import com.syrero.bamboo.R
import com.syrero.bamboo.features.employee.tables.viewing.shared.SectionHeaderView
import com.syrero.android.models.fields.FieldDisplayWrapperDiffCallback
import com.syrero.android.models.fields.IFieldDisplayWrapper
import com.syrero.stickyHeaders.StickyHeaderAdapter

class FieldsAdapter(private val fieldsList: List<IFieldDisplayWrapper>, private val fieldParent: FieldParent2) : ListAdapter<IFieldDisplayWrapper, RecyclerView.ViewHolder>(
    FieldDisplayWrapperDiffCallback()
), StickyHeaderAdapter {
    /**
     * This list is assigned only by flattenFields, which init runs before anything else reads it.
     */
    private lateinit var flattenedFieldsList: List<IFieldDisplayWrapper>

    /**
     * Holds the position of the first ActionHeaderItem, or -1 when the filtered list has none.
     */
    private var stickyHeaderIndex: Int

    init {
        // This must run before the next line, because indexOfFirst reads the lateinit list and
        // would throw if it were unset.
        flattenFields()
        stickyHeaderIndex = flattenedFieldsList.indexOfFirst { it is ActionHeaderItem }
    }

    private fun flattenFields() {
        flattenedFieldsList = fieldsList.toMutableList()
        val filteredFlattenedFieldsList = mutableListOf<IFieldDisplayWrapper>()

        // Field items with a value field are kept only when that field is explicitly not hidden.
        flattenedFieldsList.filterTo(filteredFlattenedFieldsList) { field ->
            (field as? FieldItem)?.field?.let { it.isHidden == false } ?: true
        }
        // Non-FieldItem entries and FieldItems with a null field are kept. A field whose isHidden
        // is null or true is dropped, because only false passes the check.
        flattenedFieldsList = filteredFlattenedFieldsList
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder was created for this item's view type, so each cast below holds only while
        // getItemViewType and onCreateViewHolder stay in step.
        val item = flattenedFieldsList[position]
        when (holder) {
            is DividerViewHolder -> holder.bindDivider(item as DividerStyleModel)
            is FieldRowViewHolder -> holder.bind(item as FieldRow, fieldParent)
            is CalendarItemViewHolder -> holder.bind(item as EmployeeInfoDisplayModel)
            is SectionHeaderViewHolder -> {
                // A section header holder receives an item of another type only if the type
                // mapping changes, and then it is left unbound instead of failing a cast.
                if (item is ActionHeaderItem) {
                    holder.bind(item)
                }
            }

            is DescriptionViewHolder -> holder.bindDescription(item as QuestionAnswerItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        // EMPTY, TEXT, LISTCHECK, EMPLOYEE and GENDER all inflate the same layout into a
        // FieldRowViewHolder. Any unmatched key falls to the else branch, including the 0 that
        // getItemViewType returns for unknown items, unless 0 equals a value matched earlier.
        return when (viewType) {
            RowType2.EMPTY.viewType -> FieldRowViewHolder(layoutInflater.inflate(R.layout.empty_field_display, parent, false))
            RowType2.TEXT.viewType -> FieldRowViewHolder(layoutInflater.inflate(R.layout.empty_field_display, parent, false))
            RowType2.LISTCHECK.viewType -> FieldRowViewHolder(layoutInflater.inflate(R.layout.empty_field_display, parent, false))
            RowType2.EMPLOYEE.viewType -> FieldRowViewHolder(layoutInflater.inflate(R.layout.empty_field_display, parent, false))
            RowType2.GENDER.viewType -> FieldRowViewHolder(layoutInflater.inflate(R.layout.empty_field_display, parent, false))
            // Layout resource ids double as view types here, so they must not equal any
            // RowType2.viewType value.
            R.layout.date_display_item_view -> CalendarItemViewHolder(layoutInflater.inflate(R.layout.date_display_item_view, parent, false))
            R.layout.view_holder_description -> DescriptionViewHolder(layoutInflater.inflate(R.layout.view_holder_description, parent, false))
            // The header view is built in code rather than inflated, so its layout id serves only
            // as the view-type key.
            R.layout.field_section_header_view -> SectionHeaderViewHolder(SectionHeaderView(parent.context).matchParentWidth())
            R.layout.view_holder_divider -> DividerViewHolder(layoutInflater.inflate(R.layout.view_holder_divider, parent, false))
            // SPACER rows reuse the divider layout, but inside a PlaceholderViewHolder, so
            // onBindViewHolder gives them no data.
            RowType2.SPACER.viewType -> PlaceholderViewHolder(layoutInflater.inflate(R.layout.view_holder_divider, parent, false))
            else -> PlaceholderViewHolder(layoutInflater.inflate(R.layout.dialog_time_picker, parent, false))
        }
    }

    override fun isStickyHeader(position: Int): Boolean {
        // Stickiness depends only on whether the item is a FieldWrapperItem, not on its view type.
        return flattenedFieldsList[position] is FieldWrapperItem
    }

    override fun getItemCount(): Int {
        return flattenedFieldsList.size
    }

    override fun getItemViewType(position: Int): Int {
        // The branches are tested in order, so an item that matches several types gets the view
        // type of the first one.
        return when (val item = flattenedFieldsList[position]) {
            is ActionHeaderItem -> R.layout.field_section_header_view
            is FieldRow -> item.getRowType().viewType
            is PlaceholderFieldItem -> RowType2.SPACER.viewType
            is EmployeeInfoDisplayModel -> R.layout.date_display_item_view
            is QuestionAnswerItem -> R.layout.view_holder_description
            else -> 0
        }
    }
}
