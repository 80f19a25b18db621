package features.minoTec

import accessibility.ConsumableEvent
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.syrero.bamboodata.models.minoTec.ECPost
import com.syrero.bamboodata.models.minoTec.ECPostHeaderInfo
import com.syrero.android.models.minoTec.PostComment
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class UnreadPostsSliderViewModel(private val headerInfos: List<ECPostHeaderInfo>) : ECPostViewModel() {
    private val fullPosts: SnapshotStateMap<String, Pair<ECPost, List<PostComment>>> = mutableStateMapOf()
    private val refreshing = MutableStateFlow(false)
    val refreshingFlow get() = refreshing.asStateFlow()
    val fullPostLoadEvents: MutableLiveData<ConsumableEvent<Unit>> by lazy { MutableLiveData() }
    val fullPostsById: Map<String, Pair<ECPost, List<PostComment>>>
        get() = fullPosts
    val currentPost: ECPost?
        get() = fullPostsById[currentHeaderId]?.first
    private val currentHeaderId get() = headerInfos[currentIndex].id

    var currentIndex = 0
        private set(value) {
            field = value
            postId = currentHeaderId
        }

    override var postId: String?
        get() = super.postId
        set(value) {
            super.postId = value
            val cached = fullPosts[value]
            cached?.let { updatePostAndComments(it) }
        }

    init {
        postId = headerInfos[currentIndex].id
    }

    fun selectIndex(index: Int) {
        currentIndex = index
        // Load the post only if it is not cached yet
        if (fullPosts[currentHeaderId] == null) fetchPostWithComments()
        onPostSelected()
    }

    override fun onPostDataReady() {
        super.onPostDataReady()
        viewModelScope.launch {
            refreshing.emit(false)
        }
    }

    /** A newly selected post starts with an empty comment composer. */
    private fun onPostSelected() {
        clearText()
    }

    fun refresh() {
        viewModelScope.launch {
            refreshing.emit(true)
            fetchPostWithComments()
        }
    }

    fun storeFullPost(fullPost: Pair<ECPost, List<PostComment>>?) {
        val id = fullPost?.first?.id ?: return
        val existing = fullPosts[id]
        if (existing != null) {
            fullPosts[id] = existing.copy(
                first = fullPost.first,
                second = fullPost.second)
        } else fullPosts[id] = fullPost
    }
}
