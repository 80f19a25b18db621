/*
 * Renders a scrollable list of mixed items, where project and task entries become clickable rows
 * and review-period headers become section headers. ProjectList passes its LazyColumn scope to
 * addProjectItems, which gives every index a key and picks a view by the item's type. Each row
 * keeps its own selected flag and reports clicks through onProjectSelected.
 */
package app.timetracking.projects

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import app.compose.companyColor
import compose.basicviews.SectionHeader
import rows.compose.ListItem
import theme2.Dimens
import theme2.LocalColors
import ui.row.LeftConfig
import ui.row.MiddleConfig
import listitems.ReviewPeriodHeaderViewState
import com.syrero.bamboodata.models.timeTracking.ProjectAndTask
import com.syrero.bamboodata.models.timeTracking.ProjectDataInterface
import com.syrero.bamboodata.models.timeTracking.ProjectInfo
import com.syrero.bamboodata.models.timeTracking.TaskInfo

/**
 * The list is untyped: only ProjectDataInterface and ReviewPeriodHeaderViewState entries draw
 * anything, while other entries still take an index and key but render nothing. A hoisted state
 * lets the caller keep or control the scroll position.
 */
@Composable
fun ProjectList(
    list: List<Any>,
    state: LazyListState = rememberLazyListState(),
    onProjectSelected: (ProjectDataInterface) -> Unit
) {

    LazyColumn(state = state) {
        addProjectItems(list,onProjectSelected = onProjectSelected, scope = this)
    }
}

private fun addProjectItems(
    list: List<Any>,
    onProjectSelected: (ProjectDataInterface) -> Unit,
    scope: LazyListScope,
) {
    // Keys are computed per index. For example, a ProjectInfo with id 7 gets "project: 7" and one
    // with a null id gets "project: 0". A ProjectAndTask with project 3 and task 9 gets "3 9", and
    // a header uses its title.
    scope.items(
        count = list.size,
        // Stable key per row, built from the item's type and ids
        key = { index ->
            val item = list[index]

            when (item) {
                is ProjectInfo -> "project: ${item.id ?: 0}"
                is TaskInfo -> "task: ${item.id ?: 0}"
                is ProjectAndTask -> "${item.project?.id} ${item.task?.id}"
                is ReviewPeriodHeaderViewState -> item.title ?: ""
                else -> "other: $index"
            }
        }
    ) {
        val item = list[it]
        if (item is ProjectDataInterface) {
            // animateItem uses the keys above to animate rows as they move, appear or leave.
            ProjectRowView(
                modifier = Modifier
                    .animateItem()
                    .background(LocalColors.current.listItemBackground),
                pdi = item,
                onProjectSelected = onProjectSelected,
            )
        } else if (item is ReviewPeriodHeaderViewState) {
            SectionHeader(
                text = item.title ?: "",
                modifier = Modifier.padding(top = Dimens.spacingMedium),
                textColor = LocalColors.current.sectionHeaderText,
                backgroundColor = LocalColors.current.sectionHeaderBackground,
            )
        }
    }
}


@Composable
private fun ProjectRowView(
    modifier: Modifier,
    pdi: ProjectDataInterface,
    onProjectSelected: (ProjectDataInterface) -> Unit,
) {
    // Seeded once from currentlySelected when the row first composes, then only ever set to true
    // by a click; it is never cleared here.
    var selected by remember { mutableStateOf(pdi.currentlySelected) }
    val customImage = LeftConfig.CustomImageCompose(ProjectListSingletons.lambda)
    // Only ProjectInfo can report tasks, so task rows and other data types count as having none.
    val hasTasks = (pdi as? ProjectInfo)?.hasTasks ?: false

    Box(modifier, contentAlignment = Alignment.TopStart) {
        // A selected row without tasks shows the tinted logo on the left; rows with tasks get a
        // divider instead.
        ListItem(
            modifier = Modifier.padding(vertical = Dimens.spacingMedium),
            isInteractable = true,
            showDivider = hasTasks,
            fillAvailableHeight = true,
            leftConfig = if (selected && !hasTasks) customImage else null,
            middleConfig = MiddleConfig.CustomCompose(
                primary = buildAnnotatedString {
                    // The colour follows pdi.currentlySelected rather than the local flag, so a
                    // project with tasks turns the company colour only when the data marks it
                    // selected.
                    withStyle(
                        SpanStyle(
                            color = if (pdi.currentlySelected && hasTasks) {
                                companyColor()
                            } else {
                                LocalColors.current.primaryText
                            }
                        )
                    ) {
                        append(pdi.displayName)
                    }
                },
                secondary = (pdi as? TaskInfo)?.projectName?.let {
                    // A second line appears only for a TaskInfo with a non-null projectName.
                    buildAnnotatedString {
                        append(it)
                    }
                },
            ),
            onClick = {
                selected = true
                onProjectSelected(pdi)
            },
        )
    }
}
