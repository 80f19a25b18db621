/*
 * Shows a static domain information screen with a toolbar and one action button. The toolbar's
 * navigation icon and the action button both call navigateUp from ModalWithToolbarFragment, so
 * they close the screen the same way.
 */
package com.syrero.bamboodata.sharedFunctionality.authentication.loginViews

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import com.syrero.bamboodata.BambooResourceIds
import com.syrero.bamboodata.ColorIds
import com.syrero.bamboodata.DrawableIds
import com.syrero.bamboodata.LayoutIds2
import com.syrero.bamboodata.baseClasses.ModalWithToolbarFragment
import app.selbetra.ToolbarLayoutBinding
import ui.row.RightConfig
import app.util.viewBinding

/**
 * Domain info screen.
 */
class DomainInfoFragment : ModalWithToolbarFragment() {
    private val binding: ToolbarLayoutBinding by viewBinding { bindFragmentView() }

    /**
     * The binding is taken from requireView(), so it is only valid after onCreateView has
     * returned.
     */
    private fun bindFragmentView(): ToolbarLayoutBinding = ToolbarLayoutBinding.bind(requireView())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The layout is inflated directly without attaching it to the container.
        return inflater.inflate(LayoutIds2.domainInfoFragment, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The toolbar takes focus first so the screen starts there.
        binding.toolbar.requestFocusFromTouch()

        binding.toolbar.navigationIcon = ResourcesCompat.getDrawable(
            requireContext().resources,
            DrawableIds.toolbarNavigationIcon,
            null
        )
        binding.toolbar.navigationContentDescription =
            getString(BambooResourceIds.toolbarNavigationDescription)
        // The clicked view passed to onNavigationClick is ignored.
        binding.toolbar.setNavigationOnClickListener(::onNavigationClick)

        binding.actionButton.bindConfig(
            RightConfig.ButtonConfig(
                label = getString(BambooResourceIds.domainInfoButtonLabel),
                backgroundColorResId = ColorIds.buttonBackground,
                textColorResId = ColorIds.primary,
                onClick = ::dismissFromButton,
            ),
        )
    }

    private fun onNavigationClick(view: View?) {
        navigateUp()
    }

    private fun dismissFromButton() {
        navigateUp()
    }
}
