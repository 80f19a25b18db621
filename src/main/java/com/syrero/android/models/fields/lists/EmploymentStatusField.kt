/*
 * Tracks one employment status picked from list options. It compares that status with the
 * construction-time one to detect a change, and sends its id, or an empty string, as the update
 * value.
 */
package com.syrero.android.models.fields.lists

import com.syrero.android.models.fields.FieldType

class EmploymentStatusField(
    status: EmploymentStatus?,
) : ListField(FieldType.EmploymentStatus) {
    override val displayText: String? get() = status?.display
    override fun displayAsCheck() = false
    override val hasValueChanged: Boolean
        get() = originalStatus != this.status
    override val hasValue: Boolean
        get() = this.status?.id != null
    override val updateValue: String?
        get() = this.status?.id ?: ""

    private var status = status
    private val originalStatus = status

    override fun isOptionSelected(selectable: SelectableFieldOption?): Boolean {
        return selectable?.id == this.status?.id
    }

    fun isTerminatedStatus(): Boolean {
        return this.status?.isTerminated == true
    }

    override fun toggleSelection(selectable: SelectableFieldOption?) {
        // Choosing the option whose id matches the current status clears it. Any other choice
        // builds a new status marked not terminated, for example current id "2" with option "2"
        // gives null, and option "3" gives id "3".
        status = if (status?.id != null && status?.id == selectable?.id) null else EmploymentStatus(
            selectable?.id,
            false,
            selectable?.label
        )
    }
}
