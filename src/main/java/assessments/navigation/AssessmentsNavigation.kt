/*
 * Registers the assessments destinations on a Compose navigation graph, along with the helpers
 * that move between them. addAssessmentsGraph sets up the base assessments screen through
 * assessmentsScreen, passing lambdas that call the private navigate helpers. It then adds one
 * composable per typed route, each decoding its arguments with toRoute. Child screens hand results
 * back by writing keys into the previous back stack entry's savedStateHandle just before popping,
 * so the screen underneath can read them. navigateToAssessments is the entry point from outside
 * the graph.
 */
package assessments.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import app.base.viewmodel.ScaffoldViewModel
import assessment.form.ui.AssessmentFormPane
import assessments.notes.NoteEditorPane
import app.ui.visibility.assessmentsPane

/**
 * Call this inside a NavHost builder. The single scaffoldViewModel passed in is shared by every
 * pane registered here, and every callback closes over the same navController.
 */
fun NavGraphBuilder.addAssessmentsGraph(navController: NavHostController, scaffoldViewModel: ScaffoldViewModel) {
    // The lambdas are positional, so they must stay in assessmentsScreen's parameter order: back,
    // then the picker, note editor, assessment form and file viewer callbacks.
    assessmentsScreen(this,
        { navigateBack(navController) },
        scaffoldViewModel,
        { employeeId, currentReviewPeriodId ->
            navigateToReviewPeriods(
                navController, employeeId, currentReviewPeriodId
            )
        },
        { employeeId, reviewPeriodId, reviewPeriodNote, canEdit ->
            navigateToReviewNote(
                navController, employeeId, reviewPeriodId, reviewPeriodNote, canEdit
            )
        },
        { employeeId, reviewPeriodId, isForSelf, employeeFirstName ->
            navigateToReviewAssessment(
                navController, employeeId, reviewPeriodId, isForSelf, employeeFirstName
            )
        },
        { employeeId, reviewPeriodId, fileId, filename, fileext, allowDelete ->
            navigateToAssessmentFile(
                navController, employeeId, reviewPeriodId, fileId, filename, fileext, allowDelete
            )
        })
    // Review period picker
    composable<AssessmentsRoutes.ReviewPeriodPicker> { backStackEntry ->
        val route = backStackEntry.toRoute<AssessmentsRoutes.ReviewPeriodPicker>()
        // The selected id is written under "selectedReviewPeriodId" before popping because, after
        // the pop, previousBackStackEntry would point at the entry below the caller instead of the
        // caller itself.
        app.performance.periodpicker.ReviewPeriodPickerPane(route.employeeId,
            route.currentReviewPeriodId,
            scaffoldViewModel,
            onBack = { navController.popBackStack() },
            onPeriodSelected = { id ->
                navController.previousBackStackEntry?.savedStateHandle?.set("selectedReviewPeriodId", id)
                navController.popBackStack()
            })
    }
    // Note Editor
    composable<AssessmentsRoutes.NoteEditor> { backStackEntry ->
        val route = backStackEntry.toRoute<AssessmentsRoutes.NoteEditor>()
        // isFullScreen is fed from canEdit and isEnabled from startInEdit. onSave stores
        // "updatedReviewPeriodNote" on the entry below but does not pop, so the editor stays open
        // after a save.
        NoteEditorPane(employeeId = route.employeeId,
            reviewPeriodId = route.reviewPeriodId,
            initialContent = route.reviewPeriodNote,
            isFullScreen = route.canEdit,
            isEnabled = route.startInEdit,
            scaffoldViewModel = scaffoldViewModel,
            onBack = { navController.popBackStack() },
            onSave = { content ->
                navController.previousBackStackEntry?.savedStateHandle?.set("updatedReviewPeriodNote", content)
            })
    }
    // Assessment Form
    composable<AssessmentsRoutes.AssessmentForm> { backStackEntry ->
        val route = backStackEntry.toRoute<AssessmentsRoutes.AssessmentForm>()
        // The pane receives its own entry's savedStateHandle. onSaved only pops, without setting
        // any flags. onSubmitted sets "refreshAssessmentsOnReturn" and "assessmentCompleted" on
        // the entry below and then pops. File actions reuse this route's employeeId and
        // reviewPeriodId, so the file viewer opens above the form.
        AssessmentFormPane(employeeId = route.employeeId,
            employeeFirstName = route.employeeFirstName,
            reviewPeriodId = route.reviewPeriodId,
            isForSelf = route.isForSelf,
            scaffoldViewModel = scaffoldViewModel,
            savedStateHandle = backStackEntry.savedStateHandle,
            onSaved = {
                navController.popBackStack()
            },
            onSubmitted = {
                navController.previousBackStackEntry?.savedStateHandle?.set("refreshAssessmentsOnReturn", true)
                navController.previousBackStackEntry?.savedStateHandle?.set("assessmentCompleted", true)
                navController.popBackStack()
            },
            onFileAction = { fileId, fileName, fileExt, allowDelete ->
                navigateToAssessmentFile(navController,
                    route.employeeId,
                    route.reviewPeriodId,
                    fileId,
                    fileName,
                    fileExt,
                    allowDelete)
            })
    }
    // Assessment File Viewer
    composable<AssessmentsRoutes.AssessmentFileViewer> { backStackEntry ->
        val route = backStackEntry.toRoute<AssessmentsRoutes.AssessmentFileViewer>()
        // onRetry sets "refreshAssessmentFilesOnReturn" on the entry below before popping, which
        // signals that screen to reload its files. onNavBack pops without setting any flag.
        app.assessment.AssessmentFileViewerPane(route.employeeId,
            route.reviewPeriodId,
            route.fileId,
            route.fileName,
            route.fileExt,
            route.allowDelete,
            scaffoldViewModel,
            onNavBack = { navController.popBackStack() },
            onRetry = {
                navController.previousBackStackEntry?.savedStateHandle?.set("refreshAssessmentFilesOnReturn", true)
                navController.popBackStack()
            })
    }
    // Current Assessments
    composable<AssessmentsRoutes.CurrentAssessments> { backStackEntry ->
        val route = backStackEntry.toRoute<AssessmentsRoutes.CurrentAssessments>()
        // Leaving this list by going back always sets "assessmentCompleted" to true on the entry
        // below. The completed assessment route is built inline here rather than through a helper,
        // and it carries isForSelf as its third argument.
        performance.assessments.homeNotifications.CurrentAssessmentsPane(route.employeeId,
            route.isSelfAssessment,
            scaffoldViewModel,
            onNavBack = {
                navController.previousBackStackEntry?.savedStateHandle?.set("assessmentCompleted", true)
                navController.popBackStack()
            },
            onNavToAssessmentForm = { employeeId, reviewPeriodId, isForSelf, employeeFirstName ->
                navigateToReviewAssessment(navController, employeeId, reviewPeriodId, isForSelf, employeeFirstName)
            },
            onNavToCompletedAssessment = { employeeId, reviewPeriodId, isForSelf ->
                navController.navigate(AssessmentsRoutes.CompletedAssessment(employeeId, reviewPeriodId, isForSelf))
            })
    }
    // Completed Assessment
    composable<AssessmentsRoutes.CompletedAssessment> { backStackEntry ->
        val route = backStackEntry.toRoute<AssessmentsRoutes.CompletedAssessment>()
        // This is a read-only destination. Its only callback pops back to the current assessments
        // list or to whichever screen opened it.
        performance.assessments.homeNotifications.CompletedAssessmentPane(route.employeeId,
            route.reviewPeriodId,
            route.isSelfAssessment,
            scaffoldViewModel,
            onNavBack = { navController.popBackStack() })
    }

}

