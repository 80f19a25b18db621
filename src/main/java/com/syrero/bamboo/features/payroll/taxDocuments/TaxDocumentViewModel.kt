/*
 * Fetches a tax document on demand when the inherited file viewer reports that the file is
 * missing. The download is keyed by the current employee and the file's id, and its result is
 * delivered into the viewer's fileMediator. Factory builds the view model around the FileInfo to
 * show.
 */
package com.syrero.bamboo.features.payroll.taxDocuments

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrero.bamboodata.models.files.FileInfo
import com.syrero.android.stores.EmployeeStore
import app.fileviewer.FileViewerBase
import app.files.PayrollRepository

class TaxDocumentViewModel(
    taxDocument: FileInfo
) : FileViewerBase(taxDocument) {
    private val uploader = PayrollRepository()

    override fun onFileMissing() {
        showLoading()
        // No download is started when requestedFile has no id.
        requestedFile.id?.let { id ->
            uploader.downloadTaxDocument(
                employeeId = EmployeeStore.currentEmployeeId,
                documentId = id,
                documentName = requestedFile.filename,
                taxDocLiveData = fileMediator
            )
        }
    }

    class Factory(private val file: FileInfo) : ViewModelProvider.NewInstanceFactory() {
        /**
         * modelClass is not inspected; a TaxDocumentViewModel is always returned, cast to T.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>) = TaxDocumentViewModel(file) as T
    }
}
