/*
 * Drives the file and e-signature flows end to end through the app's own view models, repositories
 * and upload manager, after a sign-in that runs before each test. The helpers at the top turn
 * LiveData and StateFlow results into plain values by running the main looper until a condition
 * holds, and they check for success on the way. Every test builds fresh view models, so nothing is
 * shared in memory between tests. What does carry over is server-side state, such as a rename, a
 * deletion or an upload. Because of that, the name order decides what each test sees: for example,
 * the browse tests run before the rename and delete tests.
 */
package files

import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.dalsaren.EmployeeDocumentsViewModel
import app.data.state.ApiResult
import app.data.state.ConsumableEvent
import app.data.state.LoadState
import com.syrero.bamboodata.models.files.FileInfo
import dalsaren.FileViewerViewModel
import app.data.state.OutcomeState
import app.data.state.Resource2
import app.base.viewmodel.ViewState
import app.calmeza.folderselection.CompanyFileReviewViewModel
import app.calmeza.folderselection.FileUploadUseCase
import app.employee.documents.DocumentsViewModel
import app.esignature.EsignatureViewModel
import app.esignature.pdfviewer.SignatureViewModel
import com.syrero.bamboo.features.esignatures.EsignatureFieldListener
import com.syrero.bamboo.features.esignatures.fieldOverlays.EsignatureOverlayDateField
import com.syrero.bamboo.features.esignatures.fieldOverlays.EsignatureOverlayTextField
import app.upload.UploadManager
import calmeza.CompanyFoldersViewModel
import com.syrero.android.models.SearchHeaderRow
import com.syrero.android.models.files.EmployeeDocuments
import com.syrero.android.models.files.FileUpdateInfo
import com.syrero.android.models.files.FileUpdateType
import com.syrero.android.models.files.FileWrapper
import com.syrero.android.networking.OkHttpClientBuilder
import com.syrero.android.networking.RetrofitBuilder
import com.syrero.android.repositories.CalmeZaRepository
import com.syrero.android.repositories.FeatureGate
import com.syrero.android.services.CompanyService
import com.syrero.android.stores.EmployeeStore
import com.syrero.android.stores.LocalFileStore
import com.syrero.android.stores.RemoteConfigStore
import com.syrero.bamboo.features.calmeZa.CalmeZaApi
import com.syrero.bamboo.features.calmeZa.CalmeZaViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import employee.files.EmployeeFileRepository
import employee.files.EmployeeFileViewModel
import kotlinx.coroutines.flow.StateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.util.concurrent.atomic.AtomicReference
import testsupport.StandInTestApp
import testsupport.signInDana
import testsupport.until
import testsupport.await

/**
 * The file and e-signature jobs (58-63, 67, 68) run through the app's own view models and
 * repositories against the stand-in API, signed in as the seed employee Dana Reyes (101): Samuel
 * Okafor's (102) supervisor, a company file admin and a signer of the seeded requests
 * ("files" and "esignatures" in stubs/standin/api/seed.json). The stand-in keeps its state for the
 * whole class, so the jobs run in name order and each changes only what the later ones don't read.
 */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@Config(application = StandInTestApp::class)
class FilesJobsTest {

    /** Runs the main looper (Retrofit and the view models answer there) until [done] holds. */
    private fun <T> StateFlow<T>.await(fits: (T) -> Boolean): T {
        // Reads value afresh on every pass, so the predicate sees the latest emission; the value
        // is read once more after the wait ends and returned.
        until { fits(value) }
        return value
    }

    /**
     * Peeks rather than consumes the alert event, so any screen observing it would still get it;
     * this is true only when the latest alert is the default error.
     */
    private fun BaseViewModel.defaultErrorShown() =
        alertEvents.value?.peekContent() is BaseViewModelEvents.ErrorEvents.DefaultError

    private fun LiveData<ApiResult<EmployeeDocuments>>.documents(): EmployeeDocuments {
        val result = await()
        // Fails the test on any non-success status before data is touched, so callers never get a
        // null listing.
        assertEquals(OutcomeState.SUCCESS, result.status)
        return result.data!!
    }

