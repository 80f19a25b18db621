/*
 * Opens EditFieldActivityOld from a fragment to edit a list-item field and hands the edited
 * ListItemField to onSelectionChanged. launch records the field's class name and starts the
 * activity through a launcher registered when the picker is built. handleResult later uses that
 * in-memory class name to rebuild the returned JSON.
 */
package com.syrero.bamboo.features.employee.details.employeeFields.editFieldActivity

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.syrero.android.models.fields.IEditable
import com.syrero.android.models.fields.ValueField
import com.syrero.android.models.fields.lists.ListItemField
import app.util.hideKeyboard

class ListItemFieldPicker(
    fragment: Fragment,
    private val onSelectionChanged: (ListItemField?) -> Unit
) {

    private lateinit var className: String

    /**
     * Registration runs in the constructor, so the picker must be built while the fragment is
     * still being created, as AndroidX requires.
     */
    private val launcher = fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        handleResult(it)
    }

    private fun handleResult(result: ActivityResult) {
        // className is held only in memory, so a picker that never called launch drops any result
        // it receives.
        if (result.resultCode != Activity.RESULT_OK || !::className.isInitialized) return
        val intent = result.data ?: return
        // A missing extra returns without a callback, while JSON of another field type makes the
        // cast yield null, which is still passed on.
        val editField = ValueField.fromJsonString(intent.getStringExtra("edit-field") ?: return, className) as? ListItemField
        onSelectionChanged(editField)
    }

    fun launch(fragment: Fragment, iEditable: IEditable) {
        // Anonymous or local classes have no canonical name and stop here. className is set before
        // the context check, so it can change even when nothing is launched.
        className = iEditable::class.java.canonicalName ?: return
        val context = fragment.context ?: return
        fragment.hideKeyboard()
        val intent = EditFieldActivityOld.createIntent(context, iEditable.asJsonString(), className, null, null, true, false)

        launcher.launch(intent)
    }
}
