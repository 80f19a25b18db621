/*
 * Shows a modal screen listing the feature toggles alongside the company's current release level.
 * When the view is created it sets the toolbar title, the release label and a RecyclerView backed
 * by FeatureToggleAdapter. On each start it puts a menu icon on the host toolbar and registers a
 * primary action that resets the toggles through FeatureToggleManager and redraws the list. Both
 * toolbar steps take effect only when the host activity is a MainActivity; otherwise the safe
 * casts yield null and they are skipped.
 */
package com.syrero.bamboodata

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrero.bamboodata.baseClasses.ModalFragment
import com.syrero.bamboodata.databinding.FeatureToggleListFragmentBinding
import com.syrero.bamboodata.sharedFunctionality.startup.MainActivity
import com.syrero.bamboodata.sharedUI.components.BambooToolbar
import com.syrero.bamboodata.stores.CompanyStore
import com.syrero.bamboodata.stores.FeatureToggleManager
import app.util.viewBinding
import featuretoggles.FeatureToggleAdapter

class FeatureToggleListFragment : ModalFragment() {

	private fun findToolbar(): BambooToolbar? {
		return findMainActivity()?.toolbar
	}

	private fun findMainActivity(): MainActivity? {
		return activity as? MainActivity
	}

	@SuppressLint("NotifyDataSetChanged")
	private fun refreshToggles() {
		findToolbar()?.setRightButtonIcon(R.drawable.more_vert)
		// This is registered again on every onStart, so it is in place each time the screen
		// becomes visible. notifyDataSetChanged redraws every row because a reset may change any
		// toggle.
		findMainActivity()?.setPrimaryActionListener {
			FeatureToggleManager.resetToggles()
			binding.featureList.adapter?.notifyDataSetChanged()
		}
	}

	/**
	 * binding reads requireView(), so it is usable only while the fragment's view exists. It is
	 * first used in onViewCreated.
	 */
	val binding by viewBinding { FeatureToggleListFragmentBinding.bind(requireView()) }

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return createContentView(R.layout.feature_toggle_list_fragment, inflater, container)
	}

	override fun onStart() {
		super.onStart()
		refreshToggles()
	}
	@SuppressLint("SetTextI18n")
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		findMainActivity()?.toolbar?.setTitle("Feature Toggles")
		binding.currentReleaseLevel.text = "Current release level: ${CompanyStore.releaseLevel.displayString}"
		binding.featureList.adapter = FeatureToggleAdapter()
		binding.featureList.layoutManager = LinearLayoutManager(view.context)
	}
}
