package app.files2

import androidx.compose.runtime.mutableStateOf
import app.base.viewmodel.EncoreViewModel

/**
 * Handles the common data that is kept in the state of the file viewer.
 */
abstract class FileViewerStateBase : EncoreViewModel() {


    /** Whether the file is being loaded or not. */
    private val loadingFlag = mutableStateOf(false)

    /** Whether the file couldn't be loaded for some reason. */
    private val errorFlag = mutableStateOf(false)

    /** Whether the file is being shown or not. */
    private val visibleFlag = mutableStateOf(false)
}
