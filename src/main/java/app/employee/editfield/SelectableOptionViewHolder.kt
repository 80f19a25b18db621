/*
 * Renders one option of an IEditableAsList as a row with a label, a divider, and either a check
 * box or a radio circle inflated from a stub. bind reads the option at the given position and sets
 * its checked state, colours and click listeners. A click changes the selection inside the
 * editable, then notifies the SelectionCallbacks through a weak reference. MultiListField options
 * flagged singleSelect instead get a plain row with no control, and clicking it makes a single
 * selection rather than a toggle.
 */
package app.employee.editfield

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewStub
import android.widget.CompoundButton
import android.widget.TextView
import androidx.core.widget.TintableCompoundButton
import com.syrero.bamboo.R
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.android.models.fields.IEditableAsList
import com.syrero.bamboodata.models.fields.lists.MultiListField
import java.lang.ref.WeakReference
import app.util.getResourceValue

internal class SelectableOptionViewHolder(
  view: View,
  private val editable: IEditableAsList,
  private val adapter: WeakReference<SelectionCallbacks>,
  backgroundColor: Int? = null
) : BaseViewHolder(view) {

  private val divider: View = mView.findViewById(R.id.divider)
  private val label: TextView = mView.findViewById<View>(R.id.label) as TextView
  /**
   * Assigned once in init from whichever stub layout is chosen; bind later casts it to
   * TintableCompoundButton to tint it.
   */
  private val checkBox: CompoundButton

  init {
    backgroundColor?.also { mView.setBackgroundColor(it) }
    // Inflate a check box or a radio circle depending on how the field is displayed
    val viewStub = view.findViewById<View>(R.id.option_container) as ViewStub
    if (editable.displayAsCheck()) {
      viewStub.layoutResource = R.layout.inflate_select_check_box
    } else {
      viewStub.layoutResource = R.layout.inflate_select_circle
    }
    // A ViewStub can inflate only once, so the check-box-or-circle choice stays fixed for the life
    // of this holder.
    checkBox = viewStub.inflate() as CompoundButton
  }

  /**
   * The selection is changed first and the callbacks are told afterwards; if the callbacks object
   * has been collected, the change stays in the editable with no notification.
   */
  private fun toggleOption(position: Int) {
    editable.toggleSelection(selectable = editable.selectableAt(index = position))
    adapter.get()?.onSelectionToggled()
  }

  /**
   * Uses singleSelectSelected on the editable rather than a toggle, and reports through
   * onSingleSelectChanged instead of onSelectionToggled.
   */
  private fun singleSelectOption(position: Int) {
    editable.singleSelectSelected(selectable = editable.selectableAt(index = position))
    adapter.get()?.onSingleSelectChanged()
  }

  // Click Callbacks
  private fun onSingleSelectRowClick(position: Int, view: View) {
    singleSelectOption(position = position)
  }

  private fun onMultiCheckClick(position: Int, view: View) {
    toggleOption(position = position)
  }

  private fun onMultiRowClick(position: Int, view: View) {
    toggleOption(position = position)
  }

  private fun onCheckClick(position: Int, view: View) {
    toggleOption(position = position)
  }

  private fun onRowClick(position: Int, view: View) {
    toggleOption(position = position)
  }

  /**
   * Listeners and colours are reassigned on every bind, so a recycled holder takes on the new
   * option's state.
   */
  override fun bind(position: Int) {
    val selectableAt = editable.selectableAt(index = position)
    // When no option exists at the position, the row keeps whatever the previous bind set on it.
    if (selectableAt != null) {
      // A MultiListField may mix single-select options into a multi-select list; every other
      // editable is treated the same way in the else branch.
      if (editable is MultiListField) {
        label.text = selectableAt.label
        // Comparing with == true makes a null singleSelect behave as multi-select.
        if (selectableAt.singleSelect == true) {
          //Single Select in a Multi Select response
          checkBox.visibility = View.GONE
          mView.setOnClickListener { this.onSingleSelectRowClick(position = position, view = it) }
          label.setTextColor(label.context.getResourceValue(R.color.text_black))
        } else {
          //Multi Select in a Multi Select List
          checkBox.isChecked = editable.isOptionSelected(selectable = selectableAt)
          checkBox.setOnClickListener { this.onMultiCheckClick(position = position, view = it) }
          mView.setOnClickListener { this.onMultiRowClick(position = position, view = it) }
          val textColor: Int
          val iconColor: Int
          // Checked rows show both text and control in the company colour; unchecked rows use
          // black text and a cyan control.
          if (checkBox.isChecked) {
            textColor = CompanyController.companyColor
            iconColor = CompanyController.companyColor
          } else {
            textColor = label.context.getResourceValue(R.color.text_black)
            iconColor = label.context.getResourceValue(R.color.color_vibrant_cyan)
          }
          (checkBox as TintableCompoundButton).supportButtonTintList = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_enabled)),
            intArrayOf(iconColor)
          )
          label.setTextColor(textColor)

          checkBox.visibility = View.VISIBLE
        }
        // The divider is hidden only on the last row: with size 5, position 4 gives 5 == 4 + 1.
        // INVISIBLE keeps the row height the same.
        divider.visibility =
          if (editable.size() != position + 1) View.VISIBLE else View.INVISIBLE
      } else {
        // Multi or Single select (non multi list response)
        label.text = selectableAt.label
        checkBox.isChecked = editable.isOptionSelected(selectable = selectableAt)
        checkBox.setOnClickListener { this.onCheckClick(position = position, view = it) }
        mView.setOnClickListener { this.onRowClick(position = position, view = it) }
        // The same last-row rule as in the multi-list branch, written as position == size - 1.
        divider.visibility = if (position != editable.size() - 1) View.VISIBLE else View.INVISIBLE

        val textColor: Int
        val iconColor: Int
        // Uses the same colouring rule as the multi-list branch, applied to both the label and the
        // control tint.
        if (checkBox.isChecked) {
          textColor = CompanyController.companyColor
          iconColor = CompanyController.companyColor
        } else {
          textColor = label.context.getResourceValue(R.color.text_black)
          iconColor = label.context.getResourceValue(R.color.color_vibrant_cyan)
        }
        (checkBox as TintableCompoundButton).supportButtonTintList = ColorStateList(
          arrayOf(intArrayOf(android.R.attr.state_enabled)),
          intArrayOf(iconColor)
        )
        label.setTextColor(textColor)
      }
    }
  }
}
