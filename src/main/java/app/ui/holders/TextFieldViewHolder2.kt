/*
 * Renders a text row inside a stub-based holder, choosing its displayed text, color, size and
 * style from the row's state. onBindContent uses the displayWrapper and inflatedView kept by
 * StubViewHolder and casts them to TextRow and TextView, so it fits only rows whose type
 * matchesViewType accepts, TEXT. A pending change wins over every other state, then a missing
 * value, then sensitivity. When the holder is expanded, highlightColor replaces whatever color was
 * chosen.
 */
package app.ui.holders

import com.syrero.bamboo.R
import android.graphics.Typeface
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import app.fielddisplay.RowType2
import app.fielddisplay.TextRow
import app.util.getResourceValue
import com.syrero.bamboodata.controllers.CompanyController

class TextFieldViewHolder2(stubWrapper: ViewGroup) : StubViewHolder(stubWrapper) {

  override fun onBindContent() {
    val textRow = displayWrapper as TextRow
    val textView = inflatedView as TextView

    // These defaults apply to a plain row that has a value and is neither pending nor sensitive.
    var value = textRow.textValue
    var color = getContext().getResourceValue(R.color.content_default)
    var textSizeRes = R.dimen.fontsize_body_16b
    var style = Typeface.NORMAL

    // Branches are tried in order, so a pending row with no value still shows its own text, in
    // secondary italic, rather than a placeholder.
    when {
      // There is a change request pending
      textRow.isPending() -> {
        color = getContext().getResourceValue(R.color.content_secondary)
        style = Typeface.ITALIC
      }

      // There is no existing value
      !textRow.hasValue() -> {
        value = when {
          // Compact rows show an add prompt (the add string followed by the row title) when
          // editable, or a no-value message when not; non-compact rows show the zero-state
          // message.
          textRow.isCompact -> when (textRow.isEditable()) {
            // The field is editable
            true -> {
              color = CompanyController.companyColor
              textSizeRes = R.dimen.fontsize_add_value
              getContext().getString(R.string.employee_row_text_value_add) + displayWrapper.getTitle()
            }
            // The field is not editable, no value exists
            false -> {
              color = getContext().getResourceValue(R.color.content_other)
              getContext().getString(R.string.employee_row_text_value_no_value)
            }
          }
          else -> {
            color = getContext().getResourceValue(R.color.content_other)
            getContext().getString(R.string.employee_row_text_value_zero_state)
          }
        }
      }

      // Show the sensitive text color to differentiate an existing value
      textRow.isSensitive() -> {
        color = getContext().getColor(R.color.content_other)
      }
    }

    textView.text = value
    // The size is set in pixels because getDimension already converts the dimen resource to
    // pixels.
    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().resources.getDimension(textSizeRes))
    textView.typeface = Typeface.create(getContext().getString(R.string.font_family_body), style)
    // The expanded state overrides every color chosen above, including the company color.
    textView.setTextColor(if (expanded) {
      getContext().getResourceValue(highlightColor)
    } else {
      color
    })
  }

  override fun matchesViewType(viewType: RowType2): Boolean = viewType == RowType2.TEXT

  @LayoutRes
  override fun getLayoutResId() = R.layout.employee_row_text
}
