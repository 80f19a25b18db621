/*
 * Shows a scrollable list of folders, one row per folder with a folder icon, its name and its
 * count, and passes the folder's id to the callback when a row is clicked. FoldersList builds the
 * lazy-list content once for each list and callback pair and hands it to LazyColumn.
 * addFolderItems then adds one item per index, keyed by folderKey.
 */
package calmeza.composables

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.syrero.bamboo.R
import com.syrero.android.models.files.Folder
import ui.row.LeftConfig
import ui.row.MiddleConfig
import ui.row.RightConfig
import rows.compose.ListItem

@Composable
fun FoldersList(list: List<Folder>?, onFolderClicked: (Int?) -> Unit) {
	// A null or empty list composes nothing, not even an empty LazyColumn.
	if (!list.isNullOrEmpty()) {
		val content = remember(list, onFolderClicked) {
			{ scope: LazyListScope ->
				addFolderItems(list, onFolderClicked, scope)
			}
		}
		LazyColumn(
			content = content
		)
	}
}

private fun addFolderItems(list: List<Folder>, onFolderClicked: (Int?) -> Unit, scope: LazyListScope) {
	scope.items(
		count = list.size,
		key = { index -> folderKey(list[index], index) },
		contentType = { null }
	) { index ->
		val folder = list[index]
		ListItem(
			leftConfig = LeftConfig.WrappedIconCompose(iconResId = R.drawable.ic_folder),
			middleConfig = MiddleConfig.StandardCompose(primary = folder.name ?: ""),
			rightConfig = RightConfig.PillTextComposeConfig(text = "${folder.count}"),
			onClick = remember(onFolderClicked, folder) { { onFolderClicked(folder.id) } }
		)
	}
}

// Folders without an id are keyed by their position
private fun folderKey(item: Folder, index: Int): Any = item.id ?: "folder-without-id-$index"
