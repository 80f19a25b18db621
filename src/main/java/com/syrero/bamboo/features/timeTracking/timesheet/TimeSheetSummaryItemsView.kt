/*
 * Shows a list of hour summaries as Compose content hosted in a single ComposeView inside a
 * vertical LinearLayout. Layout attributes are read once at construction. They decide whether an
 * approved label may appear and whether items are compact, and they also set a spacing value.
 * Callers pass either a daily detail or a timesheet, and both go through addSummaryItems. That
 * method clears earlier children first, so each call replaces the content rather than appending to
 * it. composeSummaryItem draws each entry: an optional divider above it, then a bold time followed
 * by the name.
 */
package com.syrero.bamboo.features.timeTracking.timesheet

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import app.compose.views.LayoutStyle
import app.compose.views.horizontalLineDivider
import app.navigation.StyleableIds
import com.syrero.bamboo.R
import com.syrero.bamboodata.domains.timeTracking.DailyDetail
import com.syrero.bamboodata.domains.timeTracking.TimesheetDetail
import com.syrero.bamboodata.models.timeTracking.HourDetailDisplayModel
import theme2.Dimens
import timesheet.SummaryItemAnnotated

open class TimeSheetSummaryItemsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyle, defStyleRes) {
    private var dailyDetailMode = false
    private var approvedOnly = false
    var summaryItemsSpacing = 4f

    init {
        orientation = VERTICAL

        // When the view is created in code without attrs, the flags keep their defaults of false,
        // false and 4f.
        attrs?.let {
            // Indices 0, 1 and 2 are positions in the StyleableIds.timesheet_summary_items array,
            // so reordering that array changes which value each read fills. recycle must come
            // after the last read.
            val typedArray = context.obtainStyledAttributes(attrs, StyleableIds.timesheet_summary_items, 0, 0)
            approvedOnly = typedArray.getBoolean(1, false)
            dailyDetailMode =
                typedArray.getBoolean(0, false)
            summaryItemsSpacing = typedArray.getFloat(2, 4f)
            typedArray.recycle()
        }
    }

    @Composable
    fun approvedDisplayModel(): HourDetailDisplayModel {
        return HourDetailDisplayModel(
            "",
            stringResource(R.string.approved),
            listOf(R.drawable.ic_checkmark_orange),
        )
    }

    fun showDailyDetail(dailyDetail: DailyDetail) {
        // Runs before hourSummaryList is read. A null list is treated as empty.
        dailyDetail.configureHourSummaryList()
        addSummaryItems(dailyDetail.hourSummaryList ?: emptyList(), true)
    }

    fun showTimesheet(timesheet: TimesheetDetail) {
        // The approved label appears only if the timesheet is approved and the view was built with
        // approvedOnly set. A null isApproved counts as not approved.
        addSummaryItems(
            timesheet.hourSummaryList ?: emptyList(),
            false,
            timesheet.isApproved == true && approvedOnly
        )
    }


    @Composable
    private fun composeSummaryItem(model: HourDetailDisplayModel, showDivider: Boolean, compact: Boolean) = with(model) {
        // In compact mode the item gets no horizontal padding and is left-aligned. Otherwise it is
        // centred with itemPadding on each side.
        val padding = if (compact) Modifier else Modifier.padding(horizontal = Dimens.Spacing.itemPadding)
        Column(
            modifier = padding,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = if (compact) Alignment.Start else Alignment.CenterHorizontally
        ) {
            if (showDivider) {
                horizontalLineDivider(
                    dividerType = LayoutStyle.CUSTOM,
                    modifier = Modifier.padding(vertical = Dimens.Spacing.dividerPadding),
                    thickness = Dimens.dividerThickness
                )
            }

            // For example, time "8h" and name "Work" render as a bold "8h" followed by a plain "
            // Work".
            val text = buildAnnotatedString {
                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                    append(model.time)
                }
                append(" ${model.name}")
            }

            SummaryItemAnnotated(
                icons = icons,
                title = text,
                boldTitle = compact
            )
        }
    }

    private fun addSummaryItems(
        summaryList: List<HourDetailDisplayModel>,
        dailyDetail: Boolean, approved: Boolean = false
    ) {
        removeAllViews()

        // Children were already removed, so stale content disappears even when nothing new is
        // drawn. If the timesheet is approved but the list is empty, only the label shows.
        if (!approved && summaryList.isEmpty()) return

        addView(
            // add in some composable labels
            ComposeView(context).apply {
                setContent {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        if (approved) {
                            // approved is true here and is passed as compact, so the label is
                            // always compact.
                            composeSummaryItem(approvedDisplayModel(), showDivider = false, approved)
                        }
                        // Dividers appear only when there is more than one item, and then every
                        // item gets one above it, including the first. For example, 3 items give 3
                        // dividers and 1 item gives none.
                        val showDivider = summaryList.size > 1
                        // Items are compact in daily detail mode or whenever approvedOnly is set.
                        summaryList.forEach { summary ->
                            composeSummaryItem(
                                summary, showDivider, dailyDetail || approvedOnly
                            )
                        }
                    }
                }
            }
        )
    }
}
