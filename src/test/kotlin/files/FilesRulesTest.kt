/*
 * Checks the rules behind the file screens. These are how EmployeeDocumentsViewModel groups files
 * and folders around the open folder, that navigation actions reach the screens whose argument
 * classes read them, and where the older signing screen puts its mode switch. They also cover
 * which folder rows the picker picks or opens, how upload failures decide whether the screen is
 * left, and two edge cases in signing buttons and empty downloads. Small builders make files and
 * folders with only the fields that grouping and picking read. Upload outcomes come from a proxy
 * CompanyService, so the real use case runs against a fixed answer.
 */
package files

import android.net.Uri
import android.os.Looper
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.FrameLayout
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavInflater
import androidx.navigation.NavigatorProvider
import app.calmeza.folderselection.FileUploadUseCase
import app.dalsaren.EmployeeDocumentsViewModel
import app.employee.files.FolderListAdapter
import app.employee.files.FolderSelectionFragmentArgs
import app.esignature.EsignatureSigningViewComposeFragmentV1Args
import app.esignature.pdfviewer.EsignatureSigningViewComposeFragmentArgs
import app.esignature.pdfviewer.SignatureViewModel
import com.syrero.bamboo.R
import com.syrero.bamboo.features.employee.files.fileUpload.FolderSelectionDirections
import com.syrero.bamboo.features.employee.files.folderDetails.EmployeeFolderDetailFragmentDirections
import com.syrero.bamboo.features.esignatures.EsignatureSigningDirections
import com.syrero.bamboo.features.esignatures.v1.EsignatureActions
import com.syrero.bamboodata.models.files.FileInfo
import com.syrero.bamboo.models.FileUploadOptions
import app.navigation.NavGraphDirections
import dalsaren.EmployeeFileViewerWrapperFragmentArgs
import com.syrero.android.models.Error
import com.syrero.android.models.SearchHeaderRow
import com.syrero.android.models.files.FileData
import com.syrero.android.models.files.Folder2
import com.syrero.android.repositories.CalmeZaRepository
import com.syrero.android.services.CompanyService
import com.syrero.android.stores.LocalFileStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import result.Failure
import result.Success
import java.io.File
import java.lang.reflect.Proxy
import testsupport.StandInTestApp
import testsupport.semanticsTree
import testsupport.DialogStandInNavigator
import testsupport.FragmentStandInNavigator
import home.NavHostOnlyMainActivity

