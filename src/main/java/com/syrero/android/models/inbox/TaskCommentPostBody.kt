/*
 * Parcelable body for posting a task comment, with an optional inReplyTo value.
 */
package com.syrero.android.models.inbox

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TaskCommentPostBody(
        var text: String? = null,
        var inReplyTo: Int? = null
):Parcelable
