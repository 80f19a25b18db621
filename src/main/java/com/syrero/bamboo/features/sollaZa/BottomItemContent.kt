/*
 * Draws the item at the end of the chat list based on the view model's paging flags. While more
 * pages remain, it reserves a centred slot that shows a progress indicator only during a retry.
 * Once paging is done, it draws the generic chat message with an error string and a trailing
 * spacer.
 */
package com.syrero.bamboo.features.sollaZa

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.views.BambooProgressIndicator
import com.syrero.bamboo.R
import theme2.Dimens

internal class BottomItemContent(private val fragment: ChatFragment) {
    @Composable
    fun renderBottomItem(scope: LazyItemScope) {
        if (fragment.viewModel.hasMorePages.value) {
            Box(
                modifier = Modifier
                    .padding(Dimens.spacing)
                    .height(20.dp)
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                if (fragment.viewModel.retrying.value) {
                    BambooProgressIndicator(Modifier)
                }
            }
        } else {
            fragment.renderGenericChat(messageRes = R.string.bamboo_ask_hr_generic_error)
            Spacer(modifier = Modifier.height(Dimens.spacing))
        }
    }
}