    /** The text of the file a download delivered. */
    private fun LiveData<ConsumableEvent<FileWrapper>>.downloadedText(): String {
        // Loading events are skipped; peekContent leaves the event unconsumed, so the asserts
        // below can read it again.
        val event = await { it.peekContent().status != LoadState.LOADING }
        assertEquals(LoadState.SUCCESS, event.peekContent().status)
        // Reads the downloaded local file whole, so callers can check content such as the PDF
        // header.
        return event.peekContent().data!!.file.readText()
    }

    private fun employeeFolder(employeeId: Int, folderId: Int): EmployeeDocuments {
        // Makes a new view model on every call, so each listing is fetched after the change being
        // checked and is not held over from an earlier read.
        val folder = EmployeeDocumentsViewModel(employeeId)
        folder.refreshDocuments(true, folderId)
        return folder.documents.documents()
    }

    /** A local file to upload, with the MIME type a device would know for its extension. */
    private fun localFile(name: String, text: String): Uri {
        // Robolectric's MimeTypeMap knows no extensions until one is added, so the txt mapping is
        // registered before any upload reads the file's type.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("txt", "text/plain")
        // The file goes in the app's cache directory and is handed over as a file Uri; writing the
        // same name again overwrites it.
        val file = File(RuntimeEnvironment.getApplication().cacheDir, name)
        file.writeText(text)
        return Uri.fromFile(file)
    }

    /**
     * Runs before every test, so each one starts signed in as employee 101; the assert catches a
     * sign-in that stored a different id.
     */
    @Before
    fun signIn() {
        signInDana()
        assertEquals("101", EmployeeStore.currentEmployeeId)
    }

    @Test
    fun browseAndSearchAnEmployeesFolders() {
        // This is employee 102's root listing: fetchDocuments starts the request, and getDocuments
        // is awaited for its result.
        val root = DocumentsViewModel(102)
        root.fetchDocuments()
        val top = root.getDocuments().documents()
        assertEquals(listOf("Onboarding Documents", "Signed Documents", "Performance", "Certifications"),
            top.folders!!.map { it.name })
        // hasSubFolders is what the folder picker reads: true means the row opens the folder
        // instead of picking it.
        assertEquals(true, top.folders!!.first { it.name == "Performance" }.hasSubFolders)

        val folder = EmployeeDocumentsViewModel(102)
        // Folder 303 is the one described below; this test reads its file before the
        // employee-document test, which runs later by name, deletes it (4104).
        folder.refreshDocuments(true, 303)
        val performance = folder.documents.documents()
        assertEquals("Reviews, goals and notes on performance.", performance.folderInfo!!.description)
        // The folder's own file and subfolder come under "In This Folder".
        val rows = folder.buildDisplayItems(performance.files, performance.folders, 303)
        // With 303 open, its one file and its one subfolder sort together by name under the first
        // header; the second header has nothing after it, because every item here belongs to 303.
        assertEquals(listOf("In This Folder", "Manager Notes", "Reviews 2025", "All Documents"), rows.map { it.name })

        // The search covers all the employee's folders, and each file it finds carries the name of
        // its folder.
        folder.submitSearch("offer")
        // Waits for a result that has files, skipping any earlier empty value.
        val found = folder.resultsLiveData.await { it!!.files != null }!!
        assertEquals(listOf("Offer Letter"), found.files!!.map { it.name })
        assertEquals("Onboarding Documents", found.files!!.single().folderName)
    }

