/*
 * Shows a paystub as a PDF in the Compose file viewer, building the viewer's view model from the
 * navigation arguments and a FileInfo made from the document name.
 */
package com.syrero.bamboo.features.payroll

import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import app.files.EmptyFileUpdateListener
import app.files.FileDetailViewModelFactory
import app.files.PaystubPdfFragmentArgs
import app.fileviewer.FileViewerBase
import com.syrero.bamboo.features.calmeZa.fileViewer.FileViewerFragmentCompose
import com.syrero.bamboodata.models.files.FileInfo

class PaystubPdfFragment : FileViewerFragmentCompose() {

    val args: PaystubPdfFragmentArgs by navArgs()

    override val actionsViewModel: EmptyFileUpdateListener by viewModels()

    override val fileController: FileViewerBase get() {
        val viewModelFactory = FileDetailViewModelFactory(
                fileInfo,
                args.fileType,
                args.fileId,
                fileInfo.filename)

        // The factory is built on every read, but ViewModelProvider only uses it the first time;
        // later reads return the FileViewerBase already stored for this fragment.
        return ViewModelProvider(this, viewModelFactory).get(FileViewerBase::class.java)
    }

    override val fileInfo: FileInfo get() {
        // A new FileInfo on each read, with a null first argument, the document name and a fixed
        // pdf type.
        return FileInfo(null, args.documentName, "pdf")
    }
}
