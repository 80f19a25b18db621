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

/**
 * Private module of Koin definitions; other code reaches it only through the public `module`
 * property below.
 */
private val calmeZaModule = module {
    viewModel {
        CysaVexSelectionViewModel(
            get<CalmeZaRepository>(),
            get<FeatureGate>(),
            get<FileUploadUseCase>(),
        )
    }

    viewModel { CompanyFileReviewViewModel(calmeZaRepository = get<CalmeZaRepository>()) }

    // Koin destructures parameters by position, so callers must pass folderId, fileName and
    // fileExtension to parametersOf in exactly this order.
    viewModel { (folderId: Int, fileName: String, fileExtension: String) -> CompanyFileViewerViewModel(
        folderId = folderId,
        fileName = fileName,
        fileExtension = fileExtension,
        calmeZaRepository = get<CalmeZaRepository>(),
        featureGate = get<FeatureGate>(),
        errorMessageRepository = get<ErrorMessageRepository>()
    ) }

    viewModel { CompanyFileViewModel(calmeZaRepository = get<CalmeZaRepository>()) }

    // One FileUploadUseCase instance is shared by every CysaVexSelectionViewModel, so it
    // must not keep per-screen state.
    single { FileUploadUseCase(calmeZaRepository = get<CalmeZaRepository>()) }
}

val module: Module
    get() = calmeZaModule
