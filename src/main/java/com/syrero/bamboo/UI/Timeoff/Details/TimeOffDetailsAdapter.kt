/*
 * Feeds a RecyclerView with the rows for one time off request. Position 0 is a header. An employee
 * note row, a who's-out row and an hours-per-day row follow, each shown only when its data exists.
 * Then come one row per comment and a final add-comment row. Assigning timeOffRequest derives the
 * note, dates and comments, rebuilds the who's-out list from overlapping requests and refreshes
 * the list. getItemCount, getItemViewType and commentForPosition each recompute the same row
 * offsets from these fields, so they must stay in step.
 */
package com.syrero.bamboo.UI.Timeoff.Details

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.syrero.bamboo.Extensions.observableSet
import com.syrero.bamboo.R
import com.syrero.bamboodata.models.CalendarItem
import com.syrero.bamboodata.models.CalendarItemType
import com.syrero.bamboodata.models.Comment
import com.syrero.bamboodata.models.TimeOffDates
import com.syrero.bamboodata.models.TimeOffEstimate
import com.syrero.bamboodata.models.TimeOffNote
import com.syrero.bamboodata.models.TimeOffRequest
import com.syrero.bamboodata.models.cytaVio
import kotlin.collections.emptyList
import kotlin.properties.Delegates
import kotlin.ranges.IntRange

/**
 * Adapter for time off details items
 */
