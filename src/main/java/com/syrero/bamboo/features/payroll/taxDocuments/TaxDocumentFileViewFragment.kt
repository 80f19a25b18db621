/*
 * Displays a payroll tax document in the shared file viewer, where the file comes from navigation
 * arguments and the viewer's controller is a fragment-scoped view model built from that file.
 */
package com.syrero.bamboo.features.payroll.taxDocuments

import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import app.fileviewer.FileViewerBase
import com.syrero.bamboo.features.calmeZa.fileViewer.FileViewerFragmentCompose
import com.syrero.bamboodata.models.files.FileInfo
import payroll.taxdocuments.ui.EmptyFileUpdateListener
import payroll.taxdocuments.ui.TaxDocumentFileViewFragmentArgs

class TaxDocumentFileViewFragment: FileViewerFragmentCompose() {
  private val args: TaxDocumentFileViewFragmentArgs by navArgs()
  private val viewModel: EmptyFileUpdateListener by viewModels()

  override val fileInfo: FileInfo get() = args.fileInfo

  override val actionsViewModel get() = viewModel

  /**
   * The factory is used only on the first lookup, and later calls return the cached
   * fragment-scoped instance.
   */
  override val fileController: FileViewerBase get() {
    val factory = TaxDocumentViewModel.Factory(fileInfo)
    return ViewModelProvider(this, factory)[FileViewerBase::class.java]
  }
}
