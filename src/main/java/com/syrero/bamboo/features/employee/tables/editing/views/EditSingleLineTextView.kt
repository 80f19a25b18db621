package com.syrero.bamboo.features.employee.tables.editing.views

import app.ui.binding.IncludeSearchBinding
import app.util.bindEditableField
import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.syrero.android.models.fields.IEditableAsText

/**
 * This class gives us single line text editing.
 */
class EditSingleLineTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0,
) : FrameLayout(context, attrs, defStyle, defStyleRes) {

    private val binding: IncludeSearchBinding

    private var textWatcher: TextWatcher? = null

    init {
        binding = IncludeSearchBinding.inflate(LayoutInflater.from(context), this, true)
        // Give the included field a fresh id so several of these views in one hierarchy don't
        // share an id, which would clash when Android saves and restores view state.
        binding.includedSearch.root.id = View.generateViewId()
    }

    /**
     * Remove the text watcher from the EditText view.
     * If this is not done, when the view is bound again, the new text watcher will be added, while the old will remain.
     */
    private fun removeTextWatcher() {
        textWatcher?.let {
            binding.includedSearch.root.removeTextChangedListener(it)
        }
    }

    fun bind(textEditable: IEditableAsText, onFieldUpdated: () -> Unit, forceDisable: Boolean, showHint: Boolean = true) {
        removeTextWatcher()

        // Keep the returned watcher so the next bind can detach it before attaching another.
        textWatcher = binding.includedSearch.root.bindEditableField(
            editable = textEditable,
            onFieldUpdated = onFieldUpdated,
            forceDisable = forceDisable,
            includeHint = showHint,
        )
    }

}
