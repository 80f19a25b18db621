package com.syrero.bamboo.features.employee.details.employeeFields

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrero.bamboo.R

/**
 * a fragment for editing a property that occurs after the list of options has been fetched.
 */
class ListPickerFragmentOld : ListSelectionFragmentOld() {

  /**
   * A picker returns as soon as an option is picked, without waiting for the done button.
   */
  override fun onSingleSelect() {

    // already selected the editable option, so save it and close the fragment.
    saveField()
  }

  /**
   * The field is returned as JSON under "edit-field" without calling the view model or changing
   * the status.
   */
  override fun saveField() {
    activity?.setResult(Activity.RESULT_OK, Intent().apply {
      putExtras(Bundle().apply {
        putString("edit-field", editField.asJsonString())
      })
    })

    activity?.finish()
  }

  override fun updateToolbar() {
    super.updateToolbar()
    // This runs after the base update so the result of editField.isSaveable is overridden.
    updateSaveButtonEnabled(true)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val view = super.onCreateView(inflater, container, savedInstanceState)
    saveButton?.text = getString(R.string.done_cap)

    // pickers are always saveable at this point.
    updateSaveButtonEnabled(true)
    return view
  }
}
