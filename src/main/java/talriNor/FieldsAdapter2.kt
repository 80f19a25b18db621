/*
 * Shows a fixed list of field wrappers in a RecyclerView, with hidden fields removed once at
 * construction. That filtered copy, not ListAdapter's submitted list, drives the item count, the
 * view types and the binding. getItemViewType turns each item into a view type, onCreateViewHolder
 * maps that view type back to a holder and layout, and onBindViewHolder binds only divider and
 * field row holders.
 */
package talriNor

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.fielddisplay.FieldItem
import app.fielddisplay.FieldRow
import app.fielddisplay.PlaceholderFieldItem
import app.fielddisplay.RowType2
import app.fieldactions.FieldParent2
import app.fields.display.DividerStyleModel
import app.tables.DividerViewHolder
import app.ui.holders.FieldRowViewHolder
import app.ui.holders.PlaceholderViewHolder
import com.syrero.bamboo.R
import com.syrero.android.models.fields.FieldDisplayWrapperDiffCallback
import com.syrero.android.models.fields.IFieldDisplayWrapper

/**
 * Adapter that shows the list of fields passed into it, leaving out fields whose value field is hidden.
 */
class FieldsAdapter2(private var fieldsList: List<IFieldDisplayWrapper>, private val fieldParent: FieldParent2) : ListAdapter<IFieldDisplayWrapper, RecyclerView.ViewHolder>(FieldDisplayWrapperDiffCallback()) {

    /**
     * Filled once in init; every position used by the overrides indexes into this list.
     */
    private lateinit var flattenedFieldsList: List<IFieldDisplayWrapper>

    init {
        flattenFields()
    }

    /**
     * Copies the list of fields and drops fields whose value field is hidden.
     */
    private fun flattenFields() {
        flattenedFieldsList = mutableListOf<IFieldDisplayWrapper>().apply { addAll(fieldsList) }
        // A FieldItem with a field is kept only when isHidden equals false. A FieldItem with a
        // null field is kept, and so is every other item type.
        flattenedFieldsList = flattenedFieldsList.filter {
            when (it) {
                is FieldItem -> it.field?.let { field -> field.isHidden == false } ?: true
                else -> true
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = flattenedFieldsList[position]

        when (holder) {
            is DividerViewHolder -> {
                // The casts rely on the holder having been chosen from this same item's view type;
                // a mismatch throws ClassCastException. Placeholder holders are left unbound.
                holder.bindDivider(item as DividerStyleModel)
            }
            is FieldRowViewHolder -> {
                holder.bind(item as FieldRow, fieldParent)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        LayoutInflater.from(parent.context).run {
            when (viewType) {
                // Branches are checked in order, so the divider's layout id and the fallback 0
                // reach their own branches only if no RowType2 view type listed above equals them.
                RowType2.TEXT.viewType, RowType2.EMPTY.viewType, RowType2.LISTCHECK.viewType, RowType2.EMPLOYEE.viewType -> {
                    FieldRowViewHolder(inflate(R.layout.field_row, parent, false))
                }
                RowType2.SPACER.viewType -> {
                    // Spacer rows reuse the divider layout but get a PlaceholderViewHolder, so
                    // they are never bound.
                    PlaceholderViewHolder(inflate(R.layout.layout_market_divider, parent, false))
                }
                R.layout.layout_market_divider -> {
                    DividerViewHolder(inflate(R.layout.layout_market_divider, parent, false))
                }
                else -> PlaceholderViewHolder(inflate(R.layout.content_placeholder, parent, false))

            }
        }

    override fun getItemCount(): Int = flattenedFieldsList.size

    override fun getItemViewType(position: Int): Int =
        when (val item = flattenedFieldsList[position]) {
            is FieldRow -> {
                item.getRowType().viewType
            }
            is PlaceholderFieldItem -> {
                RowType2.SPACER.viewType
            }
            is DividerStyleModel -> {
                // The layout resource id serves as the view type and must match the divider branch
                // in onCreateViewHolder.
                R.layout.layout_market_divider
            }
            else -> 0
        }
}
