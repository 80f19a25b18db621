package com.syrero.bamboodata.models

import android.os.Parcelable
import com.syrero.android.models.Person
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import java.util.Calendar

/**
 * A comment on a time off request. The person is filled after parsing, by employeeId.
 */
@Parcelize
data class Comment(
    val comment: String?,
    val commentDate: Calendar?,
    val commenterName: String?,
    val employeeId: String?
) : Parcelable {
    @IgnoredOnParcel
    var person: Person? = null
}
