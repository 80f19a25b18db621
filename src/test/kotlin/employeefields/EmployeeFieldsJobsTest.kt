package employeefields

import android.os.Handler
import android.os.Looper
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import androidx.lifecycle.LiveData
import app.api.history.ApproverEditViewModel
import app.contact.edit.EditContactViewModel
import app.contact.edit.EditRowViewModel
import app.currency.CurrencyOptionsViewModel
import app.cytavio.EditCytaVioViewModel
import app.cytavio.SaveCytaVioViewModel
import app.data.state.LoadState
import com.syrero.bamboo.R
import com.syrero.android.models.fields.FieldPermissions
import com.syrero.android.models.fields.FieldType
import com.syrero.android.models.fields.RowType
import com.syrero.android.models.fields.TableType
import com.syrero.android.models.fields.TextField
import com.syrero.android.models.fields.lists.ListItemField
import com.syrero.android.models.fields.lists.SelectableFieldOption
import com.syrero.android.services.EmployeeService
import com.syrero.android.stores.EmployeeStore
import com.syrero.bamboo.models.EditRowParams
import com.syrero.bamboodata.api.ApiServiceFactory
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.bamboodata.models.fields.PageType
import ixdavo.IxdaVoViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StandInTestApp
import testsupport.signInDana
import testsupport.until
import testsupport.await

