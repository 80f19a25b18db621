/*
 * Tells whether an approval detail was added, edited or deleted.
 */
package approvals

enum class ApprovalChangeType {
    ADDED,
    EDITED,
    DELETED,
}
