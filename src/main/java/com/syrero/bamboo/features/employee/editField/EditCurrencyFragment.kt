/*
 * Edits a currency field inside the employee edit-field flow. The parameters come from navigation
 * arguments and are passed to a factory, which builds an EditFieldViewModel scoped to the
 * editCurrencyFragment navigation graph. The stub is inflated into an EditCurrencyView, which is
 * bound without a text watcher. A tap on the currency code asks CurrencyOptionsViewModel for
 * options. The observed result is then passed to the callback that the view handed back when it
 * was bound.
 */
package com.syrero.bamboo.features.employee.editField

import android.view.ViewStub
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import com.syrero.bamboo.R
import com.syrero.bamboo.models.EditFieldParams
import com.syrero.android.services.CurrencyOption
import com.syrero.android.models.fields.CurrencyField
import app.currency.CurrencyOptionsViewModel
import app.employee.editfield.EditCurrencyFragmentArgs
import app.employee.editfield.EditFieldViewModel
import app.employee.editfield.EditFieldViewModelFactory

class EditCurrencyFragment : FieldFragment() {

    private val navArgs: EditCurrencyFragmentArgs by navArgs()
    override val params: EditFieldParams get() = navArgs.params

    /**
     * Shares the navigation-graph scope with viewModel, so both instances live as long as that
     * graph entry.
     */
    private val fieldViewModel: CurrencyOptionsViewModel by navGraphViewModels(R.id.editCurrencyFragment)

    override val viewModel: EditFieldViewModel by navGraphViewModels(R.id.editCurrencyFragment) {
        createViewModelFactory()
    }

    /**
     * Cast on every read, so this throws ClassCastException if the view model holds a field of
     * another type.
     */
    private val currencyField get() = viewModel.field as CurrencyField
    /**
     * Holds the field id and the view's callback that shows the options dialog; only the callback
     * is used here.
     */
    private lateinit var onCodeOptionsReceived: Pair<String, (List<CurrencyOption>) -> Unit>

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)

        fieldViewModel.currencyOptions.observe(viewLifecycleOwner, codeOptionsObserver)
    }

    override fun inflateEditView(editViewStub: ViewStub) {
        editViewStub.layoutResource = R.layout.widget_field_edit_currency
        val currencyView = editViewStub.inflate() as EditCurrencyView
        // The first lambda runs on each amount or code change and refreshes the toolbar; the
        // second receives the field id when the code pill is tapped.
        onCodeOptionsReceived = currencyView.bindWithoutWatcher(currencyField, {
            notifyUpdated()
        }, { onCodeClicked(it) })
    }

    private fun notifyUpdated() {
        updateToolbar()
    }

    private fun onCodeClicked(id: String) {
        fieldViewModel.requestOptions(id)
    }

    private val codeOptionsObserver = Observer<Pair<String, List<CurrencyOption>>> { deliverCodeOptions(it) }
    /**
     * The id in the pair is ignored, and onCodeOptionsReceived must already be assigned by
     * inflateEditView or the lateinit read throws.
     */
    private fun deliverCodeOptions(item: Pair<String, List<CurrencyOption>>) {
        onCodeOptionsReceived.second(item.second)
    }

    private fun createViewModelFactory(): EditFieldViewModelFactory {
        return EditFieldViewModelFactory(navArgs.params)
    }
}
