/*
 * Offer-sent note for a revised offer that reuses every field of OfferSentInfo.
 */
package com.syrero.android.models.ats.notes

import com.syrero.android.models.EmployeeInfo
import com.syrero.android.models.ats.JobInfo
import com.syrero.android.repositories.HiringEventType
import java.util.Date

class OfferRevisionSentInfo(
    email: String?,
    job: JobInfo?,
    dateChanged: Date?,
    comment: CommentInfo?,
    changedByUser: EmployeeInfo?
) : OfferSentInfo(email, job, dateChanged, comment, changedByUser) {

    /**
     * Only the reported type differs, so code that branches on type can tell a revision apart.
     */
    override val type: HiringEventType
        get() = HiringEventType.OFFER_REVISION_SENT
}
