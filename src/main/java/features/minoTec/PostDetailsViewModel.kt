/*
 * Adds a loading flag for one post to ECPostViewModel. The constructor sets postId from the
 * header, refresh raises the flag and fetches the post with its comments, and onPostDataReady
 * lowers the flag again.
 */
package features.minoTec

import androidx.lifecycle.viewModelScope
import com.syrero.bamboodata.models.minoTec.ECPostHeaderInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

open class PostDetailsViewModel(headerInfo: ECPostHeaderInfo) : ECPostViewModel() {

    init {
        postId = headerInfo.id
    }

    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> get() = _loading.asStateFlow()

    fun refresh() {
        viewModelScope.launch {
            _loading.emit(true)
            // The flag stays true until onPostDataReady runs.
            fetchPostWithComments()
        }
    }

    override fun onPostDataReady() {
        super.onPostDataReady()
        viewModelScope.launch {
            _loading.emit(false)
        }
    }
}