    @Test
    fun openRenameAndDeleteAnEmployeeDocument() {
        val repository = EmployeeFileRepository(102)
        val download = MutableLiveData<ConsumableEvent<FileWrapper>>()
        // The repository downloads 4103 and posts a loading event and then the outcome into the
        // LiveData given; the PDF header check shows the bytes arrived.
        repository.getFile(4103, "Annual Review 2025", false, download)
        assertTrue(download.downloadedText().startsWith("%PDF"))
        // The viewer's File actions share the whole file it downloads, which stays on its mediator.
        val viewer = FileViewerViewModel(102, FileInfo(4103, "Annual Review 2025", "pdf"))
        // ensureFileLoaded answers false until the viewer's own download has succeeded on
        // fileMediator, then true.
        assertFalse(viewer.ensureFileLoaded())
        viewer.fileMediator.await { it.peekContent().status == LoadState.SUCCESS }
        assertTrue(viewer.ensureFileLoaded())

        val actions = EmployeeFileViewModel(102)
        // The new name goes in FileUpdateInfo, and the update type is passed as well; that type
        // comes back as the status data, as the assert below checks.
        actions.uploadFileUpdate(4103, FileUpdateInfo(null, "Annual Review 2025 (final)", null), FileUpdateType.Rename("Annual Review 2025 (final)"))
        val renamed = actions.getUpdateStatus().await { it.status != LoadState.LOADING }
        assertEquals(LoadState.SUCCESS, renamed.status)
        assertEquals(FileUpdateType.Rename("Annual Review 2025 (final)"), renamed.data)
        // Folder 304 holds 4103, so it is listed again to see the new name come back from the
        // server.
        assertEquals(listOf("Annual Review 2025 (final)"), employeeFolder(102, 304).files!!.map { it.name })

        // The viewer's delete action (named fetchFileStatus in its base) removes the file.
        actions.fetchFileStatus(4104)
        // The delete reports through getUploadComplete, not through getUpdateStatus.
        assertEquals(LoadState.SUCCESS, actions.getUploadComplete().await { it.status != LoadState.LOADING }.status)
        // 4104 was folder 303's only file, so 303 is left with none; the browse test runs earlier
        // by name and still saw it.
        assertTrue(employeeFolder(102, 303).files!!.isEmpty())
    }

    @Test
    fun uploadADocumentToAnEmployeesFolder() {
        val uri = localFile("cpr-card.txt", "CPR and first aid, valid to 2028")
        // The upload goes through the shared UploadManager, which lists a progress item at once,
        // before the request finishes.
        UploadManager.uploadEmployeeFile(102, "305", "CPR Card", uri, "Certifications")
        // single() also shows that no upload from an earlier test is still pending.
        val progress = UploadManager.progressItems.single()
        assertEquals("Certifications", progress.folderName)
        until { UploadManager.progressItems.isEmpty() }

        // single() holds only if folder 305 had no files before this upload.
        val uploaded = employeeFolder(102, 305).files!!.single()
        assertEquals("CPR Card", uploaded.name)
        val download = MutableLiveData<ConsumableEvent<FileWrapper>>()
        // The id from the listing is downloaded back, to confirm the server kept the content and
        // not just the name.
        EmployeeFileRepository(102).getFile(uploaded.id!!, "CPR Card", false, download)
        assertTrue(download.downloadedText().isNotEmpty())
    }

    @Test
    fun browseAndSearchCompanyFiles() {
        val files = CalmeZaViewModel()
        // Opening a file records it as recently viewed.
        files.markFileViewed(4203)
        // The wait below on a non-empty folderCategories holds only once the response has arrived.
        files.loadFolders(true)
        val folders = files.folderCategories.await { it.isNotEmpty() }
        // The three Policies files counted next include 4205, which the company-file rename and
        // delete test removes later in name order.
        assertEquals(listOf("Policies", "Benefits", "Forms"), folders.map { it.name })
        // An admin sees the unshared draft too.
        assertEquals(3, folders.first { it.name == "Policies" }.files!!.size)

        // The query is fed in as a text field value, as typing would do; the wait skips the empty
        // list that stands until results arrive.
        files.onSearchTextChanged(TextFieldValue("policy"))
        val results = files.searchResults.await { it.isNotEmpty() }
        assertEquals(listOf("Travel and Expense Policy"), results.map { it.name })

        // The cleared search lists the recent files.
        files.onSearchTextChanged(TextFieldValue(""))
        // Waits until 4202, the earlier search's only result, has left the list; what remains is
        // the recents list, which holds the file marked viewed above.
        val recents = files.searchResults.await { list -> list.none { it.id == 4202 } }
        assertEquals(listOf("Benefits Overview 2026"), recents.map { it.name })
    }

    @Test
    fun aNewSearchAfterAFinishedOneClearsItsResults() {
        val files = CalmeZaViewModel()
        files.onSearchTextChanged(TextFieldValue("policy"))
        files.searchResults.await { it.isNotEmpty() }
        // The next query's results are loading: the last query's results no longer show.
        files.onSearchTextChanged(TextFieldValue("handbook"))
        // This is one idle pass, not a wait: the check is on the state while the second query is
        // still in flight, and waiting for it to finish would defeat the check.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(files.searchResults.value!!.isEmpty())
    }

