/*
 * Wires the calmeZa screens into Koin. Each ViewModel gets CalmeZaRepository plus, where needed,
 * FeatureGate, ErrorMessageRepository or the shared upload use case. The public module property
 * exposes the private definition for registration.
 */
package calmeza

import app.base.viewmodel.ErrorMessageRepository
import app.calmeza.folderselection.CompanyFileReviewViewModel
import app.calmeza.folderselection.FileUploadUseCase
import com.syrero.android.repositories.CalmeZaRepository
import com.syrero.android.repositories.FeatureGate
import calmeza.fileviewer.CompanyFileViewModel
import calmeza.fileviewer.CompanyFileViewerViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

private val calmeZaModule = module {
    // FileUploadUseCase resolves to the single definition below.
    viewModel {
        CompanyFoldersViewModel(
            get<CalmeZaRepository>(),
            get<FeatureGate>(),
            get<FileUploadUseCase>(),
        )
    }

    viewModel { CompanyFileReviewViewModel(repository = get<CalmeZaRepository>()) }

    // Callers must pass the parameters in this order, and the first one is handed on as fileId.
    viewModel { (folderId: Int, fileName: String, fileExtension: String) -> CompanyFileViewerViewModel(
        fileId = folderId,
        fileName = fileName,
        fileExt = fileExtension,
        repository = get<CalmeZaRepository>(),
        forceUpdateRepository = get<FeatureGate>(),
        errorMessageRepository = get<ErrorMessageRepository>()
    ) }

    viewModel { CompanyFileViewModel(companyFileRepository = get<CalmeZaRepository>()) }

    // One FileUploadUseCase instance is shared by every CompanyFoldersViewModel, so it
    // must not keep per-screen state.
    single { FileUploadUseCase(repository = get<CalmeZaRepository>()) }
}

/**
 * The getter returns the same module object on each read.
 */
val module: Module
    get() = calmeZaModule