class TimeOffDetailsAdapter(val context: Context): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var inflater = LayoutInflater.from(context)

    /**
     * A new listener refreshes every row so that each holder is rebound with it.
     */
    var listener: DetailsAdapterListener? by Delegates.observableSet {
        notifyDataSetChanged()
    }

    /**
     * Details for the view
     * Refreshes any whos out stored and adds all comments
     */
    var timeOffRequest: TimeOffRequest? by Delegates.observableSet {
        // If timeOffRequest or its notes are null, cytaVio becomes null and the note row
        // disappears; otherwise the notes are converted by cytaVio().
        cytaVio =  timeOffRequest?.notes.let { if (it != null) it.cytaVio() else null }
        hoursPerDay = timeOffRequest?.dates
        comments = timeOffRequest?.comments ?: emptyList()
        // Runs after comments and dates are set, and may replace whosOut.
        refreshWhosOut()
        notifyDataSetChanged()
    }

    var timeOffEstimate: TimeOffEstimate? by Delegates.observableSet {
        notifyDataSetChanged()
    }

    private var cytaVio: TimeOffNote? = null

    /**
     * Starts empty, so there is no who's-out row until overlapping requests are converted.
     */
    private var whosOut: List<CalendarItem> by Delegates.observableSet(emptyList()) {
        notifyDataSetChanged()
    }

    private var hoursPerDay: TimeOffDates? = null

    private var comments: List<Comment> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder

        // View types are the DetailsTypes ordinals returned by getItemViewType; any unmatched
        // type, ADD_COMMENT included, gets the add-comment layout.
        if (viewType == DetailsTypes.HEADER.ordinal) {
            val view = inflater.inflate(R.layout.time_off_details_header_item, parent, false)
            holder = HeaderHolder(view)
        } else if (viewType == DetailsTypes.EMPLOYEE_NOTE.ordinal) {
            val view = inflater.inflate(R.layout.time_off_details_note_item, parent, false)
            holder = CytaVioHolder(view)
        } else if (viewType == DetailsTypes.WHOS_OUT.ordinal) {
            val view = inflater.inflate(R.layout.time_off_details_whos_out_item, parent, false)
            holder = WhosOutHolder(view)
        } else if (viewType == DetailsTypes.HOURS_PER_DAY.ordinal) {
            val view = inflater.inflate(R.layout.time_off_details_hours_item, parent, false)
            holder = HoursPerDayHolder(view)
        } else if (viewType == DetailsTypes.COMMENT.ordinal) {
            val view = inflater.inflate(R.layout.comment_item, parent, false)
            holder = CommentHolder(view)
        } else {
            // Default should be the add comment holder
            val view = inflater.inflate(R.layout.time_off_details_add_comment_item, parent, false)
            holder = AddCommentHolder(view)
        }

        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int){
        if (holder is HeaderHolder){
            // The estimate is passed even when it is null; the header is bound only once a request
            // is set.
            timeOffRequest?.let { holder.bind(it, timeOffEstimate) }
        }
        else if (holder is CytaVioHolder){
            timeOffRequest?.let { holder.bind(it) }
        }
        else if (holder is WhosOutHolder){
            // Bound whether or not a request is set, using the current whosOut list.
            holder.bind(whosOut, listener) }
        else if (holder is HoursPerDayHolder) {
            if (hoursPerDay != null && timeOffRequest != null)
                // The unit comes from the request's amount, so the row is bound only when both
                // dates and request exist.
                holder.bind(hoursPerDay!!, timeOffRequest!!.amount!!.unit!!, listener)
        }
        else if (holder is CommentHolder){
            if (timeOffRequest != null)
                // commentForPosition turns the adapter position into an index into comments.
                holder.bind(commentForPosition(position))
        }
        else if (holder is AddCommentHolder){
            if (timeOffRequest != null)
                holder.bind(listener)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Example: with a note, who's-out items, dates and 2 comments, the indices are 1, 2 and 3,
        // the comment range is 4..5 and the add-comment row is at 6.
        val cytaVioIndex = 0 + if (cytaVio == null) 0 else 1
        val whosOutIndex = cytaVioIndex + if (whosOut.isEmpty()) 0 else 1
        val hoursIndex = whosOutIndex + if (hoursPerDay == null) 0 else 1
        val commentsRang = IntRange(hoursIndex + 1, hoursIndex + comments.size )

        // `when` takes the first match. So an absent row whose index equals an earlier one is
        // never chosen: with no note, cytaVioIndex is 0 and position 0 stays HEADER.
        return when(position){
            0 -> DetailsTypes.HEADER.ordinal
            cytaVioIndex -> DetailsTypes.EMPLOYEE_NOTE.ordinal
            whosOutIndex -> DetailsTypes.WHOS_OUT.ordinal
            hoursIndex -> DetailsTypes.HOURS_PER_DAY.ordinal
            in commentsRang -> DetailsTypes.COMMENT.ordinal
            else -> DetailsTypes.ADD_COMMENT.ordinal
        }
    }

    override fun getItemCount(): Int {
        // The header and add-comment rows are always counted, so the count is at least 2 even
        // before a request arrives.
        return 1 + (if (cytaVio == null) 0 else 1) +
                (if (whosOut.isEmpty()) 0 else 1) +
                (if (hoursPerDay == null) 0 else 1) +
                comments.size +
                1
    }

    /**
     * Convert overlapping requests into calendar items
     */
    fun refreshWhosOut(){
        // Nothing changes when no request is set. When overlappingRequests is null, `?: return`
        // exits and the previous whosOut list is kept.
        timeOffRequest?.let {
            whosOut = it.overlappingRequests?.map { item -> CalendarItem(item.id!!,
                    CalendarItemType.TIMEOFF,
                    item.startYmd!!,
                    item.endYmd!!,
                    item.employeeId,
                    CalendarItemType.TIMEOFF.name,
                    item.displayName) } ?: return
        }
    }

    fun commentForPosition(position: Int): Comment{
        val cytaVioOffset = if (cytaVio == null) 0 else 1
        val whosOutOffset = cytaVioOffset + if (whosOut.isEmpty()) 0 else 1
        val hoursOffset = whosOutOffset + if (hoursPerDay == null) 0 else 1
        // Subtracts the header and each optional row that is present. Example: with all three
        // present, position 4 gives 4 - (1 + 3) = 0, the first comment.
        return comments[position - (1 + hoursOffset)]
    }
}
