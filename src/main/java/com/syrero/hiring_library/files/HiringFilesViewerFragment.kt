/*
 * Shows one or two files of a hiring application in a pager under a custom toolbar. onViewCreated
 * sets up the toolbar, then the pager, then either a title for one file or two tabs for two files,
 * and the file list is read lazily from the navigation arguments. Tabs and pager stay in sync both
 * ways: tab clicks set the pager's current item, and page changes restyle the tabs. The open
 * button forwards to whichever page fragment is current, and the host activity's own toolbar is
 * hidden from onResume until onStop.
 */
package com.syrero.hiring_library.files

import android.os.Bundle
import hiring.viewBinding
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.findNavController
import androidx.viewpager.widget.ViewPager
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.bamboodata.models.files.FileInfo
import com.syrero.bamboodata.sharedFunctionality.files.FilePagerAdapter
import com.syrero.bamboodata.sharedFunctionality.files.FileViewerFragment
import com.syrero.bamboodata.sharedFunctionality.startup.MainActivity
import com.syrero.hiring_library.R
import app.ui.binding.FilesViewerFragmentBinding
import app.fileviewer.VisibilityListener
import hiringfiles.HiringFilesViewerFragmentArgs
import hiring.getColorRes
import app.util.viewBinding

class HiringFilesViewerFragment : BaseFragment(), VisibilityListener {

    /**
     * Reads the navigation arguments on first access and throws if the fragment was created
     * without arguments.
     */
    private val viewModelDelegate = NavArgsLazy(HiringFilesViewerFragmentArgs::class) {
        arguments ?: throw IllegalStateException("Fragment " + this + " has null arguments")
    }
    /**
     * Tab indices double as pager positions, so the left tab maps to page 0 and the right tab to
     * page 1.
     */
    private var leftTabIndex: Int = 0
    private val rightTabIndex = 1

    /**
     * Binds against requireView(), so it is only usable once onCreateView has returned a view.
     */
    private val binding: FilesViewerFragmentBinding by viewBinding(this) { bindView(this) }

    private val viewModel: HiringFilesViewerFragmentArgs get() = viewModelDelegate.value

    /**
     * Copied from the arguments once, on first use, then reused for the pager, the title and the
     * tabs.
     */
    private val files by lazy(::loadFiles)

    private fun bindView(fragment: HiringFilesViewerFragment) = FilesViewerFragmentBinding.bind(fragment.requireView())

    private fun setupTabsForFileCount() {
        // A list of three files reaches the else branch and throws, as does an empty list; the
        // pager has already been given its adapter by then.
        when (files.size) {
            1 -> {
                binding.filesViewerTabs.setVisibility(View.GONE)
                binding.filesViewerTitle.setVisibility(View.VISIBLE)
                // The display name is used when it is not null, otherwise the label.
                binding.filesViewerTitle.setText(files[0].optionalDisplayName ?: files[0].label)
            }
            2 -> {
                binding.filesViewerTitle.setVisibility(View.GONE)
                binding.filesViewerTabs.setVisibility(View.VISIBLE)
                binding.filesViewerTabs.clipToOutline = true
                setupTwoFileTabs()
            }
            else -> {
                throw IllegalStateException("We only currently support one or two files")
            }
        }
    }

    private fun setupToolbar() {
        // The toolbar shows no text of its own; file names appear in the title view or the tabs.
        binding.filesViewerToolbar.title = ""
        binding.filesViewerToolbar.setBackgroundColor(CompanyController.getCompanyColor())
        binding.filesViewerToolbar.navigationIcon = ResourcesCompat.getDrawable(
            resources, R.drawable.ic_back_arrow, null
        )
        binding.filesViewerToolbar.setNavigationOnClickListener { view -> onNavigationClick(this, view) }
        binding.filesViewerOpenButton.setOnClickListener { view -> onFileActionClick(this, view) }
        // Keeps the progress indicator hidden until setVisible is called with true.
        setVisible(false)
    }

    private fun createPagerAdapter(): FilePagerAdapter {
        val applicationId = viewModel.applicationId
        val adapter =
            HiringFilePagerAdapter(
                applicationId,
                childFragmentManager, files
            )
        return adapter
    }