    @Test
    fun openRenameAndDeleteACompanyFile() {
        // CalmeZaApi is used directly, and each caller passes in the LiveData it reports to.
        val api = CalmeZaApi()
        val download = MutableLiveData<ConsumableEvent<FileWrapper>>()
        api.downloadFile(4201, "Employee Handbook 2026", false, download)
        assertTrue(download.downloadedText().startsWith("%PDF"))

        val update = MutableLiveData<Resource2<FileUpdateType>>()
        // 4202 is renamed here, and the folder listing below checks that the new name is in place.
        api.updateFile(4202, FileUpdateInfo(null, "Travel Policy", null), update, FileUpdateType.Rename("Travel Policy"))
        assertEquals(LoadState.SUCCESS, update.await { it.status != LoadState.LOADING }.status)

        val delete = MutableLiveData<Resource2<Unit>>()
        // Deleting 4205 leaves Policies with two files in the listing below, down from the three
        // the browse test counted.
        api.deleteFile(4205, delete)
        assertEquals(LoadState.SUCCESS, delete.await { it.status != LoadState.LOADING }.status)

        val files = CalmeZaViewModel()
        files.loadFolders(true)
        val policies = files.folderCategories.await { it.isNotEmpty() }.first { it.name == "Policies" }
        assertEquals(listOf("Employee Handbook 2026", "Travel Policy"), policies.files!!.map { it.name })
    }

    @Test
    fun uploadACompanyFile() {
        val context = RuntimeEnvironment.getApplication()
        // The compose screens' services read the company domain the sign-in stored for them.
        val retrofit = RetrofitBuilder(OkHttpClientBuilder(true, context)).apply { unsanitizedCompanyDomain = "northwind" }
        val service = retrofit.buildWithApiUrl().create(CompanyService::class.java)
        val repository = CalmeZaRepository(service, LocalFileStore(context))
        // The view model and its upload use case share one repository, so uploads and folder
        // reloads go to the same service.
        val folders = CompanyFoldersViewModel(repository, FeatureGate(RemoteConfigStore(), "4.7.0"), FileUploadUseCase(repository))

        val uploaded = AtomicReference<Boolean>()
        // uploadFile reports through its callback, with true on success; 403 is the folder whose
        // files are checked below.
        folders.uploadFile(localFile("pto-form.txt", "Time off request form"), "PTO Request Form", 403) { uploaded.set(it) }
        until { uploaded.get() != null }
        assertEquals(true, uploaded.get())
        // Waiting for two files skips any state from before the folder reloaded after the upload.
        val forms = folders.uiState.await { it.selectedFolder?.files?.size == 2 }.selectedFolder!!
        assertEquals(403, forms.id)
        assertEquals(listOf("Direct Deposit Form", "PTO Request Form"), forms.files!!.map { it.name })
        // No progress entry outlives a finished upload.
        assertTrue(folders.uiState.value.fileProgress.isEmpty())

        // A folder that doesn't exist is refused; the error keeps the user on the screen.
        val refused = AtomicReference<Boolean>()
        // Folder 999 does not exist on the server, so the callback receives false.
        folders.uploadFile(localFile("stray.txt", "stray"), "Stray", 999) { refused.set(it) }
        until { refused.get() != null }
        assertFalse(refused.get())

        // The review screen opened with a folder name that no uploadable folder has keeps no
        // folder id, so its Save reads none rather than the text "null".
        val review = CompanyFileReviewViewModel(repository)
        // No uploadable folder is named Archive, so no id is found; the state settles to Empty
        // once the lookup ends.
        review.setFolderName("Archive")
        until { review.state.value == ViewState.Empty }
        assertEquals(null, review.documentState.value.categoryId)
    }

