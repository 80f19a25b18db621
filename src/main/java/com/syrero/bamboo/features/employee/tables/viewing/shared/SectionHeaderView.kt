/*
 * Shows a section heading with a title, a subtitle and an optional action note in the company
 * colour. bind sets the texts, then makes the title clickable only when there is button text.
 * Calling it again with blank button text therefore removes an earlier listener.
 */
package com.syrero.bamboo.features.employee.tables.viewing.shared

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.fielddisplay.ActionHeaderItem
import app.ui.binding.TitleBarrierBinding
import app.util.getCompanyColor

class SectionHeaderView : ConstraintLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    private val binding = TitleBarrierBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    fun bind(headerDisplay: ActionHeaderItem, onButtonClicked: (() -> Unit)?) {
        binding.setTitle(headerDisplay.title)
        binding.setSubtitle(headerDisplay.subtitle)
        binding.setNote(headerDisplay.buttonText)

        if (headerDisplay.buttonText.isNullOrBlank()) {
            binding.titleText.setOnClickListener(null)
        } else {
            // A null onButtonClicked leaves the title clickable but doing nothing.
            binding.titleText.setOnClickListener { onButtonClicked?.invoke() }
        }

        binding.noteText.setTextColor(getCompanyColor())
    }
}
