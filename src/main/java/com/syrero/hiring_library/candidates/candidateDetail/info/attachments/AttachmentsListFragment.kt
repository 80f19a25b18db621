/*
 * Lists the attachments handed over in the navigation arguments and opens a tapped one in the file
 * viewer. onCreateView inflates the shared recycler layout, and onViewCreated sets the toolbar
 * title and builds an AttachmentsAdapter from args.attachments. The adapter's selection callback
 * runs navigateToFile, which sends args.id and the chosen file to the viewer.
 */
package com.syrero.hiring_library.candidates.candidateDetail.info.attachments

import hiring.FragmentViewBindings
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import hiring.AppStrings
import hiring.FilterNavigation
import hiring.LayoutIds
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.models.files.FileInfo
import com.syrero.bamboodata.sharedFunctionality.startup.MainActivity
import oa.AttachmentsAdapter
import oa.AttachmentsListFragmentArgs
import app.ui.binding.BaseRecyclerWithoutRefreshBinding
import hiring.ActivityLookup

class AttachmentsListFragment : BaseFragment() {

    /**
     * The lambda calls requireView(), so reading binding before onCreateView has returned a view
     * throws.
     */
    private val binding: BaseRecyclerWithoutRefreshBinding by FragmentViewBindings.bind(this) {
        BaseRecyclerWithoutRefreshBinding.bind(requireView())
    }

    val args: AttachmentsListFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createContentView(LayoutIds.baseRecyclerWithoutRefresh, inflater, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lookup may return null, and then the title is simply not set.
        val activity: MainActivity? = ActivityLookup.findActivity(this)
        activity?.setToolbarTitle(requireContext().getString(AppStrings.attachments))

        binding.recyclerView.adapter =
            AttachmentsAdapter(args.attachments, onSelected = {
                navigateToFile(it)
            })
    }

    private fun navigateToFile(fileInfo: FileInfo) {
        // Only the tapped file is passed on, wrapped in a one-element array, along with the id
        // from the arguments.
        val direction = FilterNavigation.actionToFileViewer(
            args.id,
            arrayOf(fileInfo),
        )
        findNavController().navigate(direction)
    }
}
