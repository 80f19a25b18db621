/*
 * Renders a grouped table as a vertical list of tappable rows, one for each visible row in the
 * display model, plus an optional row that opens the full list. When there are no visible rows, it
 * shows only a title. Each call to bind rebuilds the container from nothing. Each row is a RowView
 * configured through a RowModel by createRow, and rows of the Future type get an extra line with
 * their upcoming effective date.
 */
package com.syrero.bamboo.features.employee.tables.viewing.history

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrero.bamboo.R
import com.syrero.android.models.fields.GroupMeta
import com.syrero.android.models.fields.RowType
import com.syrero.bamboodata.sharedUI.views.row.RowView
import app.ui.binding.LinearTextBinding
import app.fields.display.GroupTableDisplayModel
import ui.row.MiddleConfig
import ui.row.RightConfig
import ui.row.RowModel
import app.tables.HistoryRowFilter
import app.tables.rows.setTableNameText

class GroupHistoryTableSummaryView : ConstraintLayout {

    /**
     * Inflated and attached to this layout during construction, so the binding's views exist
     * before any constructor body or bind call.
     */
    private val binding = LinearTextBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    fun bind(
        displayModel: GroupTableDisplayModel,
        onShowAllClicked: (String?) -> Unit,
        onClicked: (GroupMeta?) -> Unit
    ) {
        // Removes the previous bind's rows so that rebinding the same view with a new model does
        // not stack old rows under new ones.
        binding.containerLayout.removeAllViews()
        displayModel.visibleRows.forEach { row ->
            binding.containerLayout.visibility = View.VISIBLE
            binding.titleText.visibility = View.GONE
            // Check for a Future changes
            val futureRowText = if (row.row.rowType == RowType.Future) {
                // The effective-date field is found through a HistoryRowFilter built from the
                // table's schema; when no such field exists, the date passed to the string is
                // null.
                val effectiveDateString = HistoryRowFilter(displayModel.table.schema).findEffectiveDateField(row.row)?.effectiveDisplayDate
                context.getString(R.string.job_upcoming, effectiveDateString)
            } else {
                null
            }
            // A tap on the row reports that row's groupMeta, which may be null.
            val rowView = createRow(row.groupLabel, row.hourlyRateText, futureRowText) {
                onClicked(row.groupMeta)
            }
            binding.containerLayout.addView(rowView)
        }

        // If there are more groups, add a row to view all groups
        if (displayModel.hasMoreGroups == true) {
            // Reached only when hasMoreGroups is exactly true, since a null value counts as false.
            // The label shows an empty string for a null schemaName, but the callback receives
            // schemaName unchanged, null included.
            val rowView = RowView(context)
            val rowModel = RowModel(
                leftConfig = null,
                middleConfig = MiddleConfig.Standard(
                    primary = context.getString(R.string.show_all_table, displayModel.schemaName.orEmpty()),
                    secondary = null
                ),
                rightConfig = RightConfig.ImageViewConfig(
                    iconResourceId = R.drawable.icon_32_arrow_right,
                    colorResId = R.color.icon_color
                ),
                onClick = {
                    onShowAllClicked(displayModel.schemaName)
                }
            )
            rowView.bindConfig(rowModel)
            binding.containerLayout.addView(rowView)
        }

        // When there are no visible rows, the whole container is hidden, including any show-all
        // row added above, and only the table-name title is shown.
        if (displayModel.visibleRows.isEmpty()) {
            binding.titleText.setTableNameText(displayModel.schemaName)
            binding.titleText.visibility = View.VISIBLE
            binding.containerLayout.visibility = View.GONE
        }
    }

    /**
     * Builds one arrow row: a null title becomes empty primary text, and subLabel and
     * futureRowText become the optional second and third lines.
     */
    private fun createRow(
        title: String?,
        subLabel: String?,
        futureRowText: String?,
        onClicked: () -> Unit
    ): View {
        val rowView = RowView(context)
        val rowModel = RowModel(
            leftConfig = null,
            middleConfig = MiddleConfig.Standard(
                primary = title.orEmpty(),
                secondary = subLabel,
                tertiary = futureRowText
            ),
            rightConfig = RightConfig.ImageViewConfig(
                iconResourceId = R.drawable.icon_32_arrow_right,
                colorResId = R.color.icon_color
            ),
            onClick = onClicked
        )
        rowView.bindConfig(rowModel)
        return rowView
    }
}
