package employeefields

import app.fields.actions.FieldAction
import app.tables.PrimaryContactRow
import app.fields.display.FieldAsTextDisplayModel
import app.fields.display.FieldStatus
import app.tables.rows.CellRenderer
import com.syrero.android.models.fields.FieldPermissions
import com.syrero.android.models.fields.FieldType
import com.syrero.android.models.fields.FieldSaveRequest
import com.syrero.android.models.fields.PageType
import com.syrero.android.models.fields.RowField
import com.syrero.android.models.fields.TableField
import com.syrero.android.models.fields.TextField
import com.syrero.android.models.fields.ValueField
import com.syrero.android.models.fields.compounds.PhoneAndExtensionField
import com.syrero.android.models.fields.lists.CheckboxField
import com.syrero.android.models.fields.lists.ListItemField
import com.syrero.android.models.fields.lists.MultiListField
import com.syrero.android.models.fields.lists.SelectableFieldOption
import com.syrero.bamboo.models.EditRowParams
import com.syrero.bamboo.models.EditFieldParams
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import app.employee.editfield.EditListFieldViewModel
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import com.syrero.bamboodata.api.GsonUtil
import androidx.navigation.NavDestination
import androidx.navigation.NavController
import androidx.navigation.Navigator
import androidx.navigation.NavigatorProvider
import app.contact.edit.EditRowFragmentArgs
import com.syrero.bamboo.R
import com.syrero.bamboo.features.employee.editField.FieldFragment
import com.syrero.bamboo.models.HistoryTableParams
import com.syrero.bamboo.models.ViewRowParams
import employee.details.EmployeeDetailsDirections
import com.syrero.bamboo.features.employee.tables.viewing.history.FutureFragmentDirections
import com.syrero.bamboo.features.employee.tables.viewing.history.HistoryTableFragmentDirections
import com.syrero.bamboo.features.employee.tables.viewing.standard.StandardRowFragmentDirections
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.StandInTestApp
import testsupport.viewTree
import testsupport.DialogStandInNavigator
import testsupport.FragmentStandInNavigator

