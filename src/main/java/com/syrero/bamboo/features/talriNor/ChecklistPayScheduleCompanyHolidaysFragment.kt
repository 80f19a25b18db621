/*
 * Shows an employee's pay schedule and company holidays as a modal screen built with Compose. The
 * employee id from the navigation arguments goes to the view model factory, and the first,
 * non-forced load starts once the view exists. attachLifecycle hosts a composition that observes
 * the view model's grouped items. Each time a map arrives, it updates the host's title and Done
 * button, then either lays out sticky-headed groups or calls hideContent for an empty map. Row
 * dividers depend on each row's position in its group and on the group's position among the map
 * keys.
 */
package com.syrero.bamboo.features.talriNor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import activity.getMainActivity
import app.compose.images.SizedImage
import app.common.ui.EmptyStateConfig
import app.util.viewBinding
import talriNor.ChecklistPayScheduleViewModel
import talriNor.ChecklistViewModelFactory
import talriNor.CoworkersFragmentArgs
import talriNor.ScheduleDisplayModel
import talriNor.ScheduleType
import com.syrero.bamboo.R
import com.syrero.bamboo.main.SyreRoMainActivity
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.ModalFragment
import com.syrero.bamboodata.databinding.ComposeViewBinding
import com.syrero.bamboodata.sharedFunctionality.startup.MainActivity
import compose.basicviews.HeaderView
import rows.compose.ListItem
import theme2.AppTypography
import theme2.Dimens
import theme2.LocalColors
import ui.row.MiddleConfig
import java.util.SortedMap

