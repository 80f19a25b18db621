/*
 * Holder for the empty history layout, whose viewType is simply its layout resource id.
 */
package com.syrero.bamboo.UI.Timeoff

import android.support.v7.widget.RecyclerView
import android.view.View

import com.syrero.bamboo.R

class EmptyHistoryHolder(val view: View) : RecyclerView.ViewHolder(view) {
    companion object {
        val layoutId = R.layout.time_off_history_empty_state
        val viewType = layoutId
    }
}
