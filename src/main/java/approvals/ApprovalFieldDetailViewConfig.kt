/*
 * Holds display values for one approval field row; every property may be null.
 */
package approvals

data class ApprovalFieldDetailViewConfig(
    val fieldName: String?,
    val detailText: String?,
    val oldDetailText: String?,
    val changeType: ApprovalChangeType?,
    val isLastItem: Boolean?
)
