package com.syrero.android.models.ats

import com.syrero.android.models.EmployeeInfo
import com.syrero.android.models.LocationInfo
import java.io.Serializable
import java.util.Date

/**
 * A job opening. postingUrl is the public careers page link (drafts have none worth showing);
 * hiringLead and collaborators are listed on the job detail screen.
 */
data class JobInfo(
    val id: Int?,
    val title: LabelInfo?,
    val status: LabelInfo?,
    val isDraft: Boolean,
    val onHold: Boolean,
    val postedDate: Date?,
    val newApplicantsCount: Int?,
    val totalApplicantsCount: Int?,
    val location: LocationInfo?,
    val postingUrl: String?,
    val hiringLead: EmployeeInfo?,
    val collaborators: List<EmployeeInfo>?,
    val department: LabelInfo? = null,
) : Serializable