class ChecklistPayScheduleCompanyHolidaysFragment: ModalFragment() {
    private val sharedViewModel: CoworkersFragmentArgs by navArgs()
    /**
     * The factory is built lazily on first access, so it reads the employee id from the fragment's
     * navigation arguments at that point.
     */
    private val viewModel: ChecklistPayScheduleViewModel by viewModels { ChecklistViewModelFactory(sharedViewModel.employeeId) }
    /**
     * Binds through requireView, so the first access must come after the view is created, as it
     * does in attachLifecycle.
     */
    private val binding: ComposeViewBinding by viewBinding { ComposeViewBinding.bind(requireView()) }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createContentView(R.layout.fragment_welcome_checklist_pay_schedule, inflater, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refresh(false)
    }

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)

        // Ties disposal of the composition to the view tree's lifecycle rather than the
        // fragment's, so the composition is dropped when the view is destroyed.
        binding.composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.composeView.setContent{

            // The observed state is null until the first emission, so nothing renders or retitles
            // until data arrives; after that the title is set again on every recomposition with a
            // value.
            viewModel.items.observeAsState().value?.let { groupedData ->
                updateActivityTitle()

                if (groupedData.isNotEmpty()) {
                    PayHolidayList(groupedData)
                } else {
                    hideContent()
                }
            }
        }
    }


    @Composable
    fun PayHolidayList(groups: SortedMap<ScheduleType, List<ScheduleDisplayModel>>) {
        LazyColumn(
            modifier = Modifier
                .padding(vertical = Dimens.regular()),
            verticalArrangement = Arrangement.spacedBy(Dimens.regular())
        ) {
            buildGroupedItems(groups)
        }
    }


    /**
     * Groups are visited in the sorted map's key order. Only the last key gets showWhiteboxDivide
     * false; with keys PAY_SCHEDULE then COMPANY_HOLIDAYS, a separator follows the pay rows but
     * none follows the holidays.
     */
    private fun LazyListScope.buildGroupedItems(groupedData: SortedMap<ScheduleType, List<ScheduleDisplayModel>>) {
        groupedData.forEach { (scheduleType, items) ->
            val showWhiteboxDivide = scheduleType != groupedData.keys.last()

            when(scheduleType){
                ScheduleType.PAY_SCHEDULE ->{
                    stickyHeader {
                        HeaderView(scheduleType.label)
                    }

                    // isWhiteboxItem is false only for a row equal to the group's last element, so
                    // that row loses its inline divider and may get the group separator instead.
                    items(items = items) { model ->
                        ConfigureRow(
                            displayModel = model,
                            isWhiteboxItem = model != items.last(),
                            showWhiteboxDivide = showWhiteboxDivide
                        )
                    }
                }
                ScheduleType.COMPANY_HOLIDAYS ->{
                    stickyHeader {
                        HeaderView(scheduleType.label)
                    }

                    items(items = items) { model ->
                        ConfigureRow(
                            displayModel = model,
                            isWhiteboxItem = model != items.last(),
                            showWhiteboxDivide = showWhiteboxDivide
                        )
                    }
                }
                // The model list for this group is not read; one placeholder item is shown under
                // the header instead.
                ScheduleType.NO_HOLIDAYS ->{
                    stickyHeader {
                        HeaderView(scheduleType.label)
                    }

                    item {
                        // fillParentMaxHeight(0.5f) makes the placeholder half the list viewport's
                        // height, with the icon and text centred in it.
                        Column(
                            modifier = Modifier.fillMaxWidth().fillParentMaxHeight(0.5f),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            SizedImage(
                                imageRes = R.drawable.icon_holiday,
                                modifier = Modifier
                                    .width(80.dp)
                                    .height(80.dp)
                                    .padding(bottom = Dimens.medium()),
                                colorFilter = ColorFilter.tint(LocalColors.current.weakestText)
                            )

                            Text(
                                text = requireContext().getString(R.string.no_paid_holidays_message),
                                color = LocalColors.current.weakestText,
                                fontSize = AppTypography.body(),
                                fontWeight = FontWeight.Medium,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }
            }

        }

    }


    /**
     * The model's description is shown as the primary text and its title as the secondary text.
     */
    @Composable
    fun ConfigureRow(
        displayModel: ScheduleDisplayModel,
        isWhiteboxItem: Boolean,
        showWhiteboxDivide: Boolean
    ) {
        val middle = MiddleConfig.StandardCompose(
            primary = displayModel.description,
            secondary = displayModel.title
        )

        // The list item's own divider appears only between rows inside a group.
        ListItem(
            showDivider = isWhiteboxItem,
            middleConfig = middle,
        )

        // Separates the last row of a group from the next group
        if (!isWhiteboxItem && showWhiteboxDivide) {
            Divider(
                modifier = Modifier.padding(top = Dimens.extraTiny()),
                color = LocalColors.current.fieldBorder,
                thickness = Dimens.normalBorderWidth()
            )
        }
    }


    /**
     * Forwards the force flag unchanged; onViewCreated passes false for the initial load.
     */
    override fun refresh(force: Boolean) {
        viewModel.refreshData(force)
    }

    /**
     * Uses the same message and holiday icon as the NO_HOLIDAYS placeholder, passing null for the
     * middle argument.
     */
    override val emptyStateConfig: EmptyStateConfig
        get() = EmptyStateConfig(requireContext().getString(R.string.no_paid_holidays_message), null, R.drawable.icon_holiday)

    /**
     * Gives the base class the container from this fragment's compose binding.
     */
    override fun getContentContainer(): ViewGroup {
        return binding.container
    }

    /**
     * Exposes the screen's view model to the base class.
     */
    override fun getBaseViewModel(): BaseViewModel {
        return viewModel
    }


    /**
     * Uses the pay schedule title when the view model reports a pay rate and the company holidays
     * title otherwise. Each host lookup is null-checked, so a step is skipped when the host
     * activity is not of the requested type.
     */
    private fun updateActivityTitle() {
        val title = getString(if (viewModel.hasPayRate) R.string.pay_schedule_title else R.string.company_holidays_title)
        getMainActivity<MainActivity>()?.setTitle(title)
        getMainActivity<SyreRoMainActivity>()?.setRightButtonDescription(getString(R.string.done))
        getMainActivity<SyreRoMainActivity>()?.setRightButtonClick { navigateBack() }
    }

    private fun navigateBack(){
        // The Done button set above leads here, popping this destination off the navigation stack.
        findNavController().navigateUp()
    }

}
