/*
 * Provides a helper that passes a non-null item to content after a cast, and a full-size lazy
 * column built from ChildLayout entries, each adding one item or itemCount items.
 */
package app.compose.views

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun <T> LoadItemAfterSafeCast(item: Any?, composeWithSafeItem: @Composable (T) -> Unit) {
  // Null items compose nothing and never reach the callback.
  if (item == null) return

  val castItem = item as T
  composeWithSafeItem(castItem)
}

@Composable
fun VerticalScrollLayout(modifier: Modifier = Modifier, vararg childLayouts: ChildLayout) {
  LazyColumn(modifier = modifier.fillMaxSize()) {
    childLayouts.forEach { childLayout ->
      // layouts without a count render a single item, the rest one item per index
      when (childLayout.itemCount) {
        0 -> loadItem(childLayout)
        else -> loadItems(childLayout)
      }
    }
  }
}

/**
 * The single item gets null instead of an index; contentType lets the lazy list reuse compositions
 * between items of the same type.
 */
private fun LazyListScope.loadItem(childLayout: ChildLayout) {
  item(contentType = childLayout.contentType) { childLayout.content(null) }
}

private fun LazyListScope.loadItems(childLayout: ChildLayout) {
  // For itemCount 3, content runs with indices 0, 1 and 2.
  items(childLayout.itemCount) { itemIndex ->
    childLayout.content(itemIndex)
  }
}
