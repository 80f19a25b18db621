/*
 * Builds a vertical block made of a header followed by an optional note text, rebuilt from scratch
 * on every setNotes call. The header gets a default title when none is given. Its button appears
 * only when editing is allowed, and its label depends on whether the text is non-empty. Padding
 * and margins come from two pixel values set in each constructor.
 */
package com.syrero.bamboo.features.performance.assessments.overview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import app.util.DimensionUtils
import com.syrero.bamboo.R
import com.syrero.bamboodata.sharedUI.views.HeaderView
import viewconfig.HeaderConfig

class FollowUpNotesView : LinearLayout {
    /**
     * Set from DimensionUtils.dpToPx(12) in every constructor and used as the header's top and
     * bottom padding and as the note's bottom margin.
     */
    private var verticalPadding: Int

    /**
     * Set from DimensionUtils.dpToPx(16) and used only as the note text's left and right margins.
     */
    private var horizontalPadding: Int

    constructor(context: Context) : super(context) {
        verticalPadding = DimensionUtils.dpToPx(12)
        horizontalPadding = DimensionUtils.dpToPx(16)
        orientation = VERTICAL
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        verticalPadding = DimensionUtils.dpToPx(12)
        horizontalPadding = DimensionUtils.dpToPx(16)
        orientation = VERTICAL
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle,
    ) {
        verticalPadding = DimensionUtils.dpToPx(12)
        horizontalPadding = DimensionUtils.dpToPx(16)
        orientation = VERTICAL
    }

    private fun addNoteText(text: String) {
        val tv =
            TextView(context).apply {
                this.text = text
                setTextColor(context.getColor(R.color.text_primary))

                val lp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                // The top margin is zero because the header above already has bottom padding of
                // verticalPadding.
                lp.setMargins(horizontalPadding, 0, horizontalPadding, verticalPadding)

                layoutParams = lp
            }

        this.addView(tv)
    }

    private fun addHeader(
        title: String?,
        hasNoteText: Boolean,
        showAddUpdateButton: Boolean,
        addUpdateNoteClicked: () -> Unit,
    ) {
        val title = title ?: context.getString(R.string.employee_update)

        val headerView = HeaderView(context)

        // hasNoteText comes from setNotes as true only for a non-null, non-empty text, so null and
        // "" both choose the add label.
        val buttonLabel =
            if (hasNoteText) {
                resources.getString(R.string.update_employee_note_button_label)
            } else {
                resources.getString(R.string.add_employee_update_button_label)
            }

        headerView.bind(
            if (showAddUpdateButton) {
                HeaderConfig(
                    title = title,
                    image = R.drawable.ic_follow_up_notes,
                    label = buttonLabel,
                    onClick = addUpdateNoteClicked,
                )
            } else {
                HeaderConfig(
                    title = title,
                    image = R.drawable.ic_follow_up_notes,
                    label = null,
                )
            },
        )

        headerView.setPadding(0, verticalPadding, 0, verticalPadding)

        this.addView(headerView)
    }

    fun setNotes(
        title: String? = null,
        text: String?,
        shouldAllowEdit: Boolean,
        addUpdateNoteClicked: () -> Unit,
    ) {
        // Clearing first keeps repeated calls from stacking headers; children are always exactly
        // one header plus at most one text.
        removeAllViews()

        addHeader(title, !text.isNullOrEmpty(), shouldAllowEdit, addUpdateNoteClicked)

        // An empty string still adds a TextView with no text, even though the header treated it as
        // having no note.
        if (text != null) {
            addNoteText(text)
        }
    }
}
