/*
 * Draws a single blank gap whose height is the shared Dimens.spacing value, for use as one item
 * inside a lazy list.
 */
package calmeza.composables

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import theme2.Dimens

internal object FolderDetailBottomSpacer {
	@Composable
	fun renderSpacer(scope: LazyItemScope) {
		Spacer(modifier = Modifier.height(Dimens.spacing))
	}
}
