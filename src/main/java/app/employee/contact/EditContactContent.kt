/*
 * Renders the contact editing form from the row field in EditContactState. buildFieldList puts the
 * fields in display order and puts a FieldHeader before most of them. EditContactContent then
 * walks that list and picks a composable for each item by its type. Text inputs keep a remembered
 * copy of their text and write every edit straight into the field model before they call the
 * update callback. List rows report only the clicked field's id, so the caller can open a
 * selection. An optional delete button ends the form.
 */
package app.employee.contact

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.buttons.renderBambooButton
import com.syrero.bamboo.R
import com.syrero.android.models.fields.IEditableAsText
import com.syrero.bamboodata.models.fields.PhoneField
import com.syrero.android.models.fields.RowField
import com.syrero.android.models.fields.ValueField
import com.syrero.android.models.fields.compounds.AddressField
import com.syrero.android.models.fields.compounds.PhoneAndExtensionField
import com.syrero.android.models.fields.lists.CheckboxField
import com.syrero.android.models.fields.lists.ListItemField
import app.contact.edit.EditContactState
import app.compose.images.IconSize
import app.compose.images.SizedImage
import bamboo.compose.inputs.BambooEditText
import java.util.Locale
import sytanor.noEffectClickable
import app.compose.companyColor
import theme2.Dimens
import theme2.LocalColors
import theme2.ThemeColors

// ============================================================
// FUNCTION: getTextValue
// ============================================================
private fun getTextValue(textState: MutableState<String>): String = textState.value

// ============================================================
// FUNCTION: setTextValue
// ============================================================
private fun setTextValue(textState: MutableState<String>, newValue: String) {
    // The Compose state is the only thing changed here; the field model is updated separately by
    // the caller of this helper.
    textState.value = newValue
}

// ============================================================
// COMPOSABLE: EditableTextComponent
// ============================================================
@Composable
private fun EditableTextComponent(
    modifier: Modifier = Modifier,
    textField: IEditableAsText,
    onValueChange: () -> Unit,
    enableTx: Boolean = textField.isEditable
) {
    // The text is seeded once from the field, with null shown as an empty string. After that the
    // displayed text comes from this remembered state and not from textValue.
    val textStateHolderNow = remember { mutableStateOf(textField.textValue ?: "") }

    Row(
        modifier = modifier,
        horizontalArrangement = androidx.compose.foundation.layout.Arrangement.Start
    ) {
        // On each edit, the local state is set first, then the field model, then the callback.
        // That order means onValueChange already sees the new value in the model.
        BambooEditText(
            value = getTextValue(textStateHolderNow),
            onValueChange = { changed ->
                setTextValue(textStateHolderNow, changed)
                textField.setTextValue(changed)
                onValueChange()
            },
            label = textField.name.orEmpty(),
            singleLine = true,
            enabled = enableTx
        )
    }
}

// ============================================================
// COMPOSABLE: ListItemFieldComponent
// Row with an icon that indicates more selections
// ============================================================
@Composable
private fun ListItemFieldComponent(
    modifier: Modifier = Modifier,
    listItemField: ValueField,
    fieldLabelTx: String = listItemField.name,
    onValueChange: (String) -> Unit,
    clrPal: ThemeColors = LocalColors.current,
    enableTx: Boolean
) {
    // The row's label and trailing icon show a drill-down entry rather than an editable value. The
    // click only reports the field id, and the caller chooses what to open.
    Row(
        // Padded row that reports the field's id when clicked
        modifier = modifier
            .padding(Dimens.Padding.standard)
            .noEffectClickable {
                // Disabled rows ignore clicks. Enabled rows whose field has a null id also report
                // nothing.
                if (enableTx) {
                    listItemField.id?.let { onValueChange(it) }
                }
            },
        verticalAlignment = Alignment.CenterVertically

    ) {
        // The label takes all width left over by the icon. It is greyed when the row is disabled,
        // so the colour shows whether a click will do anything.
        Text(
            fieldLabelTx, modifier = Modifier.weight(1f),
            color = if (enableTx) {
                clrPal.textPrimary
            } else {
                clrPal.getGray6()
            }
        )

        // A triangle signifying this row is clickable
        val iconTint = ColorFilter.tint(clrPal.getGray6())

        SizedImage(
            imageRes = R.drawable.ic_triangle,
            size = IconSize.SMALL,
            colorFilter = iconTint
        )
    }
}

