/*
 * Base screen for editing one employee field. Subclasses supply the navigation params, a view
 * model and the control inflated into the edit stub, and this class builds the shared header,
 * toolbar and progress bar around them. Close pops the back stack, and done asks the view model to
 * save if the input is valid. An event from the view model's events stream runs onFieldChanged,
 * which reports the change to the activity-scoped FieldChangeStatusViewModel and closes the
 * screen. A companion helper maps a field's type to the navigation action for its matching screen.
 */
package com.syrero.bamboo.features.employee.editField

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.EditText

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController

import com.syrero.bamboo.R
import com.syrero.bamboo.databinding.EditFieldFragmentBinding
import com.syrero.bamboo.models.EditFieldParams
import com.syrero.bamboodata.baseClasses.ModalFragment
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.android.models.fields.CurrencyField
import com.syrero.android.models.fields.DateField
import com.syrero.android.models.fields.IEditableAsText
import com.syrero.bamboodata.models.fields.PageType
import com.syrero.android.models.fields.ValueField
import com.syrero.android.models.fields.compounds.AddressField
import com.syrero.android.models.fields.compounds.PhoneAndExtensionField
import com.syrero.android.models.fields.lists.EmployeeField
import com.syrero.android.models.fields.lists.ListField

import activity.mainActivity
import activity.setNavigationCloseIcon
import activity.setRightButtonActive
import activity.setupActionBar


import directions.EditFieldDirections

import app.employee.editfield.EditFieldViewModel

import accessibility.ConsumableEvent

import app.tables.FieldChangeStatusViewModel

import app.util.hideKeyboard
import app.util.setEditableText
import app.util.viewBinding

abstract class FieldFragment : ModalFragment() {
    companion object {
        // Picks the edit screen matching the field's type; null when no params can be built
        fun createDirections(
            valueField: ValueField,
            isStandaloneField: Boolean,
            employeeId: String,
            pageType: PageType
        ): NavDirections? {
            // When params cannot be created there is no screen to open, so the caller gets null
            // before any type check.
            val params = EditFieldParams.create(valueField, isStandaloneField, employeeId, pageType)
                ?: return null
            // Branches are tried in order and the first match wins, so a field matching several of
            // these types opens the earliest listed screen; unlisted types give null.
            return when (valueField) {
                is AddressField -> EditFieldDirections.actionEditAddress(params)
                is CurrencyField -> EditFieldDirections.actionEditCurrency(params)
                is DateField -> EditFieldDirections.actionEditDate(params)
                is EmployeeField -> EditFieldDirections.actionEditEmployee(params)
                is IEditableAsText -> EditFieldDirections.actionEditText(params)
                is ListField -> EditFieldDirections.actionEditList(params)
                is PhoneAndExtensionField -> EditFieldDirections.actionEditPhoneAndExt(params)
                else -> null
            }
        }
    }

    /**
     * Built from requireView(), so use it only while the fragment has a view.
     */
    protected val binding: EditFieldFragmentBinding by viewBinding { EditFieldFragmentBinding.bind(requireView()) }

    /**
     * Activity-scoped, so it still exists after onFieldChanged pops this fragment.
     */
    private val fieldViewModel: FieldChangeStatusViewModel by activityViewModels()

    /**
     * Kept in a field so that every attachLifecycle call registers the same observer instance.
     */
    private val updateObserver: Observer<ConsumableEvent<Unit>> =
        Observer { onFieldChanged(it) }

    private val editable: ValueField
        get() = viewModel.field

    abstract val params: EditFieldParams

    abstract val viewModel: EditFieldViewModel

    abstract fun inflateEditView(editViewStub: ViewStub)

    open fun updateToolbar() {
        updateTitle()
    }

    private fun updateTitle() {
        // The right-hand done button is enabled only once the view model reports a typed edit.
        mainActivity?.setRightButtonActive(viewModel.hasTypedEdit)
    }

    private fun setupToolbar() {
        mainActivity?.apply {
            setNavigationCloseIcon(true)
            setPrimaryBackListener { onCloseRequested() }
            setupActionBar()
            setPrimaryActionListener { onDoneRequested() }
        }
    }

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        viewModel.events.observe(
            viewLifecycleOwner,
            updateObserver
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.edit_field_fragment, container, false)

    override fun onStart() {
        super.onStart()
        // Done in onStart, so the close icon and both listeners are installed again each time the
        // fragment starts.
        setupToolbar()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The header is bound before the subclass inflates its edit control, so edit callbacks
        // that touch it find it ready.
        binding.errorView.visibility = View.GONE

        binding.fieldHeader.bindTitle(0, editable.name, editable.isRequired)

        binding.progressBar.indeterminateTintList =
            ColorStateList.valueOf(CompanyController.getCompanyColor())

        // Sets the done button's starting state before any edit callback has run.
        updateTitle()

        binding.editViewStub.apply { inflateEditView(this) }
    }

    private fun onCloseRequested() {
        hideKeyboard()
        findNavController().popBackStack()
    }

    private fun onDoneRequested() {
        hideKeyboard()
        // Does not close the screen itself; only onFieldChanged, driven by the view model's
        // events, pops the back stack.
        viewModel.updateIfValid()
    }

    private fun onFieldChanged(it: ConsumableEvent<Unit>) {
        // A standalone field asks for a refresh of its whole page type, while a field inside a
        // page reports only itself.
        if (params.isStandaloneField) {
            fieldViewModel.requestRefresh(
                params.pageType, null
            )
        } else {
            fieldViewModel.notifyFieldChanged(editable)
        }
        findNavController().popBackStack()
    }

    protected fun setupEditable(
        editable: IEditableAsText,
        editText: EditText,
        autoSelect: Boolean,
        includeHint: Boolean
    ) {
        // The callback calls the open updateToolbar, so a subclass override, such as the counter
        // refresh in EditTextFragment, runs as well.
        editText.setEditableText(
            editable,
            autoSelect,
            includeHint
        ) { updateToolbar() }
    }
}
