/*
 * Renders one time-off section as a header plus a vertical list of rows in rowsContainer.
 * bindConfig and bindDetailConfig each clear the container, bind the header and store the section
 * type string. They then pass control to bindUpcoming, bindCategories or bindHistory, which build
 * RowModel objects and add RowViews. currentTab is shared state that createRowContent reads while
 * rows are built, so it must be set before any row builder runs. Empty lists yield a message row,
 * and totals above three add a see-all row wired to the caller's listener.
 */
package com.syrero.bamboo.features.timeOff.timeOffFragment.views

import app.activity.getImageResIdForName
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrero.bamboo.R
import com.syrero.android.models.timeOff.RequestType
import com.syrero.android.models.timeOff.TimeOffPause
import com.syrero.android.models.timeOff.TimeOffRequestSummary
import com.syrero.bamboodata.sharedUI.views.row.RowView
import app.ui.binding.TimeOffSectionViewBinding
import widgets.bind
import ui.row.LeftConfig
import ui.row.MiddleConfig
import ui.row.RightConfig
import ui.row.RowModel
import app.timeoff.sections.TimeOffDetailSectionConfig
import app.timeoff.sections.TimeOffSectionConfig
import app.timeoff.iconResource
import app.timeoff.toRowView
import app.util.formatDateRangeShort
import app.util.formatWeekday
import java.util.Calendar
import java.util.Locale

class TimeOffSectionView : ConstraintLayout {

    /**
     * Only bindCategories compares against this; bindHistory uses its own literal 3, so changing
     * this value alone leaves history sections unchanged.
     */
    private val maxVisibleRows = 3
    private val binding: TimeOffSectionViewBinding
    /**
     * Section type from the last bind call; createRowContent switches on it, and a value other
     * than History, Upcoming or Category yields a null middle config.
     */
    private var currentTab: String = ""
    /**
     * Set to true by bindConfig and to false by bindDetailConfig.
     */
    private var isFullConfig: Boolean = false

