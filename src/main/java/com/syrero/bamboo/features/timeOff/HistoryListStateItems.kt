package com.syrero.bamboo.features.timeOff

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme2.Dimens

/** The row shown while the history list loads its first page: a centred spinner. */
@Composable
fun loadingItem() {
    Box(modifier = Modifier.fillMaxWidth().padding(Dimens.contentPadding), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}

/** The blank row at the tail of the history list while a further page loads. */
@Composable
fun emptyItem() {
    Spacer(modifier = Modifier.fillMaxWidth().height(48.dp))
}
