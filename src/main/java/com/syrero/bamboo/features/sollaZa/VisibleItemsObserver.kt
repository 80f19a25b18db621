/*
 * Requests the next page when the loading item scrolls into view. The list's visible items become
 * a snapshot flow, reduced to whether the fragment's loading-item key is among them. The result is
 * deduplicated and handed to a collector that loads only if more pages remain.
 */
package com.syrero.bamboo.features.sollaZa

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

internal class VisibleItemsObserver(
    private val state: LazyListState,
    private val fragment: ChatFragment
) {
    internal class ScrollToBottomCollector(private val fragment: ChatFragment) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            onVisibilityChanged(value)
        }

        // Requests the next page once the loading item is on screen and more pages exist.
        private suspend fun onVisibilityChanged(isLoadingVisible: Boolean) {
            if (isLoadingVisible && fragment.viewModel.hasMorePages.value) {
                fragment.viewModel.loadNextPage()
            }
        }
    }

    /**
     * Suspends for the life of the calling coroutine, since the snapshot flow never completes.
     */
    suspend fun observe() {
        val visibleItems = snapshotFlow { state.layoutInfo.visibleItemsInfo }
        visibleItems
            .map { fragment.loadingItemKey in it.map { item -> item.key } }
            .distinctUntilChanged()
            .collect(ScrollToBottomCollector(fragment))
    }
}
