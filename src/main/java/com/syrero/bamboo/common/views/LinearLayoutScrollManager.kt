/*
 * A LinearLayoutManager that passes each vertical scroll delta to onScrolled before the scroll is
 * carried out.
 */
package com.syrero.bamboo.common.views

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class LinearLayoutScrollManager(context: Context) : LinearLayoutManager(context) {
	var onScrolled: (Int) -> Unit = {}

	override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
		// The callback receives the requested dy, not the distance that super returns as actually
		// scrolled.
		onScrolled(dy)
		return super.scrollVerticallyBy(dy, recycler, state)
	}
}
