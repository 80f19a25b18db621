/*
 * Registers a result handler on a fragment that turns a returned "edit-field" JSON string into a
 * TextField and passes it to onSelectionChanged.
 */
package com.syrero.bamboo.features.employee.details.employeeFields.editFieldActivity

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.syrero.android.models.fields.TextField
import com.syrero.android.models.fields.ValueField

class TextFieldPicker(
    fragment: Fragment,
    private val onSelectionChanged: (TextField?) -> Unit
) {

    /**
     * The owner must set this before an OK result with data arrives, because handleResult reads it
     * and an unset lateinit throws.
     */
    lateinit var className: String

    private val launcher = fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        handleResult(it)
    }

    private fun handleResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return

        val intent = result.data ?: return
        // A result holding a non-text field makes the cast yield null, which is still delivered to
        // the callback.
        val editField = ValueField.fromJsonString(intent.getStringExtra("edit-field") ?: return, className) as? TextField
        onSelectionChanged(editField)
    }
}
