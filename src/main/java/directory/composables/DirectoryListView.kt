/*
 * Renders a paged list of directory rows in a lazy column. Each loaded row is drawn as an employee
 * row or a section header, depending on its runtime type. A trailing item shows a progress
 * indicator while the next page is being appended. Tapping an employee row passes that employee to
 * the caller's callback. The caller owns the scroll state, so scroll position is kept outside this
 * composable.
 */
package directory.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import app.compose.views.BambooProgressIndicator
import app.directory2.DirectoryTitleRow
import com.syrero.android.models.Employee
import com.syrero.android.models.directory.DirectoryRowModel
import theme2.Dimens
import theme2.LocalColors

@Composable
fun DirectoryListView(
    directoryList: LazyPagingItems<DirectoryRowModel>,
    scrollState: LazyListState,
    onEmployeeClicked: (Employee) -> Unit,
) {
    LazyColumn(state = scrollState) {
        populateListCalendar(directoryList, onEmployeeClicked)
    }
}

private fun LazyListScope.populateListCalendar(
    directoryList: LazyPagingItems<DirectoryRowModel>,
    onEmployeeClicked: (Employee) -> Unit
) {
    // One slot is made per item count, including placeholders not yet loaded. Each row model
    // itself is used as its key. The content type is the class of the paging container, which is
    // the same for every index, so all rows share one type.
    items(
        count = directoryList.itemCount,
        key = directoryList.itemKey { it },
        contentType = { index -> directoryList::class },
    ) { index ->
        Row(
            modifier = Modifier.animateItem(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Reading by index returns null for a placeholder, which leaves that Row empty. The
            // read also lets Paging know which position was accessed.
            val item = directoryList[index] ?: return@Row
            // There is no else branch, so any other row model subtype renders as an empty Row.
            when (item) {
                is Employee -> {
                    EmployeeRowView(item, item.todayCalendarItems, onClickListener = { onEmployeeClicked(item) })
                }
                is DirectoryTitleRow -> {
                    EmployeeSectionHeader(title = item.getTitle())
                }
            }
        }
    }
    // This footer slot is always in the list. It stays empty unless a page append is in progress;
    // refresh and prepend loading do not show it.
    item {
        if (directoryList.loadState.append == LoadState.Loading) {
            Box(
                modifier = Modifier
                    .background(LocalColors.current.background)
                    .fillMaxWidth()
                    .padding(Dimens.contentPadding),
                contentAlignment = Alignment.Center
            ) {
                BambooProgressIndicator()
            }
        }
    }
}