/**
 * The rules the profile jobs rest on, on tables as the API sends them: which columns a saved row
 * sends, how a row travels to its editor, what a field save asks for, the actions a field offers
 * and the primary emergency contact.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInTestApp::class)
class EmployeeFieldsRulesTest {

    private val gson = GsonUtil.createGson()

    private fun field(id: String, alias: String, name: String, type: String, content: String, permissions: String = "edit",
                      validation: String = "null") =
        """{"id":"$id","alias":"$alias","name":"$name","type":"$type","permissions":"$permissions","isPending":false,
           "validation":$validation,"content":$content}"""

    /** An emergency contacts table as the API sends it, with one primary contact. */
    private fun contacts(): TableField = gson.fromJson(
        """{"tableType":"standard","hasMoreRows":false,
            "schema":{"name":"Emergency Contacts","apiAlias":"emergencyContacts","canCreate":true,"canDelete":true,"canEdit":true,
              "isComplex":false,"fields":[
                {"id":"4060","name":"Name","apiAlias":"name","type":"text","permissions":"edit","validation":{"required":true,"maxlength":80}},
                {"id":"4061","name":"Relationship","apiAlias":"relationship","type":"list","permissions":"edit"},
                {"id":"4062","name":"Primary Contact","apiAlias":"primaryContact","type":"checkbox","permissions":"edit"},
                {"id":"4064","name":"Since","apiAlias":"since","type":"date","permissions":"edit"},
                {"id":"4065","name":"Notes","apiAlias":"notes","type":"text","permissions":"view"}]},
            "rows":[{"id":"3201","rowType":"standard","fields":[
                ${field("4060", "name", "Name", "text", """{"raw":"Ada Okafor"}""", validation = """{"required":true,"maxlength":80}""")},
                ${field("4061", "relationship", "Relationship", "list", """{"raw":"1","display":"Spouse"}""")},
                ${field("4062", "primaryContact", "Primary Contact", "checkbox", """{"raw":true}""")},
                ${field("4064", "since", "Since", "date", """{"raw":"2019-06-01"}""")},
                ${field("4065", "notes", "Notes", "text", """{"raw":"Call after 6pm"}""", permissions = "view")}]}]}""",
        TableField::class.java
    )

    private inline fun <reified T : ValueField> RowField.field(alias: String) = fields.single { it.alias == alias } as T

    @Test
    fun savedRowSendsOnlyChangedValidEditableColumns() {
        val table = contacts()
        val schema = table.schema!!
        val row = table.rows.single()
        // Nothing changed: nothing to send.
        assertEquals(emptyMap<String, String>(), schema.createColumnsMap(row))

        row.field<ListItemField>("relationship").selected = SelectableFieldOption("Parent", "2")
        row.field<CheckboxField>("primaryContact").checked = false
        row.field<TextField>("notes").setTextValue("Any time")
        // Each column goes under its apiAlias in the form the API takes: an option id, 1 or 0.
        assertEquals(mapOf("relationship" to "2", "primaryContact" to "0"), schema.createColumnsMap(row))

        // A required column left empty is not valid, so it is held back and the row can't be saved.
        row.field<TextField>("name").setTextValue("  ")
        assertFalse(row.field<TextField>("name").isSaveable)
        assertFalse(row.isSaveable)
        assertFalse(schema.createColumnsMap(row).containsKey("name"))

        // A new row starts from the schema: every column empty, the date as yyyy-MM-dd once set.
        val fresh = schema.createEmptyRow()
        assertNull(fresh.id)
        assertEquals(listOf("4060", "4061", "4062", "4064", "4065"), fresh.fields.map { it.id })
        val since = fresh.fields.single { it.id == "4064" } as com.syrero.android.models.fields.DateField
        since.date = java.util.GregorianCalendar(2024, java.util.Calendar.MARCH, 9)
        assertEquals("2024-03-09", schema.createColumnsMap(fresh)["since"])
    }

    @Test
    fun rowTravelsToItsEditorWithItsValues() {
        val table = contacts()
        val row = table.rows.single()
        val params = EditRowParams.create(com.syrero.bamboodata.models.fields.PageType.Emergency, "102", row, true, table.schema!!, false)
        val rebuilt = params.rowFieldsJson.map { ValueField.fromJsonString(it.first, it.second) }
        assertEquals(row.fields.map { it::class }, rebuilt.map { it::class })
        assertEquals("Ada Okafor", (rebuilt[0] as TextField).text)
        assertEquals("1", (rebuilt[1] as ListItemField).selected?.id)
        assertTrue((rebuilt[2] as CheckboxField).checked == true)
        assertEquals("3201", params.rowId)
        assertTrue(params.isEdit)
    }

    @Test
    fun fieldSaveNamesItsPageAndSendsEachFieldValue() {
        val phone = TextField("303-555-0199").setup("17", "mobilePhone", "Mobile Phone")
        val status = ListItemField(SelectableFieldOption("Married", "2")).setup("156", "maritalStatus", "Marital Status")
        val personal = FieldSaveRequest(PageType.Personal, listOf(phone, status))
        assertEquals("personal", personal.page)
        assertNull(personal.pageId)
        assertEquals(listOf("17" to "303-555-0199", "156" to "2"), personal.fields.map { it.fieldId to it.value })

        // A custom page goes by its id instead of a page name.
        val custom = FieldSaveRequest(PageType.Custom("12"), listOf(phone))
        assertNull(custom.page)
        assertEquals("12", custom.pageId)
    }

    /** A list field without an id asks for no options, and its editor stops loading. */
    @Test
    fun listEditorOfAFieldWithoutIdStopsLoading() {
        val status = ListItemField(SelectableFieldOption("Married", "2")).apply { name = "Marital Status" }
        val editor = EditListFieldViewModel(EditFieldParams.create(status, false, "102", com.syrero.bamboodata.models.fields.PageType.Personal)!!)
        editor.loadOptions()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse((editor.loadingStatus.value!!.peekContent() as BaseViewModelEvents.LoadingEvent).isLoading)
    }

    @Test
    fun aToggledMultiListOptionIsAChangeToSave() {
        val field = MultiListField(mutableListOf(SelectableFieldOption("Remote", "1")))
            .setup("4210", "workSites", "Work Sites", FieldPermissions.Edit)
        // The field screen edits a copy; an added option makes it a change to save.
        val edited = field.copyForEdit() as MultiListField
        assertFalse(edited.isSaveable)
        edited.toggleSelection(SelectableFieldOption("Office", "2"))
        assertTrue(edited.isSaveable)
        assertEquals("1|2", edited.updateValue)
    }

    @Test
    fun loadedOptionsRefreshEverySelectedEntryOfTheOldListScreen() {
        // The old list screen swaps each selected entry for the loaded option of the same label.
        val field = com.syrero.bamboodata.models.fields.lists.MultiListField(mutableListOf(SelectableFieldOption("Remote"), SelectableFieldOption("Office")))
        field.options = listOf(SelectableFieldOption("Office", "2"), SelectableFieldOption("Remote", "1"))
        field.selected = field.updateSelectedOptionsList()
        assertEquals("1|2", field.updateValue)
    }

    @Test
    fun fieldActionsAndThePrimaryContact() {
        // Only a phone named Mobile can also be texted; an empty phone offers nothing.
        val mobile = com.syrero.android.models.fields.PhoneField("720-555-0188").setup("17", "mobilePhone", "Mobile")
        val work = com.syrero.android.models.fields.PhoneField("303-555-0102").setup("15", "workPhone", "Work Phone")
        assertEquals(listOf(FieldAction.Phone("720-555-0188"), FieldAction.Message("720-555-0188")), FieldAction.actionsFor(mobile))
        assertEquals(listOf(FieldAction.Phone("303-555-0102")), FieldAction.actionsFor(work))
        assertEquals(emptyList<FieldAction>(), FieldAction.actionsFor(com.syrero.android.models.fields.PhoneField(null).setup("16")))
        val withExtension = PhoneAndExtensionField(
            com.syrero.android.models.fields.PhoneField("303-555-0101"),
            com.syrero.android.models.fields.PhoneExtensionField("101")
        )
        assertEquals(listOf(FieldAction.PhoneWithExtension("303-555-0101", "101")), FieldAction.actionsFor(withExtension))

        // The primary contact can't be edited or deleted from the list; the first contact added
        // becomes the primary one, later ones don't.
        val table = contacts()
        val contacts = PrimaryContactRow(table.schema!!)
        val primary = table.rows.single()
        assertFalse(contacts.isEditable(primary))
        primary.field<CheckboxField>("primaryContact").checked = false
        assertTrue(contacts.isEditable(primary))
        assertTrue(contacts.prepareNewRow(true)!!.fieldNamed<CheckboxField>("Primary Contact").checked == true)
        assertFalse(contacts.prepareNewRow(false)!!.fieldNamed<CheckboxField>("Primary Contact").checked == true)
    }

    @Navigator.Name("activity")
    class ActivityStandInNavigator : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(this)
    }

    private fun navController() = NavController(RuntimeEnvironment.getApplication()).apply {
        navigatorProvider.addNavigator(FragmentStandInNavigator())
        navigatorProvider.addNavigator(DialogStandInNavigator())
        navigatorProvider.addNavigator(ActivityStandInNavigator())
        setGraph(R.xml.main_graph)
    }

    @Test
    fun navigationReachesTheEditorsAndTableScreens() {
        val nav = navController()
        val table = contacts()
        val row = table.rows.single()

        // Each kind of field opens its own editor, on an entry the editor scopes its view models to.
        val name = row.field<TextField>("name")
        val since = row.field<com.syrero.android.models.fields.DateField>("since")
        val relationship = row.field<ListItemField>("relationship")
        for ((field, editor) in listOf(name to R.id.editTextFragment, since to R.id.editDateFragment, relationship to R.id.editListFragment)) {
            val directions = FieldFragment.createDirections(field, false, "102", com.syrero.bamboodata.models.fields.PageType.Emergency)!!
            nav.navigate(directions)
            assertEquals(editor, nav.currentDestination!!.id)
            @Suppress("DEPRECATION")
            val params = nav.currentBackStackEntry!!.arguments!!.getParcelable<com.syrero.bamboo.models.EditFieldParams>("params")!!
            assertEquals(field.id, ValueField.fromJsonString(params.json, params.className).id)
            nav.popBackStack()
        }

        // The profile opens a table row and edits it from there; a history table leads to its
        // future rows and to the editor too.
        val schema = table.schema!!
        val edit = EditRowParams.create(com.syrero.bamboodata.models.fields.PageType.Job, "102", row, true, schema, true)
        nav.navigate(EmployeeDetailsDirections.standardRowAction(
            ViewRowParams("102", com.syrero.bamboodata.models.fields.PageType.Job, row.id, null, null, schema)))
        assertEquals(R.id.standardRowFragment, nav.currentDestination!!.id)
        nav.navigate(StandardRowFragmentDirections.actionToEditRow(edit))
        assertEquals(R.id.editRowFragment, nav.currentDestination!!.id)
        assertEquals("3201", EditRowFragmentArgs.fromBundle(nav.currentBackStackEntry!!.arguments!!).params.rowId)

        nav.navigate(EmployeeDetailsDirections.historyTableAction(
            HistoryTableParams("102", com.syrero.bamboodata.models.fields.PageType.Job, null, null, row.id, emptyList(), schema)))
        nav.navigate(HistoryTableFragmentDirections.toFutureAction(com.syrero.bamboodata.models.fields.PageType.Job, "102", schema, null))
        assertEquals(R.id.futureFragment, nav.currentDestination!!.id)
        nav.navigate(FutureFragmentDirections.toEditRowAction(edit))
        assertEquals(R.id.editRowFragment, nav.currentDestination!!.id)

        // Contacts, gender and notes open from the profile too.
        nav.navigate(EmployeeDetailsDirections.editContactAction(edit, true))
        assertEquals(R.id.editContactFragment, nav.currentDestination!!.id)
        nav.navigate(EmployeeDetailsDirections.createCytaVioAction("102", null))
        assertEquals(R.id.createCytaVioFragment, nav.currentDestination!!.id)
    }

    @Test
    fun readOnlyFieldRowBindsItsLayout() {
        // A history table's cells are these rows; their binding came back null and the Job tab threw.
        val row = com.syrero.bamboo.features.employee.tables.viewing.shared.FieldDisplayedAsTextView(RuntimeEnvironment.getApplication())
        row.fieldAsText = null
        assertEquals(android.view.View.GONE, row.findViewById<android.view.View>(R.id.second_label).visibility)
    }

    @Test
    fun dateAndAddressEditorsBindTheirViews() {
        // The row editor's date input is the EditText its binding takes as root, and the address
        // editor's stub inflates the address view (both threw from the start command).
        val context = RuntimeEnvironment.getApplication()
        com.syrero.bamboo.features.employee.tables.editing.views.EditDateView(context)
        assertTrue(android.view.LayoutInflater.from(context).inflate(R.layout.widget_field_edit_address, null)
            is com.syrero.bamboo.features.employee.tables.editing.views.EditAddressView)
    }

    @Test
    fun aCheckboxRowBoundToAnotherFieldLeavesTheFormerFieldAsItWas() {
        // A recycled row of the row editor shows another contact's box.
        val first = contacts().rows.single().field<CheckboxField>("primaryContact")
        val second = contacts().rows.single().field<CheckboxField>("primaryContact").apply { checked = false }
        val row = com.syrero.bamboo.features.employee.tables.editing.views.EditCheckboxView(RuntimeEnvironment.getApplication())
        row.bindField(first, false) {}
        row.bindField(second, false) {}
        assertEquals(true, first.checked)
    }

    /** The row editor (the new-hire checklist's contact editor) shows an address and reports its edits. */
    @Test
    fun rowEditorShowsAnAddressAndReportsItsEdits() {
        fun <T : ValueField> T.editable(id: String) = apply { setup(id, "", id, FieldPermissions.Edit) }
        val street = TextField("12 Elm St", FieldType.Address1).editable("4071")
        val address = com.syrero.android.models.fields.compounds.AddressField(listOf(street,
            TextField(null, FieldType.Address2).editable("4072"), TextField(null, FieldType.City).editable("4073"),
            TextField(null, FieldType.State).editable("4074"), com.syrero.android.models.fields.PostalCodeField(null).editable("4075"),
            com.syrero.android.models.fields.lists.CountryField(null).editable("4076"))).apply { name = "Address" }
        var updates = 0
        val adapter = app.contact.edit.EditRowAdapter(RowField("3201", listOf(address)), false, { updates++ }, {}, {}, {}, {})
        val holder = adapter.onCreateViewHolder(android.widget.FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(1))
        adapter.onBindViewHolder(holder, 1)
        fun edits(view: android.view.View) = viewTree(view).filterIsInstance<android.widget.EditText>()
        val streetInput = edits(holder.itemView).firstOrNull { it.text.toString() == "12 Elm St" }
        assertTrue(edits(holder.itemView).map { it.text.toString() }.toString(), streetInput != null)
        streetInput!!.setText("14 Elm St")
        assertEquals("14 Elm St", street.textValue)
        assertTrue(updates > 0)
    }

    // The new rows carry no alias, only the schema's ids and names.
    private inline fun <reified T : ValueField> RowField.fieldNamed(name: String) = fields.single { it.name == name } as T

    /** A standard table's row (Education on a profile) takes the screen less a column and three dividers. */
    @Test
    fun aSummaryTableRowTakesTheScreenLessAColumnAndItsDividers() {
        val context = RuntimeEnvironment.getApplication()
        val holder = com.syrero.bamboo.features.employee.tables.viewing.standard.TableRowViewHolder.create(context, 1000)
        val reserved = context.resources.getDimensionPixelSize(R.dimen.table_column_width) +
            3 * context.resources.getDimensionPixelSize(R.dimen.divider_thickness)
        assertEquals(android.content.res.Resources.getSystem().displayMetrics.widthPixels - reserved, holder.itemView.layoutParams.width)
    }

    /** A standard table on a profile lays out its first rows under its header. */
    @Test
    fun aStandardTableSummaryShowsItsRows() {
        val view = com.syrero.bamboo.features.employee.tables.viewing.standard.StandardTableSummaryView(RuntimeEnvironment.getApplication())
        view.showTable(app.fields.display.StandardTableSummaryDisplayModel(contacts(), "102", com.syrero.bamboodata.models.fields.PageType.Emergency), null) {}
        view.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED))
        view.layout(0, 0, 1080, view.measuredHeight)
        assertEquals(1, view.layoutManager?.childCount)
    }

    /** A history table's text cell (the job page of a profile) shows its name and value. */
    @Test
    fun textCellShowsNameAndValue() {
        val model = FieldAsTextDisplayModel("17", false, "Job Title", "Software Engineer", 1, emptyList(), null,
            FieldStatus.NORMAL, FieldType.Text)
        val cell = CellRenderer.createDisplayView(model, RuntimeEnvironment.getApplication())!!
        fun texts(view: android.view.View): List<String> = when (view) {
            is android.widget.TextView -> listOf(view.text.toString())
            is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
        assertTrue(texts(cell).toString(), texts(cell).containsAll(listOf("Job Title", "Software Engineer")))
    }
}
