/*
 * Binds a PhoneAndExtensionField: the whole field, null included, goes to the layout binding, and
 * then the phone and extension inputs are bound. Both inputs share onFieldUpdated and are
 * read-only unless the field is editable inline.
 */
package com.syrero.bamboo.features.employee.tables.editing.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.PhoneFieldBinding
import com.syrero.android.models.fields.compounds.PhoneAndExtensionField

class EditPhoneAndExtensionInlineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyle, defStyleRes) {

    private val binding =
        PhoneFieldBinding.inflate(LayoutInflater.from(context), this, true)

    fun bindPhoneAndExtension(phoneAndExtensionField: PhoneAndExtensionField?, onFieldUpdated: () -> Unit) {
        binding.setField(phoneAndExtensionField)
        // A null field still reaches setField above, but the two inputs are not rebound and keep
        // their earlier contents.
        phoneAndExtensionField?.run {
            val readOnly = !isEditableInline
            binding.phoneInput.bind(phone, onFieldUpdated, readOnly, false)
            binding.extensionInput.bind(extension, onFieldUpdated, readOnly)
        }
    }
}
