/*
 * Hosts an edit screen for a single field. It rebuilds the field from a JSON string and a class
 * name carried in the launch intent, then shows EditFieldFragmentOld for it in
 * R.id.fragment_container. The companion's createIntent writes the extra keys that onCreate reads,
 * and the pickers in this package launch through it. The pickers read the edited value back under
 * the same "edit-field" key. When no field can be rebuilt, the activity finishes at once without
 * showing a fragment.
 */
package com.syrero.bamboo.features.employee.details.employeeFields.editFieldActivity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.syrero.bamboo.R
import com.syrero.bamboo.features.employee.details.employeeFields.EditFieldFragmentOld
import com.syrero.bamboodata.baseClasses.BaseActivity
import com.syrero.android.models.fields.IEditable
import com.syrero.android.models.fields.ValueField
import app.util.replaceFragment
import androidx.activity.enableEdgeToEdge

class EditFieldActivityOld : BaseActivity() {
    private var editable: IEditable? = null
    private var isLocalEdit: Boolean = false
    private var isForTable: Boolean = false
    private lateinit var pageType: String
    private lateinit var employeeId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_edit_field)
        enableEdgeToEdge()

        // A missing JSON extra becomes an empty string, so parsing is still attempted. editable
        // stays null when the class name extra is absent.
        val fieldDataJsonString = intent.getStringExtra("edit-field") ?: ""
        val className = intent.getStringExtra("edit_field_class")
        if (className != null) {
            editable = ValueField.fromJsonString(fieldDataJsonString, className)
        }

        // createIntent may store null for both of these extras, so they fall back to empty strings
        // and both lateinit fields are always assigned.
        employeeId = intent.getStringExtra("employee-id") ?: ""
        pageType = intent.getStringExtra("page-type") ?: ""
        isLocalEdit = intent.getBooleanExtra("is_local_edit", false)
        isForTable = intent.getBooleanExtra("is_for_table", false)

        // Binding editable to a local val keeps the smart cast to a non-null IEditable, which the
        // fragment factory needs.
        when (val safeEditable = editable) {
            null -> {
                // Result code 1 reports that no editable field could be read
                setResult(1)
                finish()
            }
            else -> {
                replaceFragment(EditFieldFragmentOld.newInstance(employeeId, pageType, safeEditable), R.id.fragment_container)
            }
        }
    }

    companion object {
        /**
         * Every key written here must match the one read in onCreate, because a mismatched key
         * silently yields that key's default there.
         */
        fun createIntent(
            context: Context,
            editField: String,
            editFieldClass: String,
            employeeId: String?,
            pageType: String?,
            isLocalEdit: Boolean,
            isForTable: Boolean
        ): Intent {
            val intent = Intent(context, EditFieldActivityOld::class.java)
            intent.putExtra("employee-id", employeeId)
            intent.putExtra("page-type", pageType)
            intent.putExtra("edit-field", editField)
            intent.putExtra("edit_field_class", editFieldClass)
            intent.putExtra("is_local_edit", isLocalEdit)
            intent.putExtra("is_for_table", isForTable)
            return intent
        }
    }
}
