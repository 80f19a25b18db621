/*
 * Koin module that wires the assessment and performance screens. FileUploadManager and
 * AssessmentFileUploadUseCase are singletons, so every consumer shares one instance. Each
 * viewModel entry builds its model from two sources: values the caller passes in at creation, and
 * dependencies resolved with get(). Callers must pass their values in the same order and with the
 * same types as each lambda declares.
 */
package app.di3

import app.assessment.AssessmentFileViewerViewModel
import app.assessment.form.AssessmentFileUploadUseCase
import app.assessment.form.AssessmentFormViewModel
import app.performance.periodpicker.ReviewPeriodPickerViewModel
import assessments.notes.NoteEditorViewModel
import fileupload.FileUploadManager
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import performance.assessments.homeNotifications.CompletedAssessmentViewModel
import performance.assessments.homeNotifications.CurrentAssessmentsViewModel

val appModule = module {
    single { FileUploadManager() }
    // Both constructor arguments come from get(), so their types must already be registered in
    // this or another loaded module.
    single { AssessmentFileUploadUseCase(get(), get()) }
    viewModel { (employeeId: String, assessmentId: String) -> AssessmentsViewModel(get(), employeeId, assessmentId) }
    viewModel { (employeeId: String, selectedPeriodId: String) -> ReviewPeriodPickerViewModel(get(), employeeId, selectedPeriodId) }
    viewModel { (employeeId: String, assessmentId: String, noteId: String?) -> NoteEditorViewModel(get(), employeeId, assessmentId, noteId) }
    viewModel { (employeeId: String, assessmentId: String?, assessmentType: String, readOnly: Boolean) ->
        AssessmentFormViewModel(get(), get(), employeeId, assessmentId, assessmentType, readOnly)
    }
    viewModel { CurrentAssessmentsViewModel(get(), get()) }
    viewModel { CompletedAssessmentViewModel(get(), get()) }
    // Takes six caller values in order (String, String, Int, String, String, Boolean), then
    // resolves three dependencies with get().
    viewModel { params ->
        AssessmentFileViewerViewModel(
            params.get<String>(),
            params.get<String>(),
            params.get<Int>(),
            params.get<String>(),
            params.get<String>(),
            params.get<Boolean>(),
            get(),
            get(),
            get()
        )
    }
}
