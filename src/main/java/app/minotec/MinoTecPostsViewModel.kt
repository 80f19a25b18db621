/*
 * Holds the minoTec posts feed state: the selected filter, a refreshing flag and the list's scroll
 * state. postsFlow turns each filterState value into a fresh Pager, and flatMapLatest drops the
 * previous stream. The result is cached in viewModelScope so collectors share it. refresh and
 * updateFilterType set isRefreshing and scroll to the top. finishLoading clears the flag and,
 * after onRetry, calls showEmpty once.
 */
package app.minotec

import androidx.compose.foundation.lazy.LazyListState
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.base.viewmodel.EncoreViewModel
import app.base.viewmodel.ErrorMessageRepository
import app.minotec.feed.MinoTecPostsState
import app.minotec.feed.PostFilterType
import com.syrero.bamboodata.models.minoTec.ECPost
import com.syrero.android.repositories.MinoTecRepository
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MinoTecPostsViewModel(
    private val repository: MinoTecRepository,
    errorMessageRepository: ErrorMessageRepository
) : EncoreViewModel(errorMessageRepository) {

    private val filterState = MutableStateFlow(
        MinoTecPostsState(
            filterType = PostFilterType.ALL.apiText
        )
    )
    val filterStateFlow: StateFlow<MinoTecPostsState> = filterState.asStateFlow()
    /**
     * Kept in the view model so refresh and filter changes can scroll the list back to its first
     * item.
     */
    val listState = LazyListState()
    /**
     * Set by onRetry, then consumed and cleared by the next finishLoading.
     */
    private var pendingRefresh = false

    /**
     * Every new state value reaches flatMapLatest, not only a filter change. So the isRefreshing
     * change made by refresh also builds a new Pager, which reloads from page 1.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val postsFlow: Flow<PagingData<ECPost>> = filterState
        .map { it.filterType }
        .flatMapLatest { filterType ->
            MinoTecPostsPagingSource.createPager(
                respository = repository,
                pageSize = 20,
                filter = filterType
            ).flow
        }
        .cachedIn(viewModelScope)

    fun finishLoading() {
        filterState.update {
            it.copy(isRefreshing = false)
        }
        if (pendingRefresh) {
            showEmpty()
            pendingRefresh = false
        }
    }

    fun refresh() {
        filterState.update { it.copy(isRefreshing = true) }
        // scrollToItem suspends, so it runs in a coroutine and refresh returns at once.
        viewModelScope.launch { listState.scrollToItem(0) }
    }

    fun updateFilterType(newFilterType: PostFilterType) {
        // Picking the filter already in use returns early, leaving isRefreshing and the scroll
        // position unchanged.
        if (filterState.value.filterType.equals(newFilterType.apiText)) {
            return
        }
        filterState.update { it.copy(isRefreshing = true, filterType = newFilterType.apiText) }
        viewModelScope.launch { listState.scrollToItem(0) }
    }

    /**
     * If the filter is already ALL, updateFilterType returns early. Then only showLoading and the
     * pending flag take effect.
     */
    override fun onRetry() {
        pendingRefresh = true
        showLoading()
        updateFilterType(PostFilterType.ALL)
    }
}
