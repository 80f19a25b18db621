/*
 * Binds any text-editable field into a TextEntryView row: it builds an EntryConfig from the field
 * and the view's context, binds the view with it, then attaches a watcher that reports edits.
 */
package employee.editholders

import android.text.TextWatcher
import androidx.recyclerview.widget.RecyclerView
import app.util.bindEditableField
import entry.EntryConfig
import com.syrero.android.models.fields.IEditableAsText
import com.syrero.bamboodata.sharedUI.views.TextEntryView

class TextEntryHolder(private val textEntryView: TextEntryView) : RecyclerView.ViewHolder(textEntryView) {

    /**
     * Watcher from the latest bind, kept so that a recycled row does not go on passing new text to
     * the field it showed before.
     */
    private var textWatcher: TextWatcher? = null

    fun bind(
        editable: IEditableAsText,
        onFieldUpdated: () -> Unit
    ) {
        val config = EntryConfig.create(editable, textEntryView.context)
        val bambooTextView = textEntryView.bind(config)

        // Drop the watcher of the previous binding before attaching a new one
        textWatcher?.let { bambooTextView.removeTextChangedListener(it) }
        textWatcher = bambooTextView.bindEditableField(editable, onFieldUpdated)
    }

    companion object
}
