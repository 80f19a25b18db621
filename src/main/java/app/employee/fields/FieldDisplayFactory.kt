/*
 * Chooses the UI model that renders an employee field, and optionally a header row to show with
 * it. createDisplay first builds an edit action from editableField and a list of field actions
 * from renderableField. A type check on renderableField then picks the display wrapper. Only
 * direct reports set a header, and only they can yield a null display.
 */
package app.employee.fields

import app.directreports.ui.DirectReportsDisplayModel
import app.fieldactions.EditableValueAction
import app.fieldactions.FieldAction
import app.fielddisplay.ActionHeaderItem
import app.fielddisplay.CheckboxFieldItem
import app.fielddisplay.EmployeeFieldItem
import app.fielddisplay.GenderFieldItem
import app.fielddisplay.ListItem
import app.fielddisplay.MultiListItem
import app.fielddisplay.PlaceholderDisplayWrapper
import app.fielddisplay.SectionAddressFieldItem
import app.fielddisplay.SingleFieldItem
import app.fielddisplay.TitleItem
import com.syrero.android.models.fields.CurrencyField
import com.syrero.android.models.fields.DateField
import com.syrero.android.models.fields.Field
import com.syrero.android.models.fields.GenderField
import com.syrero.android.models.fields.IFieldDisplayWrapper
import com.syrero.android.models.fields.NumberField
import com.syrero.bamboodata.models.fields.PageType
import com.syrero.android.models.fields.SectionField
import com.syrero.android.models.fields.TextField
import com.syrero.android.models.fields.ValueField
import com.syrero.android.models.fields.compounds.AddressField
import com.syrero.android.models.fields.compounds.PhoneAndExtensionField
import com.syrero.android.models.fields.lists.CheckboxField
import com.syrero.android.models.fields.lists.DirectReportsField
import com.syrero.android.models.fields.lists.EmployeeField
import com.syrero.android.models.fields.lists.ListItemField
import com.syrero.bamboodata.models.fields.lists.MultiListField

object FieldDisplayFactory {

    /**
     * createDisplay is responsible for choosing the proper UI model implementation for a given field.
     * [renderableField] does not have to be of type [ValueField].
     *
     * @param employeeId Employee ID of field's source.
     * @param pageType What type of page was the field taken from.
     * @param renderableField Main field to be displayed.
     * @param editableField Field used for editing; if none is provided, [renderableField] is used.
     */
    fun createDisplay(
        employeeId: String,
        pageType: PageType,
        renderableField: Field,
        editableField: Field = renderableField,
        isFirstFieldInSection: Boolean = false,
        includeFieldActions: Boolean = true
    ): Pair<IFieldDisplayWrapper?, ActionHeaderItem?> {
        // editableField defaults to renderableField, so a caller can show one field while editing
        // another. Every display below receives this edit action except direct reports, sections
        // and the placeholder.
        val maybeValueableField = EditableValueAction.create(employeeId, pageType, editableField)
        // Actions come from renderableField, not editableField. When includeFieldActions is false
        // an empty list is used; only the address and single-value displays consume it.
        val fieldActions = if(includeFieldActions) FieldAction.createActions(renderableField) else listOf()
        var optionalHeader: ActionHeaderItem? = null

        val display: IFieldDisplayWrapper? = when (renderableField) {
            is AddressField -> {
                SectionAddressFieldItem(
                    renderableField,
                    isFirstFieldInSection,
                    maybeValueableField,
                    fieldActions
                )
            }
            is CheckboxField -> {
                CheckboxFieldItem(
                    renderableField,
                    isFirstFieldInSection,
                    maybeValueableField
                )
            }
            is EmployeeField -> {
                EmployeeFieldItem(
                    renderableField,
                    isFirstFieldInSection,
                    maybeValueableField
                )
            }
            is DirectReportsField -> {
                // A direct reports field with no value produces neither display nor header, so the
                // returned pair is (null, null).
                if (renderableField.hasValue) {
                    // The header is the field name followed by the total in parentheses, e.g. name
                    // "Reports" with totalCount 12 gives "Reports (12)".
                    optionalHeader = ActionHeaderItem("${renderableField.name} (${renderableField.totalCount})")
                    // totalCount is passed alongside the reports list rather than derived from it.
                    DirectReportsDisplayModel(renderableField.reports, renderableField.totalCount)
                } else null
            }
            is GenderField -> {
                GenderFieldItem(
                    renderableField,
                    maybeValueableField
                )
            }
            is ListItemField -> {
                ListItem(
                    renderableField,
                    isFirstFieldInSection,
                    maybeValueableField
                )
            }
            is MultiListField -> {
                MultiListItem(
                    renderableField,
                    isFirstFieldInSection,
                    maybeValueableField
                )
            }
            is SectionField -> {
                // Section fields render only their name as a title, with no edit action or field
                // actions.
                TitleItem(renderableField.name)
            }
            is CurrencyField, is DateField, is NumberField, is PhoneAndExtensionField, is TextField -> {
                // SingleFieldItem takes a ValueField, so these five types are cast to it. A listed
                // type that is not a ValueField would throw ClassCastException here.
                SingleFieldItem(
                    renderableField as ValueField,
                    isFirstFieldInSection,
                    maybeValueableField,
                    fieldActions
                )
            }
            else -> {
                // Unmatched field types get a placeholder rather than null.
                PlaceholderDisplayWrapper()
            }
        }

        // First is the row display, second the optional header.
        return Pair(display, optionalHeader)
    }
}
