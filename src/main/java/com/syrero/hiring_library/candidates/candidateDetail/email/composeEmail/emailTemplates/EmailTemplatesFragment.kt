/*
 * Shows the email templates available for selection. Its own view model loads the templates, while
 * the compose view model is shared through the composeEmailGraph back stack entry. onViewCreated
 * seeds the templates view model with the application id as search text and with the current
 * draftId as the selected template, then refreshes it. Each emission of the observed templates
 * list rebuilds the adapter. Picking a template writes it into the shared draftId and pops back.
 */
package com.syrero.hiring_library.candidates.candidateDetail.email.composeEmail.emailTemplates

import activity.title2
import activity.setTitle2
import hiring.ActivityLookup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.android.models.ats.EmailInfoV1
import app.ui.binding.EmailTemplatesFragmentBinding

import app.email.ComposeEmailViewModel

import email.templates.EmailTemplateAdapter
import email.templates.EmailTemplatesViewModel

import app.common.ui.EmptyStateConfig

import hiring.AppStrings
import hiring.IconRes
import hiring.LayoutIds
import hiring.NavigationIds

import app.util.viewBinding

class EmailTemplatesFragment : BaseFragment() {
    private val binding: EmailTemplatesFragmentBinding by viewBinding { EmailTemplatesFragmentBinding.bind(requireView()) }

    // Observers
    private val templatesObserver = Observer<List<EmailInfoV1>> { templatesList ->
        val adapter = EmailTemplateAdapter(templatesList, templatesViewModel.getSelectedTemplateId()) {
            viewModel.draftId = it
            findNavController().popBackStack()
        }

        binding.templatesRecyclerView.adapter = adapter
        showContent()
    }

    // View Models
    private val viewModel : ComposeEmailViewModel
        get() {
            val parent = findNavController().getBackStackEntry(NavigationIds.composeEmailGraph)
            return ViewModelProvider(parent).get(ComposeEmailViewModel::class.java)
        }

    private val templatesViewModel : EmailTemplatesViewModel
        get() = ViewModelProvider(this).get(EmailTemplatesViewModel::class.java)

    /**
     * Ignores force, always passes false to the base class, and asks the templates view model to
     * reload.
     */
    override fun refresh(force: Boolean) {
        super.refresh(false)

        templatesViewModel.refresh()
    }
    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)

        // Observes with the view lifecycle owner, so updates stop when the view is destroyed.
        templatesViewModel.templates.observe(viewLifecycleOwner, templatesObserver)
    }

    /**
     * Supplies the title, message and icon the base fragment shows when no templates are
     * available.
     */
    override val emptyStateConfig
        get() =
        EmptyStateConfig(getString(AppStrings.noEmailTemplatesTitle),
                         getString(AppStrings.noEmailTemplatesMessage),
                         IconRes.emailTemplatesEmptyIcon)

    override fun getViewModel(): BaseViewModel {
        return templatesViewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return createContentView(LayoutIds.emailTemplatesFragment, inflater, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ActivityLookup.findMainActivity(this)?.title2 = getString(AppStrings.emailTemplatesTitle)

        // The application id from the shared compose view model is used as the search text for the
        // template query.
        templatesViewModel.setSearchText(viewModel.applicationId)
        templatesViewModel.setSelectedTemplateId(viewModel.draftId)

        // Triggers the initial load, which the templates observer then renders.
        refresh(false)
    }
}
