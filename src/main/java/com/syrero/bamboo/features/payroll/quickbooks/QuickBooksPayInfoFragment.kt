/*
 * Shows QuickBooks pay info in a Compose view and opens the links that view reports in another
 * app. Each call asks a ViewModelProvider scoped to this fragment, so getViewModel, init and the
 * composable all reach the same view model instance. init runs on every onCreateView, before the
 * state is collected.
 */
package com.syrero.bamboo.features.payroll.quickbooks

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.baseClasses.BaseViewModel
import payroll.quickbooks.QuickBooksPayInfoView
import payroll.quickbooks.QuickBooksPayInfoViewModel

class QuickBooksPayInfoFragment : BaseFragment() {

    override fun getViewModel(): BaseViewModel? = createViewModel()

    private fun createViewModel(): QuickBooksPayInfoViewModel {
        return ViewModelProvider(this).get(QuickBooksPayInfoViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        createViewModel().init()
        return ComposeView(requireContext()).apply {
            setContent {
                // collectAsState recomposes the view whenever the view model's state changes.
                createViewModel().state.collectAsState().value.let {
                    QuickBooksPayInfoView(it) { url ->
                        if (url.isNotEmpty()) {
                            launchUrlIntent(url)
                        }
                    }
                }
            }
        }
    }

    private fun launchUrlIntent(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(intent)
    }
}
