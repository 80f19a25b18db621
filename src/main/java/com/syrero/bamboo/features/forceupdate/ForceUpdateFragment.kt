/*
 * Shows a Compose force-update screen for one app feature. newInstance stores the feature name in
 * the fragment arguments. onCreateView reads it back, resolves it to a SyreRoAppFeature entry and
 * passes that entry to the composable view, with openExternalLink as the click handler.
 */
package com.syrero.bamboo.features.forceupdate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.models.SyreRoAppFeature
import app.compose.views.forceUpdateView as ForceUpdateView

class ForceUpdateFragment : BaseFragment() {
    companion object {

        fun newInstance(appFeatureName: String): ForceUpdateFragment {
            val fragment = ForceUpdateFragment()
            val args = Bundle()
            // onCreateView reads this key back as its own literal, so the two strings must stay
            // identical or every screen falls back to "all".
            args.putString("com.syrero.bamboo.features.forceupdate.AppFeatureName", appFeatureName)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Missing arguments fall back to "all". A name that matches no entry falls back to
            // SyreRoAppFeature.All, so the view always gets a feature.
            val appFeatureName = arguments?.getString("com.syrero.bamboo.features.forceupdate.AppFeatureName") ?: "all"
            val currentFeature = SyreRoAppFeature.entries.find { it.featureName == appFeatureName }
                ?: SyreRoAppFeature.All
            // The feature is resolved once, outside setContent, so recompositions reuse the same
            // entry.
            setContent {
                ForceUpdateView(
                    feature = currentFeature,
                    onClick = ::openExternalLink
                )
            }
        }
    }
}
