/*
 * A tappable row that shows one line of text. bindRow sets the text and the tap callback, and
 * fills a role description and a content description on the content view from string resources.
 */
package com.syrero.bamboodata.sharedUI.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import accessibility.AccessibilityUtils
import app.selbetra.ConstraintBinding
import com.syrero.bamboodata.BambooResourceIds

class DrillDownSelectionRowView : ConstraintLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Inflated in the property initializer, which runs after the super call of whichever
     * constructor is used, so all three constructors get the same children.
     */
    private val binding = ConstraintBinding.inflateInto(LayoutInflater.from(context), this, true)

    fun bindRow(
        text: String,
        fieldNameAccessibility: String?,
        onTapAction: () -> Unit
    ) {
        binding.message.text = text
        // Each call replaces the previous listener, so rebinding a reused row drops the old
        // action. The click sits on the root, while both descriptions go on the content view.
        binding.root.setOnClickListener { view -> onTapAction.invoke() }

        AccessibilityUtils.setRoleDescription(
            view = binding.content,
            roleDescription = context.getString(BambooResourceIds.drillDownRoleDescription)
        )

        // A null field name becomes an empty string, so the formatted description still fills its
        // slot and always includes the row text.
        binding.content.contentDescription = context.getString(
            BambooResourceIds.drillDownContentDescription,
            fieldNameAccessibility.orEmpty(),
            text
        )
    }
}
