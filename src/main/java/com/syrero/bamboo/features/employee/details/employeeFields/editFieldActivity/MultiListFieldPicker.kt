/*
 * Works like ListItemFieldPicker but for MultiListField, and also keeps the class name in the
 * fragment's arguments. Arguments survive fragment recreation, so a result delivered to a rebuilt
 * fragment can still be parsed. The launcher callback first restores className from the arguments,
 * then passes the result to handleResult.
 */
package com.syrero.bamboo.features.employee.details.employeeFields.editFieldActivity

import android.app.Activity
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.syrero.android.models.fields.IEditable
import com.syrero.android.models.fields.ValueField
import com.syrero.bamboodata.models.fields.lists.MultiListField
import app.util.hideKeyboard

class MultiListFieldPicker(
    fragment: Fragment,
    private val onSelectionChanged: (MultiListField?) -> Unit
) {

    /**
     * Set by launch, or restored from the fragment arguments in the launcher callback before
     * handleResult reads it.
     */
    lateinit var className: String

    private val launcher = fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // When neither memory nor the arguments hold a class name, the result is dropped because
        // it cannot be parsed.
        if (!::className.isInitialized) className = fragment.arguments?.getString(CLASS_NAME_KEY) ?: return@registerForActivityResult
        handleResult(it)
    }

    private fun handleResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        val intent = result.data ?: return
        // A missing extra ends without a callback, and a different field type makes the cast give
        // null, which is still delivered.
        val editField = ValueField.fromJsonString(intent.getStringExtra("edit-field") ?: return, className) as? MultiListField
        onSelectionChanged(editField)
    }

    /**
     * A fragment without arguments gets a new Bundle so the class name can be stored under
     * CLASS_NAME_KEY. The intent flags match ListItemFieldPicker: no employee or page type, local
     * edit on, table mode off.
     */
    fun launch(fragment: Fragment, iEditable: IEditable) {
        className = iEditable::class.java.canonicalName ?: return
        val context = fragment.context ?: return
        (fragment.arguments ?: Bundle().also { fragment.arguments = it }).putString(CLASS_NAME_KEY, className)
        fragment.hideKeyboard()
        val intent = EditFieldActivityOld.createIntent(context, iEditable.asJsonString(), className, null, null, true, false)

        launcher.launch(intent)
    }

    private companion object {
        const val CLASS_NAME_KEY = "multi-list-field-picker-class-name"
    }
}
