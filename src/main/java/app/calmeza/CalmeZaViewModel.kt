/*
 * Exposes one MutableLiveData of CalmeZaList resources. loadFiles passes it to a lazily created
 * CalmeZaApi, which fills it, and callers observe it through getFilesLiveData.
 */
package app.calmeza

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.state.Resource
import com.syrero.bamboo.features.calmeZa.CalmeZaApi
import com.syrero.android.models.files.CalmeZaList

class CalmeZaViewModel: ViewModel() {

    private val filesRepository: CalmeZaApi by lazy { CalmeZaApi() }

    private val _filesLiveData: MutableLiveData<Resource<CalmeZaList>> = MutableLiveData()

    /**
     * The mutable type is returned, so callers can also set values on it.
     */
    fun getFilesLiveData(): MutableLiveData<Resource<CalmeZaList>> {
        return _filesLiveData
    }

    fun loadFiles() {
        filesRepository.loadCalmeZa(_filesLiveData)
    }
}
