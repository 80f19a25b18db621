/*
 * Shows a modal screen for editing feedback filters: a date range, picked from presets or as
 * custom start and end dates, plus a set of selected reviewers. Two view models split the state.
 * The nav-graph-scoped overview model holds the confirmed queryParams and a refresh event, and the
 * fragment-scoped filter model holds the working selection and the reviewer list. On first view
 * creation the working copy is seeded from the shared params. Rows read their check marks from the
 * filter model and send taps back to it. Only the toolbar confirm button copies the working params
 * back, signals a refresh and closes the screen.
 */
package com.syrero.bamboo.features.performance.feedback.overview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import com.syrero.bamboo.R
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.ModalFragment
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.android.models.Person
import app.compose.companyColor as companyComposeColor
import app.compose.views.horizontalLineDivider as BambooDivider
import app.compose.views.DatePickerDialog as CoreDatePickerDialog
import app.compose.views.DatePickerConfig
import app.compose.views.LayoutStyle as DividerType
import app.compose.views.ChildLayout
import app.compose.views.VerticalScrollLayout as SectionedColumn
import app.util.formatDayMonth
import theme2.Dimens
import theme2.LocalAppColors
import accessibility.ConsumableEvent
import activity.getMainActivity
import com.syrero.bamboo.main.SyreRoMainActivity
import app.feedback.FeedbackFilterFragmentArgs
import app.feedback.FeedbackFilterViewModel
import app.feedback.FeedbackFilterViewModelFactory
import app.feedback.FeedbackOverviewViewModel
import app.feedback.FeedbackOverviewViewModelFactory
import app.compose.images.ImageDimension
import ui.row.MiddleConfig.StandardCompose as TextComposeConfig
import ui.row.LeftConfig.AvatarCompose as ImageComposeConfig
import ui.row.RightConfig.VectorImageComposeConfig
import rows.compose.ListItem
import app.ui.MaxDateFilter as MaxDateValidator
import app.ui.MinDateFilter as MinDateValidator
import compose.basicviews.BaseView
import compose.basicviews.HeaderView

