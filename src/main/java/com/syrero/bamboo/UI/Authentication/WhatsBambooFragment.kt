/*
 * Shows an informational screen inflated from a layout. Once the view exists, it records a screen
 * view and wires three actions: the image and the learn-more button each open a web page and log a
 * tracking event, and the got-it button calls dismissTop on the host activity. On configurations
 * flagged as small, it strips line breaks from both text views.
 */
package com.syrero.bamboo.UI.Authentication

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.syrero.bamboo.Extensions.Category
import com.syrero.bamboo.Extensions.bindView
import com.syrero.bamboo.Extensions.browse
import com.syrero.bamboo.Extensions.dismissTop
import com.syrero.bamboo.Extensions.screen
import com.syrero.bamboo.Extensions.track
import com.syrero.bamboo.R

/**
 * Presents information about the product.
 */
class WhatsBambooFragment : Fragment() {


	// region Getters

	val videoView: ImageView by bindView(R.id.videoView)

	val learnMore: Button by bindView(R.id.learnMore)

	val gotIt: Button by bindView(R.id.gotIt)

	val whatsBamboo: TextView by bindView(R.id.whatsBamboo)

	val whatsBambooMore: TextView by bindView(R.id.whatsBambooMore)


	// endregion


	// region Fragment override methods

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		// Passing false for attachToRoot leaves attaching the view to the fragment manager.
		return inflater.inflate(R.layout.whatsbamboo_fragment, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view!!, savedInstanceState)

		screen("Whats Bamboo?")

		videoView.setOnClickListener {
			activity!!.browse("https://www.youtube.com/watch?v=3J2tjC2zpso&autoplay=1")
			track(Category.General.name, "Play SyreRo Video")
		}

		learnMore.setOnClickListener {
			activity!!.browse("https://www.vendor.example")
			track(Category.General.name, "Learn More")
		}

		// The cast throws ClassCastException if any other activity hosts this fragment.
		gotIt.setOnClickListener { (activity as AuthenticationActivity).dismissTop() }

		if (resources.getBoolean(R.bool.is_small)) {
			// Calling toString drops any styled spans the text resource carried.
			whatsBamboo.text = whatsBamboo.text.toString().replace("\n", "", true)
			whatsBambooMore.text = whatsBambooMore.text.toString().replace("\n", "", true)
		}
	}

	// endregion
}