/**
 * Registers the AssessmentsBase destination and forwards every callback unchanged. The pane
 * receives the backStackEntry, whose savedStateHandle is where the picker, note editor, form and
 * file viewer write their result keys.
 */
private fun assessmentsScreen(
    builder: NavGraphBuilder,
    onNavBack: () -> Unit,
    scaffoldViewModel: ScaffoldViewModel,
    onNavToPicker: (employeeId: String, currentReviewPeriodId: String?) -> Unit,
    onNavToNoteEditor: (employeeId: String, reviewPeriodId: String, reviewPeriodNote: String?, canEdit: Boolean) -> Unit,
    onNavToAssessmentForm: (employeeId: String, reviewPeriodId: String, isForSelf: Boolean, employeeFirstName: String?) -> Unit,
    onOpenFile: (employeeId: String, reviewPeriodId: String, fileId: Int, fileName: String, fileExt: String, allowDelete: Boolean) -> Unit
) {

    builder.composable<AssessmentsRoutes.AssessmentsBase> { backStackEntry ->
        val request = backStackEntry.toRoute<AssessmentsRoutes.AssessmentsBase>()

        // The route's initialReviewPeriod is passed in as reviewPeriod, so the pane starts on that
        // period.
        assessmentsPane(
            employeeId = request.employeeId,
            employeeName = request.employeeName,
            reviewPeriod = request.initialReviewPeriod,
            scaffoldViewModel = scaffoldViewModel,
            onBack = onNavBack,
            backStackEntry = backStackEntry,
            onNavToPicker = onNavToPicker,
            onNavToNoteEditor = onNavToNoteEditor,
            onNavToAssessmentForm = onNavToAssessmentForm,
            onOpenFile = onOpenFile
        )
    }
}