/** The rules the file jobs rest on: the folder list's grouping, the folder picker's taps, upload errors. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInTestApp::class)
class FilesRulesTest {
    /**
     * Only name and folderId matter to the grouping; a null folderId marks a file with no folder.
     */
    private fun file(name: String, folderId: Int?) = FileData(1, name, "$name.pdf", 10L, null, folderId = folderId)

    /**
     * parentId puts a folder inside or outside the open one, and hasSubFolders decides whether the
     * picker opens it or picks it.
     */
    private fun folder(name: String, parentId: Int?, hasSubFolders: Boolean? = null) =
        Folder2(2, name, 0, null, parentId, true, true, hasSubFolders)

    @Test
    fun folderContentsGroupInsideTheOpenFolderThenAllDocumentsByName() {
        val documents = EmployeeDocumentsViewModel(102)
        val loose = file("Loose", null)
        // Worked case with folder 5 open. W-4, Agreement (folder 5) and Reviews (parent 5) go
        // under the first header, sorted as Agreement, Reviews, W-4. Offer (7), Loose (no folder)
        // and Archive (parent 9) follow the second header as Archive, Loose, Offer.
        val rows = documents.buildDisplayItems(
            listOf(file("W-4", 5), file("Offer", 7), loose, file("Agreement", 5)),
            listOf(folder("Reviews", 5), folder("Archive", 9)),
            5,
        )
        assertEquals(
            listOf("In This Folder", "Agreement", "Reviews", "W-4", "All Documents", "Archive", "Loose", "Offer"),
            rows.map { it.name },
        )
        // A file without a folder counts as outside the open one.
        assertEquals(false, loose.isInCurrentFolder)
        // The header row carries the same flag, marking which group it opens.
        assertEquals(true, (rows.first() as SearchHeaderRow).isInCurrentFolder)

        // With nothing inside the open folder only the "All Documents" header is shown.
        assertEquals(listOf("All Documents", "Offer"), documents.buildDisplayItems(listOf(file("Offer", 7)), null, 5).map { it.name })
    }

    @Test
    fun theFileScreensActionsLeadToTheirDestinationsWithTheArgumentsTheyRead() {
        // Registers only a graph navigator plus test navigators for fragments and dialogs, which
        // is enough to inflate the main graph without hosting any screen.
        val graph = NavInflater(RuntimeEnvironment.getApplication(), NavigatorProvider().apply {
            addNavigator(NavGraphNavigator(this))
            addNavigator(FragmentStandInNavigator())
            addNavigator(DialogStandInNavigator())
        }).inflate(R.xml.main_graph)

        // A global action's destination is looked up among the graph's own children only; screens
        // that share a view model through their own graph are reached through it.
        val globals = mapOf(
            NavGraphDirections.createWorkflow(881, true) to R.id.esignatureFragment,
            NavGraphDirections.createFileUpload(FileUploadOptions.CompanyFile(403)) to R.id.fileUploadBottomSheet,
            NavGraphDirections.createWorkflowV1(7102, false) to R.id.esignatureFragmentV1,
            FileUploadOptions.EmployeeFile(102, 305).getReviewNavDirections()!! to R.id.employeeDocumentReviewFragment,
            FileUploadOptions.CompanyFile(403).getReviewNavDirections()!! to R.id.companyFileReviewFragment,
        )
        // For each global action, its destination is read from the graph's action table; when that
        // destination is a nested graph, its start destination is compared instead.
        for ((directions, screen) in globals) {
            val target = graph.findNode(graph.getAction(directions.actionId)!!.destinationId)!!
            assertEquals(screen, (target as? NavGraph)?.startDestinationId ?: target.id)
        }

        // Looks in the top graph first and then one level down in nested graphs; deeper nesting is
        // not searched.
        fun NavGraph.node(id: Int): NavDestination = findNode(id) ?: filterIsInstance<NavGraph>().firstNotNullOf { it.findNode(id) }

        val toViewer = EmployeeFolderDetailFragmentDirections.toEmployeeFileViewerWrapperFragment(102, "Samuel Okafor", FileInfo(4101, "Offer Letter", "pdf"))
        // Non-global actions live on their source node, so the action is read from the folder
        // detail node.
        assertEquals(R.id.employeeFileViewerWrapperFragment, graph.node(R.id.employeeFolderDetailFragment).getAction(toViewer.actionId)!!.destinationId)
        // Reading the arguments back through the bundle shows that the action's arguments and the
        // viewer's argument class agree.
        assertEquals(FileInfo(4101, "Offer Letter", "pdf"), EmployeeFileViewerWrapperFragmentArgs.fromBundle(toViewer.arguments).fileInfo)

        val toPicker = FolderSelectionDirections.actionDocumentReviewFragmentToFolderSelectionFragment(102, 305)
        assertEquals(R.id.folderSelectionFragment, graph.node(R.id.employeeDocumentReviewFragment).getAction(toPicker.actionId)!!.destinationId)
        assertEquals(305, FolderSelectionFragmentArgs.fromBundle(toPicker.arguments).folderId)

        // Both signing flows open their signing screen inside the graph that shares their view model.
        val toSigning = EsignatureSigningDirections.actionForInitials(true)
        // The signing screen sits in a nested graph, and the action hangs on that graph's
        // esignatureFragment node.
        val signing = graph.node(R.id.esignature_pdf) as NavGraph
        assertEquals(R.id.esignatureSigningComposeViewFragment, signing.findNode(R.id.esignatureFragment)!!.getAction(toSigning.actionId)!!.destinationId)
        // The initials flag passes through the bundle unchanged in both flows.
        assertEquals(true, EsignatureSigningViewComposeFragmentArgs.fromBundle(toSigning.arguments).isForInitials)
        val toSigningV1 = EsignatureActions.signingAction(false)
        val signingV1 = graph.node(R.id.esignature_nav_graph) as NavGraph
        assertEquals(R.id.esignatureSigningComposeViewFragmentV1, signingV1.findNode(R.id.esignatureFragmentV1)!!.getAction(toSigningV1.actionId)!!.destinationId)
        assertEquals(false, EsignatureSigningViewComposeFragmentV1Args.fromBundle(toSigningV1.arguments).isForInitials)
    }

    /** The older signing screen's draw/type switch sits below the signature input in both modes, not over it. */
    @Test
    fun theOlderSigningScreensModeSwitchSitsBelowTheSignatureInput() {
        // Builds a real activity around the nav host; idling lets its first screen start before
        // any navigation.
        val activity = Robolectric.buildActivity(NavHostOnlyMainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The workflow is opened first and then the signing screen inside it, the same route the
        // app takes.
        activity.navController.navigate(NavGraphDirections.createWorkflowV1(7102, false))
        activity.navController.navigate(EsignatureActions.signingAction(false))
        shadowOf(Looper.getMainLooper()).idle()
        // After the second navigation, the signing screen is the nav host's primary fragment.
        val signing = activity.supportFragmentManager.findFragmentById(R.id.mobile_nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!
        // The semantics tree is rebuilt on every call, so reads made after the toggle see the new
        // layout.
        fun nodes() = semanticsTree(signing.requireView() as ViewGroup)
        // The switch is the one node with a toggleable state; single() fails if there is none or
        // more than one.
        fun switch() = nodes().single { SemanticsProperties.ToggleableState in it.config }

        // Drawing (the start): the switch is below the pad, whose last row holds its Clear.
        val clear = nodes().single { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Clear" } == true }
        // The top of the switch must be at or below the bottom of Clear; on failure, the message
        // prints both bounds.
        assertTrue("${switch().boundsInRoot} over ${clear.boundsInRoot}", switch().boundsInRoot.top >= clear.boundsInRoot.bottom)
        // Typing: the switch is below the text field.
        switch().config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        // In typing mode, the one editable text node is the signature field.
        val field = nodes().single { SemanticsProperties.EditableText in it.config }
        assertTrue("${switch().boundsInRoot} over ${field.boundsInRoot}", switch().boundsInRoot.top >= field.boundsInRoot.bottom)
    }

    @Test
    fun aFolderWithoutSubfoldersIsPickedAndAnyOtherOpened() {
        val picked = mutableListOf<String?>()
        val opened = mutableListOf<String?>()
        val folders = listOf(folder("Leaf", null, false), folder("Parent", null, true), folder("Unknown", null, null))
        // The first callback receives folders to open, and the second receives folders to pick.
        val adapter = FolderListAdapter(folders, { opened.add(it.name) }, { picked.add(it.name) })
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        // Each row is created and bound on its own, as the list would do, and then clicked.
        for (position in folders.indices) {
            val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position))
            adapter.onBindViewHolder(holder, position)
            holder.itemView.performClick()
        }
        assertEquals(listOf("Leaf"), picked)
        // A folder whose subfolders are unknown is opened, as one with subfolders.
        assertEquals(listOf("Parent", "Unknown"), opened)
    }

    /** A company service whose upload answers [outcome]; the upload use case needs nothing else. */
    private fun uploadAnswering(outcome: Any): CompanyService =
        Proxy.newProxyInstance(CompanyService::class.java.classLoader, arrayOf(CompanyService::class.java)) { _, method, _ ->
            check(method.name == "uploadFile") { "unexpected call ${method.name}" }
            outcome
        } as CompanyService

    @Test
    fun anUploadOverTheStorageLimitLeavesTheScreenAndOtherFailuresStay() {
        val context = RuntimeEnvironment.getApplication()
        // The txt mapping is added before the upload reads the file's type.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("txt", "text/plain")
        val local = Uri.fromFile(File(context.cacheDir, "notes.txt").apply { writeText("notes") })

        // Each call builds a new use case around a service that answers outcome, runs the upload
        // to completion and returns what the callbacks left: null after success, otherwise the
        // flag that onError passed.
        fun upload(outcome: Any): Pair<Boolean?, FileUploadUseCase> {
            val useCase = FileUploadUseCase(CalmeZaRepository(uploadAnswering(outcome), LocalFileStore(context)))
            var navigateAway: Boolean? = null
            runBlocking {
                // addFileProgress returns the entry that this upload clears when it ends.
                useCase.uploadFile(useCase.addFileProgress("Notes", 5L), local, 403, "Notes",
                    onSuccess = { navigateAway = null }, onError = { navigateAway = it })
            }
            // Idles the main looper, so anything the upload posted there has run before the
            // checks.
            shadowOf(Looper.getMainLooper()).idle()
            return navigateAway to useCase
        }

        // A storage_limit error in the JSON body passes true to onError, the case that leaves the
        // screen.
        val (tooLarge, useCase) = upload(Failure(Error.Unknown("""{"error":"storage_limit","error_description":"The company's Storage Limit was reached."}""")))
        assertEquals(true, tooLarge)
        // The progress entry is dropped whatever the outcome.
        assertTrue(useCase.fileProgress.value.isEmpty())
        // A 413 message is treated the same as storage_limit.
        assertEquals(true, upload(Failure(Error.Unknown("HTTP 413 Payload Too Large"))).first)
        // Any other error passes false, which keeps the user on the screen.
        assertEquals(false, upload(Failure(Error.Unknown("""{"error":"invalid_category"}"""))).first)
        // Success calls onSuccess, which leaves the flag null.
        assertEquals(null, upload(Success(Unit)).first)
    }

    @Test
    fun initialsModeWithNoFieldsDoesNotCrashTheButtons() {
        val signing = SignatureViewModel(RuntimeEnvironment.getApplication())
        // Initials mode with no fields loaded: updateButtons must cope with the empty list, and
        // the field index stays 0.
        signing.setInitialsMode(true)
        signing.updateButtons()
        assertEquals(0, signing.getCurrentFieldIndexValue())
    }

    @Test
    fun anEmptyDownloadStillReportsItsOutcome() {
        // The download waits for this callback, which an empty file must call too.
        val outcome = java.util.concurrent.atomic.AtomicReference<String>()
        // A zero-byte stream makes the callback run with no file, which the lambda records as
        // none, since a File's name is never null.
        com.syrero.bamboodata.helpers.FileHelper.saveFileAsync("empty.pdf", java.io.ByteArrayInputStream(ByteArray(0))) { outcome.set(it?.name ?: "none") }
        // Waits because the callback may arrive after saveFileAsync returns; if it never arrives,
        // this wait does not end in success.
        testsupport.until { outcome.get() != null }
        assertEquals("none", outcome.get())
    }
}
