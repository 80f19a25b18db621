/*
 * Display data for an approval's extra-info section: requester, requested date and approver
 * counts, with singleApproverName mutable and a no-argument click callback.
 */
package approvals

import com.syrero.android.models.Person
import com.syrero.bamboodata.models.inbox.genericApprovals.ApproverCounts
import java.util.Calendar

data class ExtraInfoSectionViewConfig(
    val requester: Person?,
    val requestedDate: Calendar?,
    val approverCounts: ApproverCounts?,
    val altApproverCount: Int? = null,
    var singleApproverName: String? = null,
    val isApproverMe: Boolean?,
    val approverCountClickListener: () -> Unit
)
