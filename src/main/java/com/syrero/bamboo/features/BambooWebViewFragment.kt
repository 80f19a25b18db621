/*
 * Shows a plain WebView that loads the URL passed in this fragment's navigation arguments. The
 * page stays inside this view, since no custom client or bridge is set up here.
 */
package com.syrero.bamboo.features

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import com.syrero.bamboo.R
import com.syrero.bamboo.databinding.WebviewFragmentBinding
import com.syrero.bamboodata.baseClasses.BaseFragment
import app.util.viewBinding
import app.webview.BambooWebViewFragmentArgs

class BambooWebViewFragment : BaseFragment() {
    /**
     * The binding is built from requireView, so it can only be used once the view exists.
     */
    private val binding by viewBinding { WebviewFragmentBinding.bind(requireView()) }
    private val viewModel: BambooWebViewFragmentArgs by navArgs()
    private var url: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return createContentView(R.layout.fragment_web_layout, inflater, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If restoreState has not run before this, url is still null and nothing is loaded.
        url?.let { binding.webView.loadUrl(it) }
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        // Copies the URL out of the navigation arguments. The field is named viewModel, but it
        // holds those arguments.
        url = viewModel.url
    }
}
