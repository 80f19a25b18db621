/*
 * Shows a currency field as a symbol label, a pill button with the currency code and an amount
 * input. A bind call stores the field and listeners, then calls refresh to draw the symbol and
 * pill. Tapping the pill passes the field id to the click listener. The caller is expected to send
 * options back through the callback returned by bind, which opens a dialog. Choosing an option
 * writes the code into the field, redraws the view and fires the update listener. The two public
 * bind variants differ only in how the amount input is wired.
 */
package com.syrero.bamboo.features.employee.editField

import android.app.AlertDialog
import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.PillEditBinding
import com.syrero.bamboo.R
import com.syrero.android.services.CurrencyOption
import com.syrero.android.models.fields.CurrencyField
import ui.row.RightConfig.PillButtonConfig
import util.bindAmountField
import util.createAmountWatcher

class EditCurrencyView : FrameLayout {
    private var fieldUpdateListener: (() -> Unit)? = null
    private var codeClickListener: ((String) -> Unit)? = null
    private var currencyField: CurrencyField? = null
    /**
     * Returned to callers by both bind variants, so that options fetched elsewhere reach the
     * dialog.
     */
    private val codeOptionsListener: (List<CurrencyOption>) -> Unit = {
        showCurrencyOptions(it)
    }
    private var amountWatcher: TextWatcher? = null

    /**
     * Inflated during construction and attached to this layout, so every constructor gets the same
     * child views.
     */
    private val binding = PillEditBinding.inflateView(LayoutInflater.from(context), this, true)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Rebuilt on each read so the pill shows the field's current code, or an empty label before a
     * field is bound.
     */
    private val codeConfig: PillButtonConfig
        get() {
            val code = currencyField?.code ?: ""
            return PillButtonConfig(code, R.color.bh_borders_and_lines, R.color.bh_light_gray_5) { notifyCodeClicked() }
        }

    private fun notifyCodeClicked() {
        // Taps before bind, or on a field with a null id, are dropped.
        val id = currencyField?.id ?: return
        codeClickListener?.invoke(id)
    }

    private fun bind(
        currencyField: CurrencyField,
        onFieldUpdated: () -> Unit,
        onCodeClicked: (String) -> Unit,
    ) {
        this.currencyField = currencyField
        fieldUpdateListener = onFieldUpdated
        codeClickListener = onCodeClicked
        refresh()
    }

    private fun showCurrencyOptions(options: List<CurrencyOption>) {
        val builder = AlertDialog.Builder(context, R.style.DialogJobInfoTheme)
        builder.setTitle(R.string.fields_currency_menu_title)
        builder.setNegativeButton(R.string.cancel) { _, _ -> }
        // Labels keep the order of options, so whichOption in the click handler indexes straight
        // back into the same list.
        val optionsNames = options.map {
            context.getString(R.string.fields_currency_menu_option, it.code, it.name)
        }.toTypedArray()
        builder.setItems(optionsNames) { _, whichOption ->
            context ?: return@setItems
            // An option with a null code closes the dialog without changing the field or firing
            // the update listener.
            val code = options[whichOption].code ?: return@setItems
            currencyField?.updateCode(code)
            refresh()
            fieldUpdateListener?.invoke()
        }
        builder.show()
    }

    private fun refresh() {
        binding.labelView.text = currencyField?.symbol
        binding.pillView.bindConfig(codeConfig)
    }

    fun bindWithWatcher(
        currencyField: CurrencyField,
        onFieldUpdated: () -> Unit,
        onCodeClicked: (String) -> Unit,
    ): Pair<String, (List<CurrencyOption>) -> Unit> {
        bind(currencyField, onFieldUpdated, onCodeClicked)
        // Watch for changes in text
        // Avoid duplicating watchers
        amountWatcher?.let { binding.inputText.removeTextChangedListener(it) }
        amountWatcher = binding.inputText.createAmountWatcher(currencyField, onFieldUpdated, isReadOnly = false)

        // Throws NullPointerException if the field id is null, although bind has already stored
        // the field and listeners.
        return Pair(currencyField.id!!, codeOptionsListener)
    }

    fun bindWithoutWatcher(
        currencyField: CurrencyField,
        onFieldUpdated: () -> Unit,
        onCodeClicked: (String) -> Unit,
    ): Pair<String, (List<CurrencyOption>) -> Unit> {
        bind(currencyField, onFieldUpdated, onCodeClicked)
        // The amount input is wired through bindAmountField instead of a stored watcher, so
        // amountWatcher stays untouched here.
        binding.inputText.bindAmountField(currencyField, isExpanded = true, isReadOnly = false, onFieldUpdated)
        return Pair(currencyField.id!!, codeOptionsListener)
    }
}
