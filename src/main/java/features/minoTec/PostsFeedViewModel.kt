/*
 * Holds the state of a paged posts feed shown in Compose. The selected filter decides which Pager
 * is collected, and its paging data is de-duplicated by post id and cached in viewModelScope.
 * Refresh state lives in its own flow: refresh sets it true, asks the collected items to reload
 * and scrolls the shared listState to the top. finishRefreshing or setRefreshing clear it again.
 * setFilterType triggers a new Pager.
 */
package features.minoTec

import androidx.compose.foundation.lazy.LazyListState
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.compose.LazyPagingItems
import androidx.paging.filter
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.android.models.minoTec.ECFilterOption
import com.syrero.bamboodata.models.minoTec.ECPost
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class PostsFeedViewModel : BaseViewModel() {
    val listState: LazyListState = LazyListState()
    private val filterType: MutableStateFlow<String> = MutableStateFlow(ECFilterOption.ALL.filterType)
    val filterTypeFlow: StateFlow<String> = filterType.asStateFlow()

    /**
     * flatMapLatest cancels the previous filter's pager flow when a new filter arrives. Setting
     * the same filter again emits nothing, because MutableStateFlow skips equal values.
     */
    val posts: Flow<PagingData<ECPost>> = filterType
        .flatMapLatest { filter ->
            MinoTecPostsPagingSource.createPager(
                filter = filter
            ).flow
        }
        .map { pagingData: PagingData<ECPost> ->
            // Drop posts whose id was already emitted in this paging data
            val idsSeen = mutableSetOf<String>()
            // The seen-id set is created anew for each PagingData, so after a refresh or filter
            // change duplicates are counted from empty.
            pagingData.filter { post: ECPost ->
                val idExists = idsSeen.contains(post.id)
                if(!idExists) idsSeen.add(post.id)
                !idExists
            }
        }
        .cachedIn(viewModelScope)

    private val refreshing: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val refreshingFlow: StateFlow<Boolean> get() = refreshing.asStateFlow()
    var refreshPending: Boolean = false

    fun finishRefreshing() {
        viewModelScope.launch { refreshing.emit(false) }
    }

    /**
     * Expects the LazyPagingItems collected from posts; the scroll runs in the coroutine because
     * scrollToItem suspends.
     */
    fun refresh(collectedPosts: LazyPagingItems<ECPost>) {
        viewModelScope.launch {
            refreshPending = false
            refreshing.emit(true)
            collectedPosts.refresh()
            listState.scrollToItem(index = 0)
        }
    }

    var loadingState: MutableStateFlow<Boolean> = MutableStateFlow(false)
        private set

    fun setRefreshing(isRefreshing: Boolean) {
        refreshing.value = isRefreshing
    }

    /**
     * Whether the list keeps its scroll position when the feed is shown again; set by
     * setScreenActive when the screen starts.
     */
    var preserveScrollPosition: Boolean = false
        private set

    /**
     * Stores the flag only; nothing else in this class reads it.
     */
    fun setScreenActive(active: Boolean) {
        preserveScrollPosition = active
    }

    fun setFilterType(newFilterType: ECFilterOption) {
        filterType.value = newFilterType.filterType
    }
}
