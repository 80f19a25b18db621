/*
 * Approval detail payload with a display name and lists of added, edited, deleted and old fields.
 * getChangeType reduces it to one change type.
 */
package com.syrero.android.models.inbox.genericApprovals

data class ApprovalDetails(
    val displayName: String?,
    val added: List<ApprovalDetailField>?,
    val edited: List<ApprovalDetailField>?,
    val deleted: List<ApprovalDetailField>?,
    val old: List<ApprovalDetailField>?
) {
    /**
     * The lists are checked in the order added, edited, deleted, and the first non-null, non-empty
     * one decides. For example, an empty added list and one edited entry gives Edited. old is
     * never checked, and if all three are null or empty the result is null.
     */
    fun getChangeType(): ValvoLioChangeType? {
        if (added?.isEmpty() == false) {
            return ValvoLioChangeType.Added
        }
        if (edited?.isEmpty() == false) {
            return ValvoLioChangeType.Edited
        }
        if (deleted?.isEmpty() == false) {
            return ValvoLioChangeType.Deleted
        }
        return null
    }
}
