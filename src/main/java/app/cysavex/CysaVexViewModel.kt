/*
 * Holds the state for one category's folder screen. Calling refresh asks the API to fill a list
 * LiveData, and a lazily built mediator maps each list update to the folder whose id equals
 * categoryId. The BaseViewModel loading indicator starts on refresh and stops when a success or an
 * error arrives. A URI and a Compose visibility flag are kept alongside as plain mutable state.
 */
package app.cysavex

import android.net.Uri
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.data.state.LoadState
import app.data.state.Resource
import app.data.state.Resource2
import com.syrero.bamboo.features.calmeZa.CalmeZaApi
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.android.models.files.CalmeZaList
import com.syrero.android.models.files.Folder
import androidx.compose.runtime.mutableStateOf

class CysaVexViewModel(
    private val categoryId: Int
) : BaseViewModel() {

    private val repository = CalmeZaApi()
    private val folderListLiveData = MutableLiveData<Resource<CalmeZaList>>()
    /**
     * The mediator is built on first access, and its list source is attached at that moment.
     */
    val folderLiveData: MediatorLiveData<Resource2<Folder>> by lazy {
        buildFolderLiveData()
    }
    private var uri: Uri? = null
    private val visibleState = mutableStateOf(false)

    private fun buildFolderLiveData(): MediatorLiveData<Resource2<Folder>> {
        return MediatorLiveData<Resource2<Folder>>().apply {
            addSource(folderListLiveData) {
                value = mapToFolderResource(it)
            }
        }
    }

    private fun mapToFolderResource(fullListResource: Resource<CalmeZaList>?): Resource2<Folder>? {
        return if (fullListResource == null) {
            null
        } else {
            fullListResource.status?.let { status ->
                when (status) {
                    LoadState.SUCCESS -> {
                        stopLoading()
                        // Example: with categoryId 7, a successful list holding ids 3 and 7 emits
                        // success for folder 7. A list without 7, or one with null data or
                        // categories, emits an error with code -1.
                        fullListResource.data?.categories?.find {
                            it.id == categoryId
                        }?.let {
                            Resource2.success(it)
                        } ?: run {
                            Resource2.error("Folder no longer available", -1)
                        }
                    }
                    LoadState.ERROR -> {
                        stopLoading()
                        Resource2.error(fullListResource.message, fullListResource.code)
                    }
                    LoadState.LOADING -> {
                        Resource2.loading()
                    }
                }
            }
        }
    }

    fun getUri(): Uri? = uri

    fun isVisible(): Boolean = visibleState.value

    fun refresh(forceRefresh: Boolean) {
        // The network call is skipped once a list value exists, unless the caller forces it.
        if (forceRefresh || (folderListLiveData.value == null)) {
            showLoading()
            repository.loadCalmeZa(folderListLiveData)
        }
    }

    fun setVisible(shouldShow: Boolean) {
        setVisibleState(shouldShow)
    }

    fun setUri(uri: Uri) {
        this.uri = uri
    }

    fun setVisibleState(visible: Boolean) {
        visibleState.value = visible
    }

    fun postFolder(folder: Folder) {
        // This writes straight to the mediator, so the next list update from its source replaces
        // this value.
        folderLiveData.value = Resource2.success(folder)
    }
}
