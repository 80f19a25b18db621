/*
 * Shows a contact header: assigning contactHeader pushes its name and two flags into the inflated
 * binding, and the action button passes that header's contact to a caller-supplied handler.
 */
package com.syrero.bamboo.features.employee.tables.viewing.contacts

import app.fields.display.ContactHeaderDisplayModel
import app.ui.binding.ActionFooterBinding2
import app.util.getCompanyColor
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrero.android.models.fields.RowField

class ContactHeaderView : ConstraintLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    private val binding: ActionFooterBinding2

    var contactHeader: ContactHeaderDisplayModel? = null
        set(value) {
            field = value
            binding.setTitle(value?.name)
            // Comparing with true turns both flags off when the header is null.
            binding.setSecondaryFlag(value?.canEdit == true)
            binding.setPrimaryFlag(value?.isPrimaryContact == true)
        }

    init {
        binding = ActionFooterBinding2.inflate(LayoutInflater.from(context), this, true)
        binding.subtitleView.setTextColor(getCompanyColor())
    }

    /**
     * Calling again replaces the previous click listener; the header is read at click time, so
     * later assignments to contactHeader are picked up.
     */
    fun setupEditHandler(editHandler: ((RowField?) -> Unit)?) {
        binding.actionButton.setOnClickListener {
            editHandler?.invoke(contactHeader?.contact)
        }
    }
}