/**
 * The profile jobs (53 edit a field, 55 edit and delete a table row, 57 notes on an employee) run
 * through the app's own view models and repositories against the stand-in API, signed in as the
 * seed manager Dana Reyes (101) working on Sam Okafor's (102) profile, seeded under
 * "employeeFields" in stubs/standin/api/seed.json.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInTestApp::class)
class EmployeeFieldsJobsTest {

    /** Runs the main looper (Retrofit and the view models answer there) until [done] holds. */
    /** Keeps a mapped LiveData active, as a screen observing it would, so its mapping runs. */
    private fun LiveData<*>.keepObserved() = observeForever { }

    private fun BaseViewModel.alert() = alertEvents.value?.peekContent()

    private fun table(employeeId: String, alias: String) =
        runBlocking { ApiServiceFactory.employeeService.getTable(EmployeeService.tableDetailUrl(employeeId, alias)) }.data!!

    /**
     * Signs Dana in with the app's login and OAuth services and stores the session as the login
     * flow does (the flow itself belongs to the sign-in jobs), then loads the employee's features.
     */
    /**
     * On a device Retrofit hands the legacy callbacks their responses on the main thread, where
     * the repositories set their LiveData. On the JVM they arrive on OkHttp's threads, so those
     * count as the main thread here; posted values still go through the main looper.
     */
    @Before
    fun callbacksOnTheMainThread() {
        val main = Handler(Looper.getMainLooper())
        ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
            override fun executeOnDiskIO(runnable: Runnable) = runnable.run()
            override fun postToMainThread(runnable: Runnable) {
                main.post(runnable)
            }
            override fun isMainThread() = true
        })
    }

    @After
    fun restoreExecutor() {
        ArchTaskExecutor.getInstance().setDelegate(null)
    }

    @Before
    fun signIn() {
        signInDana()
        assertEquals("101", EmployeeStore.currentEmployeeId)
    }

    @Test
    fun editProfileFields() {
        // The list editor offers the field's options.
        val options = CurrencyOptionsViewModel()
        options.resetField("156")
        val loaded = options.optionsState.await { it.peekContent().status == LoadState.SUCCESS }
        assertEquals(listOf("Single", "Married", "Domestic Partnership"), loaded.peekContent().data!!.options!!.map { it.label })

        val editor = ApproverEditViewModel()
        editor.result.keepObserved()
        fun save(vararg fields: com.syrero.android.models.fields.ValueField) =
            editor.updateFields("102", PageType.Personal, fields.toList()).let {
                editor.result.await { it.peekContent().status != LoadState.LOADING }.consume()!!
            }

        // A field the manager may edit changes at once, with nobody to approve it.
        val phone = TextField("303-555-0199").setup("17", "mobilePhone", "Mobile Phone", FieldPermissions.Edit) as TextField
        val married = ListItemField(SelectableFieldOption("Married", "2"), FieldType.MaritalStatus)
            .setup("156", "maritalStatus", "Marital Status", FieldPermissions.Edit)
        val direct = save(phone, married)
        assertEquals(LoadState.SUCCESS, direct.status)
        assertNull(direct.data!!.approverName)
        assertEquals(0, direct.data!!.approverCount)
        val record = ApiServiceFactory.employeeService.getEmployee("102", "mobilePhone").execute().body()!!
        assertEquals("303-555-0199", record.mobilePhone)

        // A requested field waits for Sam's supervisor instead.
        val preferred = TextField("Sammy").setup("4", "preferredName", "Preferred Name", FieldPermissions.Request)
        val requested = save(preferred)
        assertEquals("Dana Reyes", requested.data!!.approverName)
        assertEquals(1, requested.data!!.approverCount)

        // A view-only field and an option the field doesn't have are refused, and nothing changes.
        val number = TextField("9999").setup("9", "employeeNumber", "Employee #", FieldPermissions.Edit)
        assertEquals(LoadState.ERROR, save(number).status)
        val unknown = ListItemField(SelectableFieldOption("Widowed", "7"), FieldType.MaritalStatus)
            .setup("156", "maritalStatus", "Marital Status", FieldPermissions.Edit)
        val refused = save(phone.also { it.setTextValue("303-555-0100") }, unknown)
        assertEquals(LoadState.ERROR, refused.status)
        val unchanged = ApiServiceFactory.employeeService.getEmployee("102", "mobilePhone").execute().body()!!
        assertEquals("303-555-0199", unchanged.mobilePhone)
    }

    @Test
    fun editAndDeleteATableRow() {
        val jobInfo = table("102", "jobInfo")
        assertEquals(TableType.History, jobInfo.tableType)
        val current = jobInfo.rows.single { it.rowType == RowType.Current }

        // The row editor works on the row the table showed.
        val params = EditRowParams.create(PageType.Job, "102", current, true, jobInfo.schema!!, true)
        val editor = EditRowViewModel(params)
        editor.approvers.keepObserved()
        editor.loadingState.keepObserved()
        editor.saveDone.await()
        val title = editor.row.fields.single { it.alias == "jobTitle" } as TextField
        assertEquals("Software Engineer", title.text)

        title.setTextValue("Senior Software Engineer")
        assertTrue(editor.row.isSaveable)
        editor.saveRow()
        assertEquals(0, editor.approvers.await()!!.approverCount)
        val saved = table("102", "jobInfo").rows.single { it.id == current.id }
        assertEquals("Senior Software Engineer", (saved.fields.single { it.alias == "jobTitle" } as TextField).text)

        // Deleting the row takes it off the table.
        editor.save()
        assertTrue(editor.loadingState.await().peekContent())
        assertFalse(table("102", "jobInfo").rows.any { it.id == current.id })

        // Saving the deleted row again is refused, and the editor says so.
        title.setTextValue("Staff Engineer")
        editor.saveRow()
        until { editor.alert() is BaseViewModelEvents.ErrorEvents.MessageError || editor.alert() is BaseViewModelEvents.ErrorEvents.StringResError }
    }

    @Test
    fun aNewRowWithAnEmptyRequiredColumnShowsTheRefusal() {
        // Save is a text button the toolbar never disables, so a row missing its required values
        // reaches the API, which refuses it with a field save error; the editor shows its text.
        val schema = table("102", "jobInfo").schema!!
        val editor = EditRowViewModel(EditRowParams.create(PageType.Job, "102", schema.createEmptyRow(), false, schema, true))
        editor.approvers.keepObserved()
        editor.saveDone.await()
        editor.saveRow()
        until { editor.alert() is BaseViewModelEvents.ErrorEvents.MessageError }
        assertEquals("Effective Date is required.", (editor.alert() as BaseViewModelEvents.ErrorEvents).message)
    }

    @Test
    fun aNewContactWithoutItsRequiredNameShowsTheRefusal() {
        // The contact editor answers the API's refusal too, instead of leaving the user unanswered.
        // Its save reads no body from a refused call, so it shows the editor's own "Can't update".
        val schema = table("102", "emergencyContacts").schema!!
        val editor = EditContactViewModel(EditRowParams.create(PageType.Emergency, "102", schema.createEmptyRow(), false, schema, true))
        until { editor.editStateFlow.value.rowField != null }
        editor.saveRow()
        until { editor.alert() is BaseViewModelEvents.ErrorEvents.StringResError }
        assertEquals(R.string.error_title_cant_update, (editor.alert() as BaseViewModelEvents.ErrorEvents).messageId)
    }

    @Test
    fun notesOnAnEmployee() {
        val notes = IxdaVoViewModel().apply { employeeId = "102" }
        notes.actionResultLive.keepObserved()
        notes.refresh(true)
        var shown = notes.notesLive.await { it?.notes?.size == 2 }!!
        // Newest first; only the author may change or delete a note.
        assertEquals(listOf(702, 701), shown.notes!!.map { it.id })
        assertEquals("Priya Nair", shown.notes!!.first().name)
        val mine = shown.notes!!.single { it.id == 701 }
        assertTrue(mine.canEdit == true && mine.canDelete == true)
        assertFalse(shown.notes!!.first().canDelete == true)

        // Add a note, then edit my own.
        val add = SaveCytaVioViewModel().apply { employeeId = "102" }
        add.save("Wants to lead the next release.")
        assertTrue(add.result.await().consume()!!.success == true)
        val edit = EditCytaVioViewModel().apply { employeeId = "102"; note = mine; noteText = "Led the release review." }
        edit.save()
        assertTrue(edit.result.await().consume()!!.success == true)
        notes.refresh(true)
        shown = notes.notesLive.await { it?.notes?.size == 3 }!!
        assertEquals("Wants to lead the next release.", shown.notes!!.first().note)
        assertEquals("Led the release review.", shown.notes!!.single { it.id == 701 }.note)

        // Someone else's note can't be deleted; my own can.
        notes.deleteNote("702")
        until { notes.alert() is BaseViewModelEvents.ErrorEvents.DetailError }
        notes.deleteNote("701")
        notes.actionResultLive.await { it?.peekContent()?.success == true }
        notes.refresh(true)
        shown = notes.notesLive.await { it?.notes?.size == 2 }!!
        assertFalse(shown.notes!!.any { it.id == 701 })
    }
}
