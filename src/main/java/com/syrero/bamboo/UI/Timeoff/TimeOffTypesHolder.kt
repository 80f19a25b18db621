/*
 * Shows the horizontal strip of time off type cards inside the main time off list. bind installs
 * an adapter sized from the row's measured width and resets the divider decoration. After the next
 * global layout, it swaps in a new adapter built with the row's actual width.
 */
package com.syrero.bamboo.UI.Timeoff

import android.os.Build
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewTreeObserver
import com.syrero.bamboo.Extensions.bindView
import com.syrero.bamboo.Extensions.dip
import com.syrero.bamboo.Lib.DividerItemDecoration
import com.syrero.bamboo.R
import com.syrero.bamboodata.models.TimeOffEstimate

/**
 * view holder for the row of time off types
 */
class TimeOffTypesHolder(val view: View) : RecyclerView.ViewHolder(view) {
    companion object {
        val layoutId = R.layout.time_off_main_types
        val viewType = R.layout.time_off_main_types
    }

    val typesRecycler by bindView<RecyclerView>(R.id.typesRecycler)
    val layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
    private var divider: DividerItemDecoration? = null

    init {
        typesRecycler.layoutManager = layoutManager
    }

    fun bind(timeOffEstimates: List<TimeOffEstimate>, listener: RequestClickListener) {
        // measuredWidth can still be 0 before the row has been laid out; the layout listener below
        // rebuilds the adapter with the real width.
        val adapter = TimeOffMainTypesAdapter(view.context, timeOffEstimates, view.measuredWidth, listener)
        typesRecycler.swapAdapter(adapter, false)

        // A holder can be bound again, so the previous divider is removed first; otherwise
        // decorations would stack up on each bind.
        divider?.let { typesRecycler.removeItemDecoration(it) }
        divider = null
        // Dividers only separate cards, so a single estimate gets none.
        if (timeOffEstimates.size > 1) {
            val decorator = DividerItemDecoration(view.context, DividerItemDecoration.HORIZONTAL_LIST)
            decorator.paddingTop = view.context.dip(10)
            decorator.paddingBottom = view.context.dip(10)
            typesRecycler.addItemDecoration(decorator)
            divider = decorator
        }

        // Once laid out, refresh the adapter with the view's actual width
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            // The listener removes itself after replacing the adapter, so it runs once per bind.
            override fun onGlobalLayout() {
                typesRecycler.adapter = TimeOffMainTypesAdapter(view.context, timeOffEstimates, view.width, listener)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this);
                } else {
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this);
                }
            }
        })
    }

}
