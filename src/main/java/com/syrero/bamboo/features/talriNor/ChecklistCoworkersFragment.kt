/*
 * Shows an employee's coworkers as sections of header, rows and dividers inside a modal. The
 * employeeId navigation argument feeds a view model that is shared across the nav graph. Data is
 * requested in onViewCreated. Each value of the observed coworkers LiveData adds views to
 * binding.layout in section order. Tapping a row opens that coworker through TalriNorDirections,
 * and onStart sets the host activity's toolbar title, right-button description and a primary
 * action that navigates up.
 */
package com.syrero.bamboo.features.talriNor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import com.syrero.bamboo.R
import com.syrero.bamboo.databinding.ChecklistCoworkersFragmentBinding
import com.syrero.bamboo.main.SyreRoMainActivity
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.ModalFragment
import com.syrero.bamboodata.sharedFunctionality.startup.MainActivity
import com.syrero.bamboodata.sharedUI.views.HeaderView
import com.syrero.bamboodata.sharedUI.views.row.RowView
import talriNor.ChecklistCoworkersFragmentArgs
import talriNor.CoworkerDisplayModel
import talriNor.CoworkerRelation
import talriNor.CoworkersViewModel
import talriNor.CoworkersViewModelFactory
import extensions.dimenPx
import app.util.viewBinding
import ui.row.LeftConfig
import ui.row.MiddleConfig
import ui.row.RowModel
import app.activity.getFullName
import activity.getMainActivity
import viewconfig.HeaderConfig
import widgets.createView
import java.util.SortedMap

class ChecklistCoworkersFragment : ModalFragment() {

    /**
     * Read lazily from the fragment's arguments on first access, which happens when the view model
     * factory first runs.
     */
    private val checklistViewModel: ChecklistCoworkersFragmentArgs by navArgs()
    /**
     * Scoped to the talriNorFragment nav graph, so destinations in that graph share one
     * instance. The factory takes employeeId from the navigation arguments.
     */
    private val coworkersViewModel: CoworkersViewModel by navGraphViewModels(
        navGraphId = R.id.talriNorFragment,
        factoryProducer = { CoworkersViewModelFactory(checklistViewModel.employeeId) }
    )

    /**
     * Binds lazily with requireView(), so touching binding before onCreateView has returned a view
     * throws IllegalStateException.
     */
    private val binding: ChecklistCoworkersFragmentBinding by viewBinding {
        ChecklistCoworkersFragmentBinding.bind(requireView())
    }

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)

        // Observing with the view's lifecycle owner stops delivery when the view is destroyed.
        // LiveData also replays the current value once the owner becomes active.
        coworkersViewModel.coworkers.observe(viewLifecycleOwner, onSectionsChanged)
    }

    override fun getBottomContainer(): ViewGroup? = binding.root

    override fun getViewModel(): BaseViewModel = coworkersViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createContentView(R.layout.checklist_coworkers_fragment, inflater, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The result arrives later through the coworkers observer rather than being returned here.
        coworkersViewModel.refreshData(false)
    }

    override fun onStart() {
        super.onStart()
        // Placed in onStart so the host toolbar is set again whenever this fragment restarts, such
        // as after returning from a coworker's screen.
        setupToolbar()
    }

    private fun setupToolbar() {
        val title = getString(R.string.welcome_checklist_header_coworkers_title)
        getMainActivity<SyreRoMainActivity>()?.setTitle2(title)
        getMainActivity<SyreRoMainActivity>()?.setRightButtonDescription(getString(R.string.next_button_description))
        // Each getMainActivity call is null-safe, so a setting is skipped when the host is not the
        // requested activity type.
        getMainActivity<MainActivity>()?.setPrimaryActionListener { findNavController().navigateUp() }
    }

    // Each section gets a header and its rows; a divider separates it from the next section.
    private val onSectionsChanged: (sections: SortedMap<CoworkerRelation, List<CoworkerDisplayModel>>?) -> Unit =
        { sections ->
            sections?.forEach { (relation, rows) ->
                when (relation) {
                    // Sections come in the SortedMap's key order. With MANAGER and TEAM present,
                    // the divider goes after MANAGER only, because TEAM is lastKey().
                    CoworkerRelation.MANAGER -> {
                        addHeader("MANAGER")
                        // Every row except the last of a section draws its own divider. For
                        // example, three distinct managers give dividers on the first two rows.
                        rows.forEach { coworker ->
                            addCoworkerRow(coworker, coworker != rows.last())
                        }
                        // Identity comparison works here because enum constants are single
                        // instances.
                        if (relation !== sections.lastKey()) addDivider()
                    }

                    CoworkerRelation.TEAM -> {
                        addHeader("TEAM")
                        rows.forEach { coworker ->
                            addCoworkerRow(coworker, coworker != rows.last())
                        }
                        if (relation !== sections.lastKey()) addDivider()
                    }

                    CoworkerRelation.REPORTS -> {
                        addHeader("REPORTS")
                        rows.forEach { coworker ->
                            addCoworkerRow(coworker, coworker != rows.last())
                        }
                        if (relation !== sections.lastKey()) addDivider()
                    }
                }
            }
        }

    /**
     * Views are appended to binding.layout, so on-screen order follows call order.
     */
    private fun addHeader(title: String) {
        val headerView = HeaderView(requireContext()).apply {
            bind(HeaderConfig(title, null, 0))
            hideIcon()
            applyTopPadding()
        }
        binding.layout.addView(headerView)
    }

    private fun addDivider() {
        // The divider's width comes from the content_left_margin dimension, converted to pixels.
        val divider = createView(
            context = requireContext(),
            widthPx = dimenPx(R.dimen.content_left_margin),
            0,
            12,
        )
        binding.layout.addView(divider)
    }

    /**
     * Builds an avatar from photoUrl, the full name with the job title underneath, and no
     * right-side content. A tap forwards the same display model to onCoworkerClicked.
     */
    private fun addCoworkerRow(coworker: CoworkerDisplayModel, showDivider: Boolean) {
        val rowView = RowView(requireContext()).apply {
            bindConfig(
                RowModel(
                    leftConfig = LeftConfig.Avatar(
                        url = coworker.employee.photoUrl
                    ),
                    middleConfig = MiddleConfig.NameAndDescription(
                        name = coworker.employee.getFullName(),
                        description = coworker.employee.jobTitle
                    ),
                    rightConfig = null,
                    showDivider = showDivider,
                    onClick = { onCoworkerClicked(coworker) }
                )
            )
        }
        binding.layout.addView(rowView)
    }

    /**
     * Passes both the id and the whole employee object to the next destination.
     */
    private val onCoworkerClicked: (coworker: CoworkerDisplayModel) -> Unit = { coworker ->
        findNavController().navigate(
            TalriNorDirections.create(
                employeeId = coworker.employee.id,
                employee = coworker.employee
            )
        )
    }

}
