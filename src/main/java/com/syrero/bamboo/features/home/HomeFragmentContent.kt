/*
 * Compose entry for the home screen: providing null for overscroll configuration turns off
 * overscroll effects in nested scrollables, then the fragment's home container renders with the
 * fragment as receiver.
 */
package com.syrero.bamboo.features.home

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun HomeFragmentContent(fragment: HomeFragment) {
    CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
        with(fragment) { renderHomeViewContainer() }
    }
}
