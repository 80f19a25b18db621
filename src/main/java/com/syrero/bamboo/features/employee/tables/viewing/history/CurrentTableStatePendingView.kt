/*
 * Displays a clickable summary of pending changes: the secondary label shows the formatted count
 * and the primary label shows a sentence combining a pending phrase with the effective date. The
 * company color tints the secondary text and the leading icon once, at construction. bind fills
 * the count first, then the sentence, then installs the click callback.
 */
package com.syrero.bamboo.features.employee.tables.viewing.history

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.TwoIconLabelBinding
import com.syrero.bamboo.R
import app.employee.display.PendingChangesDisplayModel
import app.util.applyFontSegments
import app.util.formatDayMonth
import app.util.getCompanyColor

class CurrentTableStatePendingView : ConstraintLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Declared before the init block, so the binding is inflated and attached to this layout
     * before init tints its views.
     */
    private val binding = TwoIconLabelBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.secondaryText.setTextColor(getCompanyColor())
        binding.leadingIcon.setImageTint(getCompanyColor())
    }

    fun bind(pendingChanges: PendingChangesDisplayModel, onClicked: () -> Unit)
    {
        bindCount(pendingChanges.count)
        bindPendingChanges(pendingChanges)

        // setOnClickListener replaces any earlier listener, so calling bind again does not stack
        // callbacks.
        setOnClickListener { onClicked() }
    }

    private fun bindPendingChanges(pendingChanges: PendingChangesDisplayModel)
    {
        val effectiveDate = pendingChanges.date
        val itemCount = pendingChanges.count

        val effectiveDateIsDistinct = pendingChanges.isMultiDate

        // A count of 1 uses the plain pending string; a count of 3 formats numberPending with 3.
        val pendingPhrase = if (itemCount == 1) {
            context.getString(R.string.pending)
        } else {
            context.getString(R.string.numberPending, itemCount)
        }

        // A null formatting result becomes an empty string, so each template still receives a date
        // argument.
        val dateText = effectiveDate.formatDayMonth() ?: ""

        // Three templates: xWithX for a single item, and for several items xWithXOther when
        // isMultiDate is true, otherwise xWithXSame.
        val text = if (itemCount == 1) {
            context.getString(R.string.xWithX, pendingPhrase, dateText)
        } else {
            if (effectiveDateIsDistinct)
            {
                context.getString(R.string.xWithXOther, pendingPhrase, dateText)
            }
            else
            {
                context.getString(R.string.xWithXSame, pendingPhrase, dateText)
            }
        }

        // Passes the same two strings that were inserted into text as the segments to style.
        binding.primaryText.text = text.applyFontSegments(context, pendingPhrase, dateText)
    }

    private fun bindCount(count: Int) {
        binding.secondaryText.text = PendingChangesHeaderView.formatCount(count, context)
    }
}