private fun navigateBack(
    navController: NavHostController,
) {
    navController.popBackStack()
}

private fun navigateToReviewPeriods(navController: NavHostController, employeeId: String, currentReviewPeriodId: String?) =
    navController.navigate(
        AssessmentsRoutes.ReviewPeriodPicker(employeeId, currentReviewPeriodId),
    )

/**
 * startInEdit is derived from the note and canEdit. With note null and canEdit true it is true.
 * With note "x" and canEdit true it is false. With canEdit false it is false whatever the note is.
 */
private fun navigateToReviewNote(
    navController: NavHostController,
    employeeId: String,
    reviewPeriodId: String,
    reviewPeriodNote: String?,
    canEdit: Boolean
) {
    // Start in edit mode when there is no note yet and editing is allowed
    val destination = AssessmentsRoutes.NoteEditor(employeeId, reviewPeriodId, reviewPeriodNote, canEdit, reviewPeriodNote.isNullOrEmpty() && canEdit)
    navController.navigate(destination)
}

private fun navigateToReviewAssessment(
    navController: NavHostController,
    employeeId: String,
    reviewPeriodId: String,
    isForSelf: Boolean,
    employeeFirstName: String?
) {

    // employeeFirstName may be null here; the form route receives it exactly as given.
    val destination = AssessmentsRoutes.AssessmentForm(employeeId, reviewPeriodId, isForSelf, employeeFirstName)
    navController.navigate(destination)
}

private fun navigateToAssessmentFile(
    navController: NavHostController,
    employeeId: String,
    reviewPeriodId: String,
    fileId: Int,
    filename: String,
    fileext: String,
    allowDelete: Boolean
) {

    // The file identity and the allowDelete flag all come from the caller. The viewer's onRetry
    // later uses the entry below it to request a file refresh.
    val destination = AssessmentsRoutes.AssessmentFileViewer(employeeId, reviewPeriodId, fileId, filename, fileext, allowDelete)
    navController.navigate(destination)
}

/**
 * isSelfAssessment comes first here but is the third argument of both route constructors, so the
 * order needs care when editing.
 */
fun NavHostController.navigateToAssessments(
    isSelfAssessment: Boolean,
    employeeId: String,
    reviewPeriodId: String?,
) {

    // A known period opens the form directly, without a first name. For example, ("e1", "p9")
    // navigates to AssessmentForm("e1", "p9", isSelfAssessment), while a null period navigates to
    // CurrentAssessments("e1", isSelfAssessment) so the user can choose a period.
    if (reviewPeriodId != null) {
        val destination =
            AssessmentsRoutes.AssessmentForm(employeeId, reviewPeriodId, isSelfAssessment)
        navigate(destination)

    } else {
        val destination =
            AssessmentsRoutes.CurrentAssessments(employeeId, isSelfAssessment)
        navigate(destination)

    }

}
