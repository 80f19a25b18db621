/*
 * Holds the empty-state row; its view type and its layout use the same layout resource id.
 */
package com.syrero.bamboo.UI.Home

import android.support.v7.widget.RecyclerView
import android.view.View

import com.syrero.bamboo.R

class HomeWhosOutEmptyHolder(val view: View) : RecyclerView.ViewHolder(view) {

	companion object {
		val viewType = R.layout.home_whos_out_empty
		val layoutId = R.layout.home_whos_out_empty
	}

}