    private val currentFileFragment: FileViewerFragment?
        get() {
            // Returns null when no adapter is attached or the current page's fragment is not a
            // FileViewerFragment, and then the open button does nothing.
            val adapter = binding.filesViewerPager.adapter as? FilePagerAdapter
            if (adapter != null) {
                val fragment = adapter.getFragment(binding.filesViewerPager.currentItem)
                if (fragment is FileViewerFragment) {
                    return fragment
                }
            }

            return null
        }

    private fun setupPager() {
        binding.filesViewerPager.adapter = createPagerAdapter()
        // A single file has no tabs, so only multi-file pagers get the listener that moves the tab
        // highlight when the user swipes.
        if (files.size > 1) {
            binding.filesViewerPager.addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    selectTab(this@HiringFilesViewerFragment,position)
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
        }
    }

    private fun setupTwoFileTabs() {
        binding.filesViewerLeftTab.setOnClickListener { view -> onLeftTabClick(this, view) }
        binding.filesViewerRightTab.setOnClickListener { view -> onRightTabClick(this, view) }

        // Index 0 becomes the left tab and index 1 the right; setupTabsForFileCount calls this
        // only with exactly two files.
        binding.filesViewerLeftTab.text = files[leftTabIndex].optionalDisplayName ?: files[leftTabIndex].label
        binding.filesViewerRightTab.text = files[rightTabIndex].optionalDisplayName ?: files[rightTabIndex].label

        styleTab(binding.filesViewerLeftTab, true)
        styleTab(binding.filesViewerRightTab, false)
    }

    private fun loadFiles(): List<FileInfo> {
        return viewModel.files.toList()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(
            R.layout.files_viewer_fragment, container, false)
    }

    /**
     * Hidden here and shown again in onStop, so the host toolbar returns once this screen is no
     * longer visible.
     */
    override fun onResume() {
        super.onResume()
        val activity = activity
        if (activity is MainActivity) {
            activity.setToolbarVisible(false)
        }
    }

    override fun onStop() {
        super.onStop()
        val activity = activity
        if (activity is MainActivity) {
            activity.setToolbarVisible(true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()
        setupPager()
        setupTabsForFileCount()
    }

    private fun updateTabSelection(position: Int) {
        // With position 1, the left tab is styled as unselected and the right tab as selected.
        styleTab(binding.filesViewerLeftTab, position == leftTabIndex)
        styleTab(binding.filesViewerRightTab, position == rightTabIndex)
    }

    private fun styleTab(tabView: TextView, isSelected: Boolean) {
        // A selected tab uses the company colour for its text on the primary tab colour; an
        // unselected tab uses primary text on the secondary background.
        if (isSelected) {
            tabView.setTextColor(CompanyController.getCompanyColor())
            tabView.setBackgroundColor(getColorRes(requireActivity(), R.color.tab_primary))
        }
        else {
            tabView.setTextColor(getColorRes(requireActivity(), R.color.tab_primary))
            tabView.setBackgroundColor(getColorRes(requireActivity(), R.color.tab_secondary))
        }
    }

    /**
     * Controls only the progress indicator; false removes it from the layout with GONE.
     */
    override fun setVisible(visible: Boolean) {
        binding.filesViewerProgress.setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    private fun onNavigationClick(fragment: HiringFilesViewerFragment, view: View) {
        fragment.findNavController().popBackStack()
    }

    private fun onFileActionClick(fragment: HiringFilesViewerFragment, view: View) {
        // Asks the current page to open its file, and does nothing when there is no current file
        // fragment.
        fragment.currentFileFragment?.openFile()
    }

    private fun onLeftTabClick(fragment: HiringFilesViewerFragment, view: View) {
        // Setting the current item fires onPageSelected, which restyles both tabs.
        fragment.binding.filesViewerPager.currentItem = fragment.leftTabIndex
    }

    private fun onRightTabClick(fragment: HiringFilesViewerFragment, view: View) {
        fragment.binding.filesViewerPager.currentItem = fragment.rightTabIndex
    }

    private fun selectTab(fragment: HiringFilesViewerFragment, position: Int) {
        fragment.updateTabSelection(position)
    }
}
