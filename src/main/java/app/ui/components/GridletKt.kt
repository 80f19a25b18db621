/*
 * Adds a lazy-list item that wraps caller content in a column padded horizontally by the theme,
 * followed by a fixed vertical gap, so stacked items get even spacing.
 */
package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.encore.theme.EncoreTheme

fun LazyListScope.gridletItem(content: @Composable () -> Unit) {
  // Each call adds exactly one list item, so everything the content lambda emits scrolls and
  // recycles as a single unit.
  item {
    Column(
      modifier = Modifier.padding(horizontal = EncoreTheme.spacing.horizontalPadding),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      content()
      // The gap comes after the content, so it also appears below the last item.
      Spacer(Modifier.height(EncoreTheme.spacing.verticalGap))
    }
  }
}
