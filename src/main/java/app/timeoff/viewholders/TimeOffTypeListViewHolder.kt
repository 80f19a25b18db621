/*
 * Shows the time-off types as a horizontal nested list inside one row. bind() first builds the
 * adapter from the row's measured width, which may still be zero before layout. A one-shot layout
 * listener then rebuilds the adapter with the laid-out width. A divider decoration is added only
 * when there is more than one type.
 */
package app.timeoff.viewholders

import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.timeoff.TimeOffClickListener
import app.timeoff.adapters.TimeOffTypeAdapter
import app.ui.binding.RecyclerContainerBinding2
import app.ui.lists.ListDividerDecoration
import app.util.dpToPxInt
import com.syrero.bamboodata.models.timeOff.TimeOffType

class TimeOffTypeListViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    companion object

    private val binding: RecyclerContainerBinding2= RecyclerContainerBinding2.bind(view)
    private val typesRecycler = binding.recyclerView

    init {
        // The layout manager is set once per holder, because binds only swap the adapter and
        // decorations.
        typesRecycler.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
    }

    fun bind(timeOffTypes: List<TimeOffType>, listener: TimeOffClickListener) {
        // Before the row's first layout this value is 0, so the first adapter gets no usable
        // width.
        val width = itemView.measuredWidth
        val adapter = TimeOffTypeAdapter(timeOffTypes, width, listener)
        typesRecycler.swapAdapter(adapter, false)

        // Removing decoration 0 before adding a new one keeps repeated binds of a recycled holder
        // from stacking dividers.
        if(typesRecycler.itemDecorationCount > 0) typesRecycler.removeItemDecorationAt(0)
        // A single type gets no divider; any divider left from an earlier bind was already removed
        // above.
        if(timeOffTypes.size > 1) {
            val divider = ListDividerDecoration(itemView.context, 0)
            divider.setTopOffset(itemView.context.dpToPxInt(10))
            divider.setBottomOffset(itemView.context.dpToPxInt(10))
            if(typesRecycler.itemDecorationCount > 0) typesRecycler.removeItemDecorationAt(0)
            typesRecycler.addItemDecoration(divider)
        }
        // Rebuild the adapter once the real width is known
        itemView.viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
            // The listener removes itself after its first call, so each bind rebuilds the adapter
            // at most once.
            override fun onGlobalLayout() {
                val mWidth = itemView.width
                typesRecycler.adapter = TimeOffTypeAdapter(timeOffTypes, mWidth, listener)
                itemView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

}