    @Test
    fun signAStepBasedDocument() {
        val context = RuntimeEnvironment.getApplication()
        // One view model carries the whole signing flow, and each step below waits for the event
        // of the step before it.
        val signing = SignatureViewModel(context)
        // The signer's typed signature is saved first and comes back with its file id.
        signing.submitSignature("signature", "text", "Dana Reyes", null)
        // The save must finish before uploadSignature runs, because the upload sends what was
        // saved.
        signing.saveResultEvents.await()
        signing.uploadSignature()
        // The returned signature holds the typed text as data and also the file id that is later
        // given to a field.
        val saved = signing.signatureResponseEvents.await().data!!.result!!.signature!!
        assertEquals("Dana Reyes", saved.data)

        signing.setDocumentId(881)
        // The LiveData is taken before refreshDocument, so the wait sees the load that the refresh
        // starts.
        val opened = signing.getCloseLiveDataValue()
        signing.refreshDocument()
        opened.await()
        val fields = signing.getFieldsValue()
        // The fields come in template order; the first three are filled below, and nothing here
        // fills the last two.
        assertEquals(listOf(11, 12, 13, 14, 15), fields.map { it.pdfTemplateFieldId })
        // Typed and picked values go through the page's field overlays, as on the signing screen.
        val listener = object : EsignatureFieldListener {}
        EsignatureOverlayTextField(context, field = fields[0], esigInterface = listener).setFieldText("Dana Reyes")
        EsignatureOverlayDateField(context, field = fields[1], esigInterface = listener).setDateValue("2026-5-12")
        // reuseSignature needs the saved file id set first; it then writes that id as the value of
        // the third field.
        signing.setSignatureFieldId(saved.fileId)
        signing.reuseSignature(false, fields[2])
        assertEquals(saved.fileId, fields[2].fieldValue)

        // Taken before the save starts, as with the document load above.
        val done = signing.uploadResultValue
        signing.completeFieldsAndSave()
        done.await()

        // A signed document can't be opened for signing again.
        val again = SignatureViewModel(RuntimeEnvironment.getApplication())
        again.setDocumentId(881)
        // An observer is attached so the LiveData is active while the refresh runs.
        again.getCloseLiveDataValue().observeForever {}
        again.refreshDocument()
        // The refusal shows up as the default error alert instead of a loaded document.
        until { again.defaultErrorShown() }
    }

    @Test
    fun signAnOlderWorkflowWithFinishLater() {
        val draft = EsignatureViewModel(RuntimeEnvironment.getApplication())
        // documentId must be set before loadDocument, and document2 is taken first so the wait
        // sees the load.
        draft.documentId = 7102
        val document = draft.document2
        draft.loadDocument()
        assertEquals("Relocation Policy Acknowledgement", document.await().name)
        draft.refreshProgress()
        // There are two required fields, 31 and 32, and neither is filled yet.
        assertEquals("0 of 2 required", draft.progressText.get())
        draft.fields.first { it.id == 31 }.value = "Dana Reyes"
        draft.refreshProgress()
        // Filling only 31 leaves one of two, so allRequiredDone stays false and only a draft is
        // saved.
        assertFalse(draft.allRequiredDone)
        val saved = draft.saveResultLiveData
        draft.saveDraft()
        saved.await()

        // Reopened, the document keeps the saved name; checking the box completes it.
        val sign = EsignatureViewModel(RuntimeEnvironment.getApplication())
        // A second view model loads the document again, so the value checked below must come from
        // the server.
        sign.documentId = 7102
        val reopened = sign.document2
        sign.loadDocument()
        reopened.await()
        assertEquals("Dana Reyes", sign.fields.first { it.id == 31 }.value)
        // Field 32 takes the text 1 as its checked value; with 31 already filled, this makes two
        // of two.
        sign.fields.first { it.id == 32 }.value = "1"
        sign.refreshProgress()
        assertEquals("2 of 2 required", sign.progressText.get())
        assertTrue(sign.allRequiredDone)
        val submitted = sign.saveResultLiveData
        // submitDocument completes the document, which the draft save above did not.
        sign.submitDocument()
        submitted.await()

        val download = MutableLiveData<ConsumableEvent<FileWrapper>>()
        // The signed result lands among employee 101's own documents as 4109, and its text names
        // the signer.
        EmployeeFileRepository(101).getFile(4109, "Relocation Policy Acknowledgement", false, download)
        assertTrue(download.downloadedText().contains("Signed by employee 101"))
    }
}
