/*
 * RecyclerView adapter that shows the options of an IEditableAsList, creating one
 * SelectableOptionViewHolder per row. Each holder gets this adapter as SelectionCallbacks through
 * a WeakReference. A selection change redraws every row, then either refreshes the toolbar
 * (toggle) or runs the optional single-select callback.
 */
package app.employee.editfield

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syrero.bamboo.R
import com.syrero.bamboo.features.employee.editField.ToolbarUpdatable
import com.syrero.android.models.fields.IEditableAsList
import java.lang.ref.WeakReference

open class EditableListAdapter(
    private val editable: IEditableAsList,
    private val fieldListener: ToolbarUpdatable,
    private val onSingleSelectClicked: (() -> Unit)? = null
) : RecyclerView.Adapter<BaseViewHolder>(), SelectionCallbacks {

    /**
     * Only the position is passed in; the holder reads the option from editable itself.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = holder.bind(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return SelectableOptionViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_selectable_option, parent, false),
            editable,
            WeakReference(this)
        )
    }

    override fun onSingleSelectChanged() {
        notifyDataSetChanged()
        // Runs only if a callback was given; by default it is null and nothing happens.
        onSingleSelectClicked?.invoke()
    }

    override fun onSelectionToggled() {
        notifyDataSetChanged()
        // After a toggle, the toolbar is asked to refresh so it reflects the new selection.
        fieldListener.updateToolbar()
    }

    /**
     * The row count follows editable.size(), so changes to editable show only after the next
     * notify call.
     */
    override fun getItemCount(): Int = editable.size()

    companion object {
        const val maxItems = 8
    }
}
