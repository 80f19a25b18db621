/*
 * Keeps composable lambdas as single shared instances on an object, so each caller gets the same
 * lambda back. Two lazy-list items are exposed through the getters: a vertical spacer, and a
 * full-width padded loading indicator. The other two render the feed and its empty state with
 * fixed sample inputs. All sizing comes from the theme's standard spacing.
 */
package app.minotec.feed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import app.base.viewmodel.ViewState
import app.encore.theme.EncoreTheme

import composition.ComposableLambdaInstance

import encore.components.EncoreLoadingIndicator

import kotlinx.coroutines.flow.flowOf

import androidx.paging.PagingData

import androidx.paging.compose.collectAsLazyPagingItems
import com.syrero.bamboodata.models.minoTec.ECPost

internal object ComposableSingletons {
    /**
     * The gap height follows EncoreTheme's standard spacing rather than a fixed size.
     */
    private val spacerItem: @Composable LazyItemScope.() -> Unit =
        ComposableLambdaInstance(
            1660614529,
            false,
            {
                Spacer(Modifier.height(EncoreTheme.spacing.standard))
            },
        )

    private val loadingItem: @Composable LazyItemScope.() -> Unit =
        ComposableLambdaInstance(
            1820622918,
            false,
            {
                // Standard-spacing padding keeps the indicator off the list edges.
                Box(Modifier.fillMaxWidth().padding(EncoreTheme.spacing.standard)) {
                    EncoreLoadingIndicator()
                }
            },
        )

    // Feed Composables
    private val emptyFeedPreview: @Composable () -> Unit =
        ComposableLambdaInstance(
            -1549548231,
            false,
            {
                // An empty PagingData wrapped in a one-value flow gives the feed a paged list with
                // zero posts, matching the Empty view state passed below.
                val posts =
                    flowOf(
                        value =
                            PagingData.from(
                                data = emptyList<ECPost>(),
                            ),
                    ).collectAsLazyPagingItems()
                // Every callback is a no-op and refreshing is off, so this draws a static empty
                // feed.
                MinoTecFeedView(
                    viewState = ViewState.Empty,
                    filter = PostFilterType.ALL.apiText,
                    posts = posts,
                    onRefresh = {},
                    isRefreshing = false,
                    onPostClick = {},
                    onFilterClick = {},
                    onNavBack = {},
                )
            },
        )

    private val emptyFeedViewPreview: @Composable () -> Unit =
        ComposableLambdaInstance(
            -429856377,
            false,
            {
                EmptyFeedView("All")
            },
        )

    fun getSpacerItem(): @Composable LazyItemScope.() -> Unit {
        return spacerItem
    }

    /**
     * Returns the loading-indicator item.
     */
    fun getBoxItem(): @Composable LazyItemScope.() -> Unit {
        return loadingItem
    }
}
