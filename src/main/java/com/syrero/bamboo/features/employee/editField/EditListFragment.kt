/*
 * Edit screen for a list-type field that shows the field's options in a RecyclerView. onCreate
 * asks the view model to load options only when the field has none, and the options observer
 * stores what arrives on the field and builds the adapter. If options already exist,
 * inflateEditView builds the adapter at once. Checkbox fields always count as having options, so
 * they never load any and instead get one option named after the field.
 */
package com.syrero.bamboo.features.employee.editField

import messages.MessageType
import android.os.Bundle
import android.view.ViewStub
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.RecyclerView
import com.syrero.bamboo.R
import com.syrero.bamboo.models.EditFieldParams
import com.syrero.android.models.fields.IEditableAsList
import com.syrero.android.models.fields.lists.CheckboxField
import com.syrero.android.models.fields.lists.SelectableFieldOption
import app.employee.editfield.EditableListAdapter
import app.employee.editfield.EditListFieldViewModel
import app.employee.editfield.EditListFieldViewModelFactory
import app.employee.editfield.EditListFragmentArgs

class EditListFragment : FieldFragment(), ToolbarUpdatable {
    /**
     * Scoped to the editListFragment destination and built from the navigation params.
     */
    override val viewModel by navGraphViewModels<EditListFieldViewModel>(R.id.editListFragment) {
        EditListFieldViewModelFactory(navArgs.params)
    }
    private val navArgs by navArgs<EditListFragmentArgs>()
    private lateinit var recyclerView: RecyclerView

    override val params: EditFieldParams
        get() = navArgs.params

    /**
     * Meets ToolbarUpdatable by reusing FieldFragment's toolbar update.
     */
    override fun updateToolbar() = super<FieldFragment>.updateToolbar()


    private val optionsObserver =
        Observer { options: List<SelectableFieldOption>? ->
            if (options.isNullOrEmpty()) {
                showSnackbarMessage(getString(R.string.options_loading_error, viewModel.listField.name), MessageType.Failure)
            } else {
                viewModel.listField.options = options
                setupAdapter()
            }
            viewModel.stopLoading()
        }

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        viewModel.options.observe(viewLifecycleOwner, optionsObserver)
    }

    override fun inflateEditView(editViewStub: ViewStub) {
        editViewStub.setLayoutResource(R.layout.field_list)
        // recyclerView is lateinit and is set only here, so setupAdapter must not run before this.
        recyclerView = editViewStub.inflate() as RecyclerView
        addDefaultOption()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the view exists, so option loading can start before the list is inflated.
        requestOptions()
    }

    private fun requestOptions() {
        if (!hasOptions()) {
            viewModel.loadOptions()
        }
    }

    private fun addDefaultOption() {
        if (hasOptions()) {
            (viewModel.listField as? CheckboxField)?.let {
                // Any existing checkbox options are replaced by a single option labelled with the
                // field name.
                it.options = listOf(SelectableFieldOption(it.name))
            }
            setupAdapter()
        }
    }

    private fun setupAdapter() {
        // The list field must implement IEditableAsList, or this cast throws.
        val field = viewModel.listField as IEditableAsList
        recyclerView.adapter = EditableListAdapter(field, this)
    }

    private fun hasOptions() =
        viewModel.listField is CheckboxField || viewModel.listField.options.isNullOrEmpty().not()
}