    constructor(context: Context) : super(context) {
        binding = TimeOffSectionViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = TimeOffSectionViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
        binding = TimeOffSectionViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Builds a text-only row with no icon or right element; its click handler is a no-op function
     * rather than null.
     */
    private fun addMessageRow(descriptionString: String) {
        val config = RowModel(
            leftConfig = null,
            middleConfig = MiddleConfig.NameAndDescription(
                name = descriptionString,
                description = null
            ),
            rightConfig = null,
            onClick = { doNothing() },
        )
        val rowView = RowView(context)
        rowView.bindConfig(config)
        binding.rowsContainer.addView(rowView)
    }

    private fun doNothing() {}

    /**
     * Clearing first makes rebinding replace the old rows instead of appending to them. A section
     * type other than the three matched strings leaves only the header and an empty container.
     */
    fun bindConfig(config: TimeOffSectionConfig) {
        binding.rowsContainer.removeAllViews()
        binding.header.bind(config.headerViewConfig)
        currentTab = config.summarySectionType
        isFullConfig = true
        when (currentTab) {
            "Upcoming" -> bindUpcoming(
                config.listItems,
                config.itemListener
            )

            "Category" -> bindCategories(config)

            "History" -> bindHistory(
                config.listItems,
                config.summary.totalHistoryRequestsCount,
                false,
                null,
                config.itemListener,
                config.seeAllListener
            )
        }
    }

    /**
     * A pause warning, when present, goes above the categories. Each category gets a divider
     * except the last, so with 3 categories only indices 0 and 1 get one. The see-all row depends
     * on the reported total, not the list size: a total of 5 with 3 delivered shows it, and a null
     * total counts as 0. No empty-state message is added here.
     */
    private fun bindCategories(config: TimeOffSectionConfig) {
        val categories = config.summary.categories.orEmpty()
        val categoriesCount = config.summary.totalCategoriesCount ?: 0
        config.summary.pause?.let { pause ->
            val msg = pauseMessage(pause)
            binding.rowsContainer.addView(createWarningRow(msg))
        }

        categories.forEachIndexed { index, category ->
            val showBottomDivider = index < categories.size - 1
            val categoryRowView = category.toRowView(
                showDivider = showBottomDivider,
                context = context,
                onClick = { id, name -> onCategoryClicked(config, id, name) }
            )
            binding.rowsContainer.addView(categoryRowView)
        }
        if (categoriesCount > maxVisibleRows) {
            binding.rowsContainer.addView(
                createSeeAllRow(
                    context.getString(R.string.see_all_categories),
                    config.seeAllListener
                )
            )
        }
    }

    private fun onCategoryClicked(
        config: TimeOffSectionConfig,
        id: String,
        name: String,
    ) {
        // With a null categoryListener, category taps do nothing.
        config.categoryListener?.let { it(id, name) }
    }

    fun bindDetailConfig(config: TimeOffDetailSectionConfig) {
        binding.rowsContainer.removeAllViews()
        binding.header.bind(config.headerViewConfig)
        currentTab = config.sectionType
        isFullConfig = false
        // Only Upcoming and History are handled here. For Upcoming, onEach writes the detail's
        // category name into every scheduled event in place, so REQUEST rows can read it in
        // formatUpcomingDetail.
        when (currentTab) {
            "Upcoming" -> bindUpcoming(
                config.details.scheduledEvents.orEmpty().onEach { it.categoryName = config.details.category.name },
                config.itemListener
            )

            "History" -> bindHistory(
                config.details.historyRequests.orEmpty(),
                config.details.totalHistoryRequestsCount,
                true,
                config.details.category.name,
                config.itemListener,
                config.seeAllListener
            )
        }
    }

    /**
     * At most the first three summaries are shown whatever the list length. The see-all row
     * follows historyRequestsCount, with null as 0: a total of 4 shows it. The empty message
     * appears only when that total is 3 or less and the list is empty. Detail views put the
     * category name into the see-all text.
     */
    private fun bindHistory(
        list: List<TimeOffRequestSummary>,
        historyRequestsCount: Int?,
        isDetailView: Boolean,
        categoryName: String?,
        itemListener: ((String) -> Unit)?,
        seeAllListener: (() -> Unit)?
    ) {
        // A summary without an icon gets resource id 0.
        list.take(3).forEach { summary ->
            val config = RowModel(
                leftConfig = createIcon(summary.icon?.iconResource() ?: 0),
                middleConfig = createRowContent(summary),
                rightConfig = null,
                onClick = { notifyHistoryItemClicked(itemListener, summary) },
            )
            val rowView = RowView(context)
            rowView.bindConfig(config)
            binding.rowsContainer.addView(rowView)
        }
        if ((historyRequestsCount ?: 0) > 3) {
            val seeAllText = if (isDetailView) {
                context.getString(R.string.see_all_with_name, categoryName)
            } else {
                context.getString(R.string.see_all)
            }
            val seeAllView = createSeeAllRow(
                text = seeAllText,
                listener = seeAllListener
            )
            binding.rowsContainer.addView(seeAllView)
        } else if (list.isEmpty()) {
            addMessageRow(context.getString(R.string.no_recent_activity))
        }
    }

    private fun notifyHistoryItemClicked(
        itemListener: ((String) -> Unit)?,
        summary: TimeOffRequestSummary
    ) {
        // A null id is sent as an empty string instead of the callback being skipped.
        itemListener?.invoke(summary.id.orEmpty())
    }

    private fun bindUpcoming(
        list: List<TimeOffRequestSummary>,
        itemListener: ((String) -> Unit)?
    ) {
        // Every upcoming item is shown, with no cap. Holiday rows take their icon from their name
        // via getImageResIdForName and have no click handler. Other types use their icon resource,
        // 0 if absent, and report taps with the id.
        list.forEach { summary ->
            val config = if (summary.type == RequestType.HOLIDAY) {
                RowModel(
                    leftConfig = createIcon(getImageResIdForName(summary.name.orEmpty())),
                    middleConfig = createRowContent(summary),
                    rightConfig = null,
                    onClick = null
                )
            } else {
                RowModel(
                    leftConfig = createIcon(summary.icon?.iconResource() ?: 0),
                    middleConfig = createRowContent(summary),
                    rightConfig = null,
                    onClick = { notifyUpcomingItemClicked(itemListener, summary) }
                )
            }
            val rowView = RowView(context)
            rowView.bindConfig(config)
            binding.rowsContainer.addView(rowView)
        }
        // An empty list produces a single nothing-scheduled message row.
        if (list.isEmpty()) {
            val message = context.getString(R.string.nothing_scheduled)
            addMessageRow(message)
        }
    }

    private fun notifyUpcomingItemClicked(
        itemListener: ((String) -> Unit)?,
        summary: TimeOffRequestSummary
    ) {
        itemListener?.invoke(summary.id.orEmpty())
    }

    private fun createIcon(icon: Int): LeftConfig {
        return LeftConfig.WrappedIcon(
            iconResId = icon,
        )
    }

    /**
     * History rows use the amount and unit as primary text. Upcoming and Category rows use
     * formatUpcomingDetail, where a null holiday detail becomes an empty string. Both show the
     * date range as secondary text.
     */
    private fun createRowContent(item: TimeOffRequestSummary): MiddleConfig? {
        return when (currentTab) {
            "History" -> MiddleConfig.Standard(
                secondary = formatDateRange(item),
                primary = formatAmountWithUnit(item)
            )

            "Upcoming", "Category" -> MiddleConfig.Standard(
                secondary = formatDateRange(item),
                primary = formatUpcomingDetail(item).orEmpty()
            )

            else -> null
        }
    }

    // Whole amounts are shown without a fractional part
    private fun formatAmount(amount: Double): String {
        // For example, 2.0 % 1 is 0.0, so it prints 2, while 1.5 prints 1.5.
        return if (amount % 1 == 0.0) amount.toInt().toString() else "$amount"
    }

    private fun formatAmountWithUnit(item: TimeOffRequestSummary): String {
        // A null amount prints as 0, so a null amount with unit days gives 0 days.
        return "${formatAmount(item.amount ?: 0.0)} ${item.unit}"
    }

    /**
     * A REQUEST with amount 2.0 and unit days gives 2 days of followed by the category name. A
     * HOLIDAY shows its holiday details. Any other type gets the amount and unit plus the status
     * suffix.
     */
    private fun formatUpcomingDetail(item: TimeOffRequestSummary): String? = when (item.type) {
        RequestType.REQUEST -> "${formatAmount(item.amount ?: 0.0)} ${item.unit} of ${item.categoryName}"
        RequestType.HOLIDAY -> item.holidayDetails
        else -> "${formatAmount(item.amount ?: 0.0)} ${item.unit}${statusSuffix(item.status)}"
    }

    private fun formatDateRange(item: TimeOffRequestSummary): String {
        // A null start date yields an empty string; otherwise the end date, possibly null, is
        // handed to formatDateRangeShort.
        return (item.startDate?.formatDateRangeShort(item.endDate)).orEmpty()
    }

    private fun createSeeAllRow(
        text: String,
        listener: (() -> Unit)?
    ): View {
        // See-all rows carry a plus icon in the interactive color on the right, and the listener
        // is passed straight through as onClick, including null.
        val config = RowModel(
            leftConfig = null,
            middleConfig = MiddleConfig.NameAndDescription(
                name = text,
                description = null
            ),
            onClick = listener,
            rightConfig = RightConfig.ImageViewConfig(
                iconResourceId = R.drawable.bb_plus,
                colorResId = R.color.elements_interactive
            ),
        )
        return RowView(context).apply { bindConfig(config) }
    }

    private fun createWarningRow(text: String): View {
        return TimeOffWarningRow(context).apply { setMessage(text) }
    }

    private fun statusSuffix(status: String?): String {
        // Only the exact status requested adds a suffix, such as a space and the lowercased
        // requested string in parentheses. Locale.ROOT keeps the lowercasing independent of the
        // device locale.
        return if (status == "requested") {
            " (${context.getString(R.string.requested).lowercase(Locale.ROOT)})"
        } else {
            ""
        }
    }

    /**
     * Without a start date the message is empty. The current time is taken in the start date's
     * time zone and compared as an instant, not as a start of day. A start after now gives the
     * future message naming the start weekday. Otherwise the message names the end weekday, or
     * falls back to a generic message when no end date exists.
     */
    private fun pauseMessage(pause: TimeOffPause): String {
        val startDate = pause.startDate ?: return ""
        val today = Calendar.getInstance(startDate.timeZone)
        return when {
            startDate > today -> context.getString(R.string.pause_message_when_future, startDate.formatWeekday())
            else -> pause.endDate?.let { endDate ->
                context.getString(R.string.pause_message_before_return, endDate.formatWeekday())
            } ?: context.getString(R.string.pause_message)
        }
    }
}
