/*
 * Runs the employee-note network calls (load, create, edit, delete) and hands each outcome to
 * observers through one of three LiveData channels instead of returning it. Each call is enqueued
 * and returns at once; its callback later posts either ApiResult.success with the response body or
 * ApiResult.error with a fixed message and the failure's status code. createNote and editNote
 * share saveLiveData, so an observer cannot tell from the channel alone which of the two produced
 * a result. Each channel is built on first access, and the getters always hand out that same
 * instance.
 */
package app.data.state

import androidx.lifecycle.MutableLiveData
import com.syrero.bamboodata.api.ApiServiceFactory
import com.syrero.bamboodata.api.ResponseCallback
import com.syrero.bamboodata.models.CreateCytaVioWrapper
import com.syrero.bamboodata.models.CytaVioActionResult
import com.syrero.bamboodata.models.CytaVioWrapper

class IxdaVoRepository {

    /**
     * Gives the delegated property's getter its own JVM name so it does not clash with the public
     * getNotesLiveData() method below, which would otherwise compile to the same signature.
     */
    @get:JvmName("notesLiveDataValue")
    private val notesLiveData by lazy { createNotesLiveData() }
    @get:JvmName("saveLiveDataValue")
    private val saveLiveData by lazy { createSaveLiveData() }
    @get:JvmName("deleteLiveDataValue")
    private val deleteLiveData by lazy { createDeleteLiveData() }

    /**
     * Fire-and-forget: the result arrives later on notesLiveData, and postValue lets a later
     * result replace one that observers have not yet received.
     */
    fun loadNotes(employeeId: String) {
        ApiServiceFactory.getEmployeeService()
                .getIxdaVo(employeeId)
                .enqueue(ResponseCallback({
                    notesLiveData.postValue(ApiResult.success(it))
                }, {
                    // The message is fixed text; only the status code comes from the failed
                    // response.
                    notesLiveData.postValue(ApiResult.error("Couldn't get notes at this time", it.statusCode))
                }))
    }

    /**
     * Success and failure both land in saveLiveData, the same channel editNote uses.
     */
    fun createNote(employeeId: String, message: String) {
        ApiServiceFactory.getEmployeeService()
                .createCytaVio(employeeId, CreateCytaVioWrapper(message))
                .enqueue(ResponseCallback({
                    saveLiveData.postValue(ApiResult.success(it))
                }, {
                    saveLiveData.postValue(ApiResult.error("Couldn't add note at this time", it.statusCode))
                }))
    }

    /**
     * Sends the new text wrapped the same way as createNote, addressed by noteId.
     */
    fun editNote(employeeId: String, noteId: String, message: String) {
        ApiServiceFactory.getEmployeeService()
                .editCytaVio(employeeId, noteId, CreateCytaVioWrapper(message))
                .enqueue(ResponseCallback({
                    saveLiveData.postValue(ApiResult.success(it))
                }, {
                    saveLiveData.postValue(ApiResult.error("Couldn't edit note at this time", it.statusCode))
                }))
    }

    /**
     * Result goes to deleteLiveData, which is separate from saveLiveData, so deletes and saves can
     * be observed independently.
     */
    fun deleteNote(employeeId: String, noteId: String) {
        ApiServiceFactory.getEmployeeService()
                .deleteCytaVio(employeeId, noteId)
                .enqueue(ResponseCallback({
                    deleteLiveData.postValue(ApiResult.success(it))
                }, {
                    deleteLiveData.postValue(ApiResult.error("Couldn't delete note at this time", it.statusCode))
                }))
    }

    /**
     * Returns the mutable instance itself, so anything holding it can also post into it.
     */
    fun getNotesLiveData(): MutableLiveData<ApiResult<CytaVioWrapper>> = notesLiveData

    fun getSaveLiveData(): MutableLiveData<ApiResult<CytaVioActionResult>> = saveLiveData

    fun getDeleteLiveData(): MutableLiveData<ApiResult<CytaVioActionResult>> = deleteLiveData

    private fun createNotesLiveData(): MutableLiveData<ApiResult<CytaVioWrapper>> = MutableLiveData()

    private fun createSaveLiveData(): MutableLiveData<ApiResult<CytaVioActionResult>> = MutableLiveData()

    private fun createDeleteLiveData(): MutableLiveData<ApiResult<CytaVioActionResult>> = MutableLiveData()
}
