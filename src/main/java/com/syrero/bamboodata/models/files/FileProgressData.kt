/*
 * Describes a file and receives progress percentages as a FileRequestBody progress listener,
 * republishing each one through progressData; uploadFileData holds a Resource2 result state for
 * observers.
 */
package com.syrero.bamboodata.models.files

import androidx.lifecycle.MutableLiveData
import app.data.state.Resource2
import com.syrero.bamboodata.api.FileRequestBody
import com.syrero.android.models.files.BasicFileData
import com.syrero.android.models.files.FolderItemDetails
import java.util.Date

class FileProgressData(
    override val name: String?,
    override val originalFileName: String?,
    override val size: Long?,
    override val dateCreated: Date? = null,
    override val folderName: String? = null,
    override var isInCurrentFolder: Boolean? = null,
) : FileRequestBody.ProgressListener, BasicFileData, FolderItemDetails {
    val progressData: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }
    val uploadFileData: MutableLiveData<Resource2<Unit>> by lazy { MutableLiveData<Resource2<Unit>>() }

    /**
     * postValue is used because callbacks may arrive off the main thread; values posted faster
     * than the main thread runs collapse to the latest.
     */
    override fun onProgressUpdate(percentage: Int) {
        progressData.postValue(percentage)
    }
}
