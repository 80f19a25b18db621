/*
 * Draws employee field tables in Compose: a pending-changes table becomes a vertical stack of
 * cards, and a current table becomes a horizontal pager with one card per row. Inside a card,
 * checkbox fields go through the checkbox views and every other field goes through
 * TableRowFieldView, which chooses a placeholder for empty text and a color from the field status.
 * Tables with no rows fall back to EmptyTableView. StandardTableView reads its rows from either
 * the paged flow or the rows already held on the table model, and it reports row taps to its
 * caller by row id.
 */
package employeefields.ui.tables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.sp
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import app.components.actionrow.ActionRowConfig2
import app.components.actionrow.EncoreActionRow
import app.components.actionrow.EncoreActionRowCard
import app.components.actionrow.MiddleActionRowConfig
import app.employee.display.CheckboxDisplayModel
import app.employee.display.CurrentTableItem
import app.employee.display.PendingChangesTableItem
import app.employee.display.RowFieldSummaryDisplayModel
import app.employee.display.FieldStatus
import app.employee.display.ValueDisplayModel2
import app.encore.theme.EncoreTheme
import resources.R
import com.syrero.android.models.fields.FieldType
import kotlinx.coroutines.flow.Flow

/**
 * Standalone checkbox card with screen padding on each side. The bold field name sits in the
 * middle slot and the model's isChecked value is shown in the right slot.
 */
@Composable
fun CheckboxItemCardView(checkboxModel: CheckboxDisplayModel) {
    EncoreActionRowCard(
        modifier = Modifier.fillMaxWidth().padding(horizontal = EncoreTheme.spacing.screenPadding),
        middle = MiddleActionRowConfig.CustomComposeView(true) {
            Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Text(text = checkboxModel.displayName, modifier = Modifier.padding(bottom = EncoreTheme.spacing.itemGap), color = EncoreTheme.colors.text.primary, fontWeight = FontWeight.Bold, lineHeight = 18.5.sp, style = EncoreTheme.typography.label)
            }
        },
        right = ActionRowConfig2.Checkbox(isChecked = checkboxModel.isChecked, isEnabled = true, isCheckOnly = false, onCheckChange = {})
    )
}

/**
 * Same label and checkbox as CheckboxItemCardView, but without its own card or horizontal padding,
 * so StandardTableView can place it inside a row card it already draws.
 */
@Composable
fun CheckboxItemView(checkboxModel: CheckboxDisplayModel) {
    EncoreActionRow(
        modifier = Modifier.fillMaxWidth(),
        middle = MiddleActionRowConfig.CustomComposeView(true) {
            Text(text = checkboxModel.displayName, modifier = Modifier.padding(bottom = EncoreTheme.spacing.itemGap), color = EncoreTheme.colors.text.primary, fontWeight = FontWeight.Bold, lineHeight = 18.5.sp, style = EncoreTheme.typography.label)
        },
        right = ActionRowConfig2.Checkbox(isChecked = checkboxModel.isChecked, isEnabled = true, isCheckOnly = false, onCheckChange = {})
    )
}

@Composable
private fun EmptyTableView(message: String) {
    // The given name is passed as the format argument of the table_empty string, and the text uses
    // the secondary color so it reads as a notice rather than a value.
    EncoreActionRowCard(
        modifier = Modifier.fillMaxWidth().padding(horizontal = EncoreTheme.spacing.screenPadding),
        middle = MiddleActionRowConfig.CustomComposeView {
            Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Text(text = stringResource(R.string.table_empty, message), color = EncoreTheme.colors.text.secondary, fontWeight = FontWeight.Normal, lineHeight = 19.5.sp, style = EncoreTheme.typography.body)
            }
        }
    )
    // Padding on all four sides of a zero-size Spacer makes it twice screenPadding tall, which
    // leaves a gap below the empty card.
    Spacer(modifier = Modifier.padding(EncoreTheme.spacing.screenPadding))
}

@Composable
fun HistoricTableView(tableModel: PendingChangesTableItem) {
    // A missing row model counts as no rows, so the empty card is shown instead of an error.
    val rows = tableModel.rowModel?.visibleDisplayModels ?: emptyList()
    // With no rows, only the empty card is drawn, because the loop below does nothing. The table
    // name fills the empty message; a table without a schema gives an empty name.
    if (rows.isEmpty()) {
        EmptyTableView(tableModel.name ?: "")
    }
    rows.forEachIndexed { idx, displayModel ->
        if (displayModel is CheckboxDisplayModel) {
            CheckboxItemCardView(displayModel)
        } else {
            EncoreActionRowCard(
                modifier = Modifier.fillMaxWidth().padding(horizontal = EncoreTheme.spacing.screenPadding),
                middle = MiddleActionRowConfig.CustomComposeView {
                    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                        TableRowFieldView(displayModel)
                    }
                }
            )
        }
        // Spacers go only between cards and never after the last one, so three rows give two
        // spacers.
        if (idx < rows.size - 1) {
            Spacer(modifier = Modifier.padding(EncoreTheme.spacing.cardSpacing))
        }
    }
}