// ============================================================
// COMPOSABLE: PhoneAndExtensionEditTextComponent
// ============================================================
@Composable
private fun PhoneAndExtensionEditTextComponent(
    phoneField: PhoneAndExtensionField,
    onValueChange: () -> Unit
) {
    // Both parts share the same flag and callback, so they are enabled or disabled together.
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With weights 1 and 0.5, the phone input gets two thirds of the row and the extension one
        // third. For example, in a 300dp row that is 200dp and 100dp.
        EditableTextComponent(
            modifier = Modifier.weight(1f),
            textField = phoneField.phone,
            onValueChange = onValueChange,
            enableTx = phoneField.isEditableInline
        )
        EditableTextComponent(
            modifier = Modifier.weight(.5f),
            textField = phoneField.extension,
            onValueChange = onValueChange,
            enableTx = phoneField.isEditableInline
        )
    }
}

// ============================================================
// COMPOSABLE: PhoneEditTextComponent
// ============================================================
@Composable
private fun PhoneEditTextComponent(
    phoneField: PhoneField,
    onValueChange: () -> Unit
) {
    // enableTx is left at its default, so this input follows the phone field's own isEditable.
    EditableTextComponent(
        textField = phoneField,
        onValueChange = onValueChange
    )
}

// ============================================================
// CLASS: FieldHeader
// ============================================================
/**
 * The header row drawn above a field in the contact editor: the field's name, whether it is
 * required, and whether it is locked (shown with a lock marker because it cannot be edited here).
 */
private class FieldHeader(val title: String, val isRequired: Boolean, val isLocked: Boolean) {
    /**
     * Builds a header from a field's name and required flag. A field that is not editable gives a
     * locked header.
     */
    companion object {
        /**
         * isLocked is just the inverse of isEditable at the time the list is built.
         */
        fun create(field: ValueField): FieldHeader =
            FieldHeader(title = field.name, isRequired = field.isRequired, isLocked = !field.isEditable)
    }
}

// ============================================================
// FUNCTION: buildFieldList
// ============================================================
private fun buildFieldList(rowField: RowField): MutableList<Any> {
    // Fields in display order; most of them are preceded by a header item
    val lstRf = mutableListOf<Any>()

    // Pull out the "Primary Contact" field and add it to the list
    val primaryContactField = rowField.fields.find { it.name == "Primary Contact" }
    // Primary Contact is marked required and placed first with no header before it. It is added
    // even when it is calculated, because the isCalculated filter below applies only to the other
    // fields.
    if (primaryContactField != null) {
        primaryContactField.makeRequired()
        lstRf.add(primaryContactField)
    }

    // Pull out the "Name" field and add it, with its header, to the list
    val nameField = rowField.fields.find { it.name == "Name" }
    // Name always comes right after Primary Contact, with a header. The header is created after
    // makeRequired, so it shows Name as required.
    if (nameField != null) {
        nameField.makeRequired()
        lstRf.add(FieldHeader.create(nameField))
        lstRf.add(nameField)
    }

    // Keep the other fields that are not calculated
    val filteredFields = rowField.fields.filter {
        // Both names are excluded here by equality. So if a second field shares either name, it is
        // not rendered at all, because find above only took the first one.
        it.name != "Name" && it.name != "Primary Contact" && !it.isCalculated
    }
    // Add each remaining field preceded by its header
    filteredFields.forEach {
        // The header is created before its field in the list, so each header renders directly
        // above its input. For a required field named Email the list holds the FieldHeader for
        // Email, then the Email field.
        lstRf.add(FieldHeader.create(it))
        lstRf.add(it)
    }

    // The list mixes FieldHeader items with fields. Each header sits directly before its
    // field, and EditContactContent renders the list in this order.
    return lstRf
}

