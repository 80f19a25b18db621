package com.syrero.bamboodata.models.minoTec

import android.content.Context
import app.util.formatDate
import com.syrero.android.models.minoTec.ECComponentData
import com.syrero.bamboodata.R
import java.util.Calendar

/**
 * A poll in a post. Totals are hidden (isPrivate) when the poll does not show them; the poll is
 * closed once its end has passed. hasMemberVoted tells whether the signed-in member has voted.
 */
data class ECComponentPoll(
    val id: Int?,
    val postID: Int?,
    val end: Calendar?,
    val shareable: Boolean?,
    val showNames: Boolean?,
    val showTotals: Boolean?,
    val question: String?,
    val options: List<ECPollOption>?,
    val multi: Boolean?,
    val hasMemberVoted: Boolean? = false,
) : ECComponentData {

    val isPrivate: Boolean?
        get() = showTotals?.not()

    val isCloseDatePassed: Boolean
        get() = end?.before(Calendar.getInstance()) == true

    /** Votes over all options; a missing count adds nothing. */
    val totalVotes: Int
        get() = options?.sumOf { it.voteCount ?: 0 } ?: 0

    /** The options with the most votes (several on a tie); none while nobody has voted. */
    val topVotedOptions: List<ECPollOption>
        get() {
            val most = options?.maxOfOrNull { it.voteCount ?: 0 } ?: 0
            if (most == 0) return emptyList()
            return options?.filter { (it.voteCount ?: 0) == most } ?: emptyList()
        }

    /** "Poll closed" once the end has passed, else "Poll ends <date>", or "Poll" without an end. */
    fun getFormattedHeaderText(context: Context): String {
        val endDate = end
        return when {
            isCloseDatePassed -> context.getString(R.string.poll_header_closed)
            endDate != null -> context.getString(R.string.poll_header_ends, endDate.formatDate())
            else -> context.getString(R.string.poll_header)
        }
    }
}
