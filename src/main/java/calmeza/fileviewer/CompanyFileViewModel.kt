/*
 * Extends the file viewer state base and keeps the repository passed in at construction.
 */
package calmeza.fileviewer

import app.files2.FileViewerStateBase
import com.syrero.android.repositories.CalmeZaRepository

class CompanyFileViewModel(
    private val companyFileRepository: CalmeZaRepository,
) : FileViewerStateBase() {
    override fun onRetry() {}
}