// ============================================================
// COMPOSABLE: AddressEditTextComponent
// ============================================================
@Composable
fun AddressEditTextComponent(
    state: EditContactState,
    item: AddressField,
    onDrilldownFieldClicked: (String) -> Unit,
    onFieldUpdated: () -> Unit
) {
    // The street, city and zip parts are edited inline and report through onFieldUpdated. The
    // state and country parts are drill-down rows that report the clicked field's id through
    // onDrilldownFieldClicked.
    Column(
        modifier = Modifier,
        verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        EditableTextComponent(
            textField = item.street1,
            onValueChange = onFieldUpdated,
            enableTx = item.isEditableInline
        )
        EditableTextComponent(
            textField = item.street2,
            onValueChange = onFieldUpdated,
            enableTx = item.isEditableInline
        )
        EditableTextComponent(
            textField = item.city,
            onValueChange = onFieldUpdated,
            enableTx = item.isEditableInline
        )

        // State and zip share a bordered row, each with weight 1, so they split the width evenly.
        Row(
            modifier = Modifier
                .border(
                    width = 1.dp,
                    color = LocalColors.current.getGray5()
                ),
            horizontalArrangement = androidx.compose.foundation.layout.Arrangement.Start

        ) {
            // The label comes from the screen state, not from the field's name, and is empty when
            // stateLabel is null.
            ListItemFieldComponent(
                modifier = Modifier.weight(1f),
                listItemField = item.state,
                fieldLabelTx = state.stateLabel ?: "",
                onValueChange = onDrilldownFieldClicked,
                enableTx = item.isEditableInline
            )
            EditableTextComponent(
                modifier = Modifier.weight(1f),
                textField = item.zip,
                onValueChange = onFieldUpdated,
                enableTx = item.isEditableInline
            )
        }
        // Country fills its own row outside the bordered one. Its label falls back to empty when
        // countryLabel is null.
        ListItemFieldComponent(
            listItemField = item.country,
            fieldLabelTx = state.countryLabel ?: "",
            onValueChange = onDrilldownFieldClicked,
            enableTx = item.isEditableInline
        )
    }
}

// ============================================================
// COMPOSABLE: BambooCheckbox
// ============================================================
@Composable
fun BambooCheckbox(
    item: CheckboxField,
    onFieldUpdated: () -> Unit
) {
    // A null checked value starts the box unchecked.
    val checkedState = remember { mutableStateOf(item.checked ?: false) }

    val clrPal = LocalColors.current
    // The twelve colors are passed by position, so which state each one colors depends on the
    // constructor's parameter order. Reordering them moves colors between states.
    val chkColors = CheckboxColors(
        clrPal.getWhite(),
        clrPal.getGray5(),
        companyColor(),
        clrPal.getWhite(),
        clrPal.getGray5(),
        clrPal.getGray5(),
        clrPal.getGray5(),
        companyColor(),
        clrPal.getGray5(),
        clrPal.getGray5(),
        clrPal.getGray5(),
        clrPal.getGray5()
    )

    // The box flips its own remembered state and ignores the value that Checkbox hands to
    // onCheckedChange. The model is then set to match, and the callback runs last.
    fun toggleCheckbox() {
        checkedState.value = !checkedState.value
        item.checked = checkedState.value
        onFieldUpdated()
    }

    // Row is the container for the checkbox + label
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .noEffectClickable {
                // Clicking anywhere on the row, label included, toggles the box the same way as
                // tapping the box itself.
                toggleCheckbox()
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Checkbox(
            checked = checkedState.value,
            onCheckedChange = {
                toggleCheckbox()
            },
            colors = chkColors
        )
        Text(
            item.name,
            color = clrPal.textPrimary
        )
    }
}