@Composable
fun StandardTableView(tableModel: CurrentTableItem, tableDataFlow: Flow<PagingData<RowFieldSummaryDisplayModel>>, onRowClicked: (String) -> Unit) {
    val items = tableDataFlow.collectAsLazyPagingItems()
    // This flag alone decides the empty case, so any items in the paged flow are ignored while it
    // is true.
    if (tableModel.rowsEmpty) {
        EmptyTableView(tableModel.name ?: "")
    } else {
        // Keyed on the rows list, so the summaries are rebuilt only when the rows change. A
        // missing summarization becomes an empty list.
        val summaryDisplayModels = remember(tableModel.table.rows) {
            tableModel.table.rows.map { RowFieldSummaryDisplayModel.createWithDefaults(it, summarizationData = tableModel.table.summarization ?: emptyList()) }
        }

        // The paged flow takes over only once it holds items. Until then, including while it is
        // still loading, the pager shows the rows already held in tableModel.table.
        val isUsingPaging = items.itemCount > 0
        // For example, 0 paged items and 4 held rows give 4 pages; once the flow yields 20 items,
        // the count becomes 20.
        val currentPages = if (isUsingPaging) items.itemCount else summaryDisplayModels.size

        val pagerState: PagerState = rememberPagerState { currentPages }
        // Each page takes 90% of the space left after the page spacing
        val pageSize = object : PageSize {
            // Worked example: with 1000 px available and 20 px spacing, each page is (1000 − 20) ×
            // 0.9 = 882 px wide, so part of the next page stays visible.
            override fun Density.calculateMainAxisPageSize(availableSpace: Int, pageSpacing: Int): Int {
                return ((availableSpace - pageSpacing) * 0.9f).toInt()
            }
        }

        HorizontalPager(
            state = pagerState,
            pageSize = pageSize,
            pageSpacing = EncoreTheme.spacing.itemGap
        ) { idx ->
            val model = if (isUsingPaging) items[idx] else summaryDisplayModels.getOrNull(idx)

            // A null model leaves that page blank until its data arrives.
            if (model != null) {
                EncoreActionRowCard(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = EncoreTheme.spacing.screenPadding),
                    middle = MiddleActionRowConfig.CustomComposeView {
                        Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                            // A rowGap spacer follows every field, including the last one, so each
                            // card ends with a small margin.
                            model.visibleDisplayModels.forEach { displayModel ->
                                if (displayModel is CheckboxDisplayModel) {
                                    CheckboxItemView(displayModel)
                                } else {
                                    TableRowFieldView(displayModel)
                                }
                                Spacer(modifier = Modifier.padding(EncoreTheme.spacing.rowGap))
                            }
                        }
                    },
                    right = ActionRowConfig2.Icon(),
                    onClick = {
                        model.row.id?.let { onRowClicked(it) }
                    }
                )
            }
        }
    }
}

@Composable
private fun TableRowFieldView(valueModel: ValueDisplayModel2) {
    // Empty text gets a placeholder: List and MultiList fields read as no selection, and all other
    // field types read as no value.
    val text = valueModel.text.ifEmpty {
        stringResource(if (valueModel.fieldType == FieldType.List || valueModel.fieldType == FieldType.MultiList) R.string.no_selection else R.string.no_value)
    }
    // Only VALID and ERROR get their own colors. Every other status uses the ordinary secondary
    // text color.
    val textColor = when (valueModel.visibility) {
        FieldStatus.VALID -> EncoreTheme.colors.text.success
        FieldStatus.ERROR -> EncoreTheme.colors.text.error
        else -> EncoreTheme.colors.text.secondary
    }
    // The field name is drawn in bold above the value, using the same label styling as the
    // checkbox rows so both kinds of field line up.
    Text(text = valueModel.displayName, modifier = Modifier.padding(bottom = EncoreTheme.spacing.itemGap), color = EncoreTheme.colors.text.primary, fontWeight = FontWeight.Bold, lineHeight = 18.5.sp, style = EncoreTheme.typography.label)
    Text(text = text, color = textColor, fontWeight = FontWeight.Normal, lineHeight = 19.5.sp, style = EncoreTheme.typography.body)
}
