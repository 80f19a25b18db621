package entry

import android.content.Context
import android.text.InputType
import com.syrero.android.models.fields.IEditableAsText
import com.syrero.bamboo.R

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

/**
 * What a TextEntryView shows: the leading icon and its tint, the hint and initial text, an optional
 * trailing text (a domain suffix), the input type and the callbacks for edits and the keyboard's
 * action key.
 */
data class EntryConfig(
    @DrawableRes val iconRes: Int = 0,
    val hint: String? = null,
    val text: CharSequence? = null,
    @ColorInt val iconTint: Int = 0,
    val trailingText: String? = null,
    val isEnabled: Boolean = true,
    val inputType: Int = InputType.TYPE_CLASS_TEXT,
    @ColorRes val backgroundColorRes: Int = android.R.color.transparent,
    val onEditorAction: (Int) -> Unit = {},
    val textChangedListener: (CharSequence) -> Unit = {},
    val isPasswordField: Boolean = false,
    val contentDescription: String? = null,
    val clearContentDescription: String? = null,
) {
    companion object {
        /**
         * The entry for an editable text field: its name as the hint, its current text, the input
         * type its validation asks for, and disabled when the field cannot be edited.
         */
        fun create(editable: IEditableAsText, context: Context): EntryConfig = EntryConfig(
            hint = editable.nameWithRequired,
            text = editable.textValue,
            isEnabled = editable.isEditable,
            inputType = editable.getInputType(),
            clearContentDescription = context.getString(R.string.clear_search),
        )
    }
}