// ============================================================
// COMPOSABLE: EditContactContent
// ============================================================
@Composable
fun EditContactContent(
    state: EditContactState,
    onFieldRowClick: (String) -> Unit = {},
    onFieldValueUpdated: () -> Unit = {},
    onDelete: () ->  Unit,
    showDelete: Boolean
) {
    // All content is stacked from the top, in the order that buildFieldList returns.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Without a row field, the column stays empty. No spacers, fields or delete button are
        // drawn.
        val rowField = state.rowField ?: return@Column

        // Order the fields
        val orderedFields = buildFieldList(rowField)
        // The same bordered gray surface modifier is reused for the top and bottom spacers, the
        // header rows and the spacer after the button.
        val colors = LocalColors.current
        val surfaceModifier = Modifier
            .background(color = colors.getGray1())
            .fillMaxWidth()
            .border(
                width = 1.dp,
                color = colors.getGray5()
            )

        // Background and border come before padding in the chain, so they cover the padding too.
        // This draws a full-width strip about 16dp tall.
        Spacer(modifier = surfaceModifier.padding(8.dp))

        // Loop through the ordered fields:
        orderedFields.forEach { filteredField ->
            when (filteredField) {
                is CheckboxField -> {
                    // The when branches are tested in order, and the first match wins. PhoneField
                    // also satisfies IEditableAsText, so its branch must stay above the generic
                    // text branch.
                    BambooCheckbox(
                        item = filteredField,
                        onFieldValueUpdated
                    )
                }
                is PhoneAndExtensionField -> {
                    // PhoneAndExtensionField is checked before PhoneField, so a compound phone
                    // gets the two-input layout.
                    PhoneAndExtensionEditTextComponent(
                        phoneField = filteredField,
                        onValueChange = onFieldValueUpdated
                    )
                }
                is PhoneField -> {
                    // This branch uses PhoneEditTextComponent, which enables the input by the
                    // field's isEditable.
                    PhoneEditTextComponent(
                        phoneField = filteredField,
                        onValueChange = onFieldValueUpdated
                    )
                }
                is ListItemField -> {
                    // Every list item uses the relationship label from the screen state rather
                    // than its own name. A click reports the item id through onFieldRowClick.
                    ListItemFieldComponent(
                        listItemField = filteredField,
                        fieldLabelTx = state.relationshipLabel ?: "",
                        onValueChange = onFieldRowClick,
                        enableTx = filteredField.isEditableInline
                    )
                }
                is AddressField -> {
                    // The address's drill-down rows share onFieldRowClick with the list items, and
                    // its text parts share onFieldValueUpdated.
                    AddressEditTextComponent(
                        state = state,
                        item = filteredField,
                        onFieldRowClick,
                        onFieldValueUpdated
                    )
                }
                is FieldHeader -> {
                    // Required headers get an asterisk suffix. A required title Name shows as
                    // "Name *".
                    val chtValue: String = if (filteredField.isRequired) {
                        filteredField.title + " *"
                    } else {
                        filteredField.title
                    }
                    // The header uses the same bordered gray surface as the spacers, with the
                    // title taking the width before the icon.
                    Row(
                        modifier = surfaceModifier.padding(8.dp)
                    ) {
                        Text(
                            text = chtValue,
                            modifier = Modifier.weight(1f),
                            color = colors.textPrimary
                        )
                        // If the field is locked, display the lock icon
                        if (filteredField.isLocked) {
                            // The marker is drawn only for headers whose field was not editable
                            // when the list was built.
                            val iconTint = ColorFilter.tint(colors.getGray6())
                            SizedImage(
                                imageRes = R.drawable.ic_warning_acceptable,
                                colorFilter = iconTint
                            )
                        }
                    }
                }
                is IEditableAsText -> {
                    // Any remaining text-editable field gets a single-line input, enabled by its
                    // isEditable.
                    EditableTextComponent(
                        textField = filteredField,
                        onValueChange = onFieldValueUpdated,
                        enableTx = filteredField.isEditable
                    )
                }
                else -> {
                    // Do nothing  by default
                }
            }
        }

        // Closes the field list with the same strip that opened it, before the optional delete
        // button.
        Spacer(modifier = surfaceModifier.padding(8.dp))

        // When showDelete is false, the form ends at the strip above.
        if (showDelete) {
            // Locale.ROOT keeps the upper-casing the same whatever the device locale is.
            val btnLbl: String = stringResource(R.string.delete_contact)
                .uppercase(Locale.ROOT)
            // The button only forwards the click to onDelete; this code does no confirmation or
            // state change itself.
            renderBambooButton(
                text = btnLbl,
                iconRes = R.drawable.ic_trash,
                isSecondary = true,
                onClick = {
                    onDelete()
                }
            )

            // This trailing strip is added only when the delete button is shown.
            Spacer(modifier = surfaceModifier.padding(8.dp))
        }
    }
}
