package com.syrero.bamboo.UI.Authentication

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.syrero.bamboo.Extensions.bindView
import com.syrero.bamboo.Extensions.dismissTop
import com.syrero.bamboo.Extensions.screen
import com.syrero.bamboo.Extensions.setStringAsFont
import com.syrero.bamboo.R

/**
 * Explains parts of your company domain.
 */
class WhatsMyDomainFragment : Fragment() {


	// region Getters

	val explain: TextView by bindView(R.id.explain)

	val hopeHelps: TextView by bindView(R.id.hopeHelps)

	val gotIt: Button by bindView(R.id.gotIt)


	// endregion


	// region Fragment override methods

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.whatsmydomain_fragment, container, false)
	}

	/**
	 * Runs after onCreateView, so the bound views exist from here on.
	 */
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view!!, savedInstanceState)

		screen("Whats My Domain?")

		// Removing the breaks converts the text to a plain String, so it runs before the fonts
		// are applied.
		if (resources.getBoolean(R.bool.is_small)) {
			explain.text = explain.text.toString().replace("\n", "", true)
			hopeHelps.text = hopeHelps.text.toString().replace("\n", "", true)
		}

		// Styles only the given substring of each text with the named font.
		explain.setStringAsFont(this.activity!!.getString(R.string.source_sans_pro_black), ".vendor.example", this.activity!!)
		hopeHelps.setStringAsFont(this.activity!!.getString(R.string.source_sans_pro_black), "company", this.activity!!)

		// Assumes the host is AuthenticationActivity; any other host throws ClassCastException on
		// tap.
		gotIt.setOnClickListener { (activity as AuthenticationActivity).dismissTop() }
	}

	// endregion
}