class FeedbackFilterFragment : ModalFragment() {
    private val navArgs by navArgs<FeedbackFilterFragmentArgs>()
    /**
     * Because this model is scoped to the feedback_navigation graph, it is the same instance other
     * destinations in that graph see. The factory, and so navArgs.employeeId, is used only when
     * that instance is first created.
     */
    private val sharedViewModel by navGraphViewModels<FeedbackOverviewViewModel>(R.id.feedback_navigation){
        FeedbackOverviewViewModelFactory(navArgs.employeeId)
    }
    /**
     * This model is scoped to this fragment, so edits made here are discarded when the fragment is
     * popped, unless confirm has first pushed them into the shared model.
     */
    private val filterViewModel by viewModels<FeedbackFilterViewModel>{
        FeedbackFilterViewModelFactory(navArgs.employeeId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // The reviewer list is read from filterViewModel.people inside the content lambda, so
            // each recomposition renders whatever the model currently holds.
            setContent {
                val reviewers = filterViewModel.people

                BaseView(contentAlignment = Alignment.TopCenter) {
                    MainView(reviewers)
                }
            }
        }
    }

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        // The observer is bound to the view lifecycle, so it stops when the view is destroyed.
        // Each resource emitted is passed to handleResource.
        filterViewModel.getResults().observe(viewLifecycleOwner) {
            filterViewModel.handleResource(it)
        }
    }

    /**
     * Returns the filter model, so ModalFragment's shared handling applies to the working filter
     * state, not the shared overview state.
     */
    override fun getBaseViewModel(): BaseViewModel {
        return filterViewModel
    }

    @Composable
    fun MainView(reviewerList: List<Person>) {
        // Sections are laid out in argument order: the date range first, then reviewers.
        SectionedColumn(
            Modifier.padding(vertical = Dimens.paddingMedium),
            dateRangeView(),
            reviewerView(reviewerList)
        )
    }

    private fun dateRangeView(): ChildLayout {
        return ChildLayout(content = { DateRangeSection() })
    }

    private fun reviewerView(reviewers: List<Person>): ChildLayout {
        return ChildLayout(content = { ReviewerSection(reviewers) })
    }

    @Composable
    fun ReviewerSection(reviewerList: List<Person>) {
        // With an empty list nothing is drawn, not even the section divider or the header.
        if (reviewerList.isNotEmpty()) {
            Column (
                verticalArrangement = Arrangement.Top
            ){
                BambooDivider(DividerType.SECTION)
                HeaderView(
                    stringResource(R.string.reviewers),
                    Modifier.padding(top = Dimens.paddingMedium),
                    R.drawable.ic_contributors
                )
                reviewerList.forEach { reviewer ->
                    // The last reviewer row is drawn without a divider
                    val isLast = reviewer.userId == reviewerList.last().userId
                    val leftConfig = ImageComposeConfig(reviewer.photoUrl, imageType = ImageDimension.AVATAR)
                    val textConfig = TextComposeConfig(reviewer.displayName, reviewer.jobTitle)
                    // The check mark appears only for a reviewer with a non-null id that the
                    // filter model reports as selected.
                    val rightConfig = if (isUserSelected(reviewer.userId)) VectorImageComposeConfig(
                        iconResId = R.drawable.ic_check,
                        iconColor = companyComposeColor()
                    ) else null
                    ListItem(
                        modifier = Modifier.padding(top = Dimens.paddingMedium),
                        showDivider = !isLast,
                        leftConfig = leftConfig,
                        middleConfig = textConfig,
                        rightConfig = rightConfig,
                        onClick = {
                            filterViewModel.toggleUser(reviewer.userId)
                        }
                    )
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the title, confirm icon and click handler are set again when the
        // screen returns to the foreground.
        configureToolbar()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, including after recreation, whereas the params copy below
        // runs only on the first.
        filterViewModel.refresh()
        // Only on first creation is the local selection loaded from the shared filter state, so
        // unconfirmed edits survive recreation. The params are set first, then applied.
        if (savedInstanceState == null) {
            filterViewModel.queryParams = sharedViewModel.queryParams.value
            filterViewModel.applyQueryParams()
        }
    }

    @Composable
    fun DateRangeSection() {
        Column (
            verticalArrangement = Arrangement.Top
        ){
            HeaderView(
                stringResource(R.string.feedback_filters_date_range_presets_header),
                Modifier.padding(top = Dimens.paddingMedium),
                R.drawable.ic_calendar
            )
            // Each preset is keyed by its own localized label: the same string is passed to
            // isPresetSelected and setSelectedPreset. Only year-to-date passes true, which swaps
            // its title for a fixed text.
            StandardDateRangeRow(getString(R.string.feedback_filters_date_range_presets_all))
            StandardDateRangeRow(getString(R.string.feedback_filters_date_range_presets_past_30))
            StandardDateRangeRow(getString(R.string.feedback_filters_date_range_presets_past_90))
            StandardDateRangeRow(getString(R.string.feedback_filters_date_range_presets_year_to_date), true)
            CustomDateRangeRow()
        }
    }

    @Composable
    fun StandardDateRangeRow(month: String, isFixedLabel: Boolean = false) {
        // With isFixedLabel true the month argument only serves as the selection key. Otherwise it
        // is also inserted into the formatted title.
        val title = if (isFixedLabel) {
            stringResource(R.string.date_range_months_fixed)
        } else {
            stringResource(R.string.date_range_months_format, month)
        }
        val textConfig = TextComposeConfig(title)
        val rightConfig = if (filterViewModel.isPresetSelected(month))
            VectorImageComposeConfig(iconResId = R.drawable.ic_check, iconColor = companyComposeColor())
        else
            null
        ListItem(
            modifier = Modifier.padding(top = Dimens.paddingSmall),
            middleConfig = textConfig,
            rightConfig = rightConfig,
            onClick = {
                filterViewModel.setSelectedPreset(month)
            }
        )
    }

    @Composable
    fun CustomDateRangeRow() {
        val textConfig = TextComposeConfig(stringResource(R.string.feedback_filters_date_range_presets_custom))
        // The custom row uses getCustomRangeValue() as its key, in the same slot as the preset
        // labels, so selecting it deselects any preset whose key differs.
        val rightConfig = if (filterViewModel.isPresetSelected(filterViewModel.getCustomRangeValue()))
            VectorImageComposeConfig(iconResId = R.drawable.ic_check, iconColor = companyComposeColor())
        else
            null
        Column {
            ListItem(
                modifier = Modifier.padding(vertical = Dimens.paddingSmall),
                showDivider = false,
                    middleConfig = textConfig,
                rightConfig = rightConfig,
                onClick = {
                    filterViewModel.setSelectedPreset(filterViewModel.getCustomRangeValue())
                }
            )
            // The start and end rows and their pickers exist only while the custom range is the
            // selected key. Picking a preset removes them from composition.
            if (filterViewModel.isPresetSelected(filterViewModel.getCustomRangeValue())) {
                DateRangeSelectionRows()
            }
        }
    }

    @Composable
    fun DateRangeSelectionRows() {
        Column(
            modifier = Modifier
                .padding(horizontal = Dimens.paddingLarge)
                .padding(bottom = Dimens.paddingLarge)
                .background(LocalAppColors.current.backgroundSecondary, RoundedCornerShape(Dimens.cornerRadius))
        ) {
            // The dialog is composed only while the flag is true. The same state object is handed
            // to it as openDialog, so any value the dialog writes there takes effect on the next
            // composition.
            if (filterViewModel.showStartDatePicker.value) {
                // The start date may not be later than the end date
                CoreDatePickerDialog(
                    datePickerConfig = DatePickerConfig(MaxDateValidator(filterViewModel.endDate), filterViewModel.startDate),
                    openDialog = filterViewModel.showStartDatePicker,
                    onConfirmAction = {
                        filterViewModel.startDate = it
                    },
                )
            }
            if (filterViewModel.showEndDatePicker.value) {
                // The end date may not be earlier than the start date
                CoreDatePickerDialog(
                    datePickerConfig = DatePickerConfig(MinDateValidator(filterViewModel.startDate), filterViewModel.endDate),
                    openDialog = filterViewModel.showEndDatePicker,
                    onConfirmAction = {
                        filterViewModel.endDate = it
                    },
                )
            }
            Row(
                modifier = Modifier
                    .padding(vertical = Dimens.paddingXSmall)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    stringResource(R.string.start_date),
                    modifier = Modifier
                        .padding(start = Dimens.paddingLarge)
                        .align(Alignment.CenterVertically)
                )
                Spacer(modifier = Modifier.weight(1f))
                // The modifier order matters. The end padding sits outside the tinted, clickable
                // area, while the vertical and horizontal paddings applied after clickable sit
                // inside it and enlarge the tap target. Tapping sets the flag that composes the
                // start picker above.
                Text(
                    filterViewModel.startDate.formatDayMonth(),
                    modifier = Modifier
                        .padding(end = Dimens.paddingLarge)
                        .background(LocalAppColors.current.backgroundTertiary, RoundedCornerShape(Dimens.cornerRadius))
                        .clickable { filterViewModel.showStartDatePicker.value = true }
                        .padding(vertical = Dimens.paddingMedium)
                        .padding(horizontal = 12.dp),
                    color = Color(CompanyController.companyColor),
                    fontWeight = FontWeight.Medium
                )
            }
            BambooDivider(DividerType.LIST)
            Row(
                modifier = Modifier
                    .padding(vertical = Dimens.paddingXSmall)
                    .fillMaxWidth()
            ) {
                Text(
                    stringResource(R.string.end_date),
                    modifier = Modifier
                        .padding(start = Dimens.paddingLarge)
                        .align(Alignment.CenterVertically)
                )
                Spacer(modifier = Modifier.weight(1f))
                // Works like the start date chip, but the tap opens the end picker.
                Text(
                    filterViewModel.endDate.formatDayMonth(),
                    modifier = Modifier
                        .padding(end = Dimens.paddingLarge)
                        .background(LocalAppColors.current.backgroundTertiary, RoundedCornerShape(Dimens.cornerRadius))
                        .clickable { filterViewModel.showEndDatePicker.value = true }
                        .padding(vertical = Dimens.paddingMedium)
                        .padding(horizontal = 12.dp),
                    color = Color(CompanyController.companyColor),
                    fontWeight = FontWeight.Medium
                )
            }
        }
    }

    /**
     * Reviewers without a userId can never show as selected. Their row can still be tapped, which
     * passes the null id to toggleUser.
     */
    private fun isUserSelected(userId: Int?): Boolean {
        if (userId != null) {
            return filterViewModel.isUserSelected(userId)
        }
        return false
    }

    private fun configureToolbar() {
        getMainActivity<SyreRoMainActivity>()?.also {
            it.setTitle2(getString(R.string.feedback_filters_header))
            it.toolbar?.also { toolbar ->
                toolbar.setRightButtonIcon(R.drawable.ic_toolbar_confirm)
            }
            // The order is required. saveToQueryParams must fill filterViewModel.queryParams
            // before they are copied, or the shared model would get the previous params. A new
            // ConsumableEvent is posted each time so the refresh can be consumed once. Popping
            // last discards this fragment and its filter model.
            it.setRightButtonClick {
                filterViewModel.saveToQueryParams()
                sharedViewModel.queryParams.value = filterViewModel.queryParams
                sharedViewModel.refreshLiveData.value = ConsumableEvent(Unit)
                findNavController().popBackStack()
            }
        }
    }
}
