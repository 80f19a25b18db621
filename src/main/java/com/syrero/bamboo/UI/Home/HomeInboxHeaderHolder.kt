/*
 * Shows the inbox section header in a list row, with a title holding the count read from
 * InboxController.totalInboxItems when the holder is built.
 */
package com.syrero.bamboo.UI.Home

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.syrero.bamboo.Controllers.InboxController
import com.syrero.bamboo.Extensions.bindView
import com.syrero.bamboo.R

class HomeInboxHeaderHolder(val view: View) : RecyclerView.ViewHolder(view) {

	companion object {
		val viewType = 2130971073
		val layoutId = R.layout.time_off_list_header
	}

	val title: TextView by bindView(R.id.title)

	init {
		title.text = "INBOX REQUESTS (${InboxController.totalInboxItems})"
		view.setBackgroundColor(Color.parseColor("#eeeeee"))
	}

	/**
	 * Reads the count again, because the title set in init does not change on its own.
	 */
	fun refresh() {
		title.text = "INBOX REQUESTS (${InboxController.totalInboxItems})"
	}

}
