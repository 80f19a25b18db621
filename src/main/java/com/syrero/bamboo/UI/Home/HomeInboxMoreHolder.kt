/*
 * Shows a row in the company colour that leads to the inbox; init sets the icon, colour and count
 * once, and bind connects the button to the listener.
 */
package com.syrero.bamboo.UI.Home

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.syrero.bamboo.Controllers.CompanyController
import com.syrero.bamboo.Controllers.InboxController
import com.syrero.bamboo.Extensions.bindView
import com.syrero.bamboo.Lib.VectorImageView
import com.syrero.bamboo.R

class HomeInboxMoreHolder(val view: View) : RecyclerView.ViewHolder(view) {

	companion object {
		val viewType = 2130970571
		val layoutId = R.layout.home_request_time_off
	}

	val image: VectorImageView by bindView(R.id.image)
	val label: TextView by bindView(R.id.label)
	val select: Button by bindView(R.id.select)

	init {
		image.setImageTint(CompanyController.companyColor)
		image.setImage(R.drawable.inbox_nav)
		label.setTextColor(CompanyController.companyColor)
		// Subtracts two from the total, so 5 inbox items give the label "3 MORE IN INBOX".
		label.text = "${(InboxController.totalInboxItems - 2).toString()} MORE IN INBOX"
	}

	/**
	 * Sets a new click handler on each call, so a reused holder forwards taps to the newest
	 * listener.
	 */
	fun bind(listener: HomeRequestClickListener) {
		select.setOnClickListener { listener.openInbox() }
	}

}
