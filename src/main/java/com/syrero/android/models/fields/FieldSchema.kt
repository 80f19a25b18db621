/*
 * FieldSchema describes one form field and, through `fields`, its child fields. It can be
 * serialized and passed as a Parcelable. createEmptyField builds a blank ValueField that matches
 * `type`, first building a blank field for every child schema so that compound types can take
 * their parts. It then configures the field from this schema and applies `defaultValue`. The
 * lookups by alias and id check this node first and then hand off to the children list, so they
 * search the whole tree. createUpdatePair uses the id lookup to match a filled field to its alias.
 */
package com.syrero.android.models.fields

import com.syrero.android.api.GsonUtil
import com.syrero.android.models.fields.compounds.AddressField
import com.syrero.android.models.fields.compounds.PhoneAndExtensionField
import com.syrero.android.models.fields.lists.CheckboxField
import com.syrero.android.models.fields.lists.CountryField
import com.syrero.android.models.fields.lists.EmployeeField
import com.syrero.android.models.fields.lists.ListItemField
import com.syrero.android.models.fields.lists.MultiListField
import kotlinx.serialization.Serializable
import java.util.Calendar
import android.os.Parcelable
import android.util.Log
import kotlinx.parcelize.Parcelize

@Serializable
@Parcelize
data class FieldSchema(val id:String?,
                       val name: String?,
                       val apiAlias: String?,
                       val permissions: FieldPermissions?,
                       private val type: FieldType? = FieldType.Unknown,
                       var fields: List<FieldSchema>? = emptyList(),
                       val validation: ValidationRules? = null,
                       val isCalculated: Boolean = false,
                       val defaultValue: String? = null,
                       val isEffectiveDate: Boolean? = false,
                       val isEndDate: Boolean? = false) : Parcelable {

    /**
     * Edit and Request both count as editable, so any other value, or a null `permissions`, hides
     * editing.
     */
    val canShowEdit: Boolean
        get() {
            return permissions == FieldPermissions.Edit || permissions == FieldPermissions.Request
        }

    val canDelete: Boolean
        get() {
            // A schema with children ignores its own permission and can be deleted only when every
            // child can. For example, a View parent with two Edit children returns true. A null or
            // empty child list falls through to this node's own permission.
            fields?.takeIf { it.isNotEmpty() }?.let {
                return it.all { schema ->  schema.canDelete }
            }
            return permissions == FieldPermissions.Edit
        }

    // Returns a new field modal based on the current FieldSchema
    fun createEmptyField(): ValueField {
        // Children are built for every type, not just compound ones, but only PhoneAndExtension
        // and Address use them.
        val compoundFields = fields?.map { it.createEmptyField() }
        val field: ValueField = when(type) {
            FieldType.Text, FieldType.City, FieldType.Address1, FieldType.Address2 -> TextField(null, type)
            FieldType.Facebook, FieldType.Instagram, FieldType.LinkedIn,FieldType.Pinterest, FieldType.Skype, FieldType.Twitter ->
                SocialField(null, type)

            FieldType.Number, FieldType.Percentage -> NumberField(null, type)
            FieldType.Date -> DateField(null)
            FieldType.Currency -> CurrencyField(CurrencyValue())
            FieldType.List, FieldType.State -> ListItemField(null, type)
            FieldType.MultiList -> MultiListField(mutableListOf())
            FieldType.Checkbox -> CheckboxField(false)
            FieldType.Paragraph -> ParagraphField(null, type)
            FieldType.PhoneAndExtension -> {
                try {
                    // This takes the first PhoneField and the first PhoneExtensionField among the
                    // children. A null child list or a missing part throws, and the catch turns
                    // that into a logged UnknownField.
                    PhoneAndExtensionField(compoundFields!!.first { it is PhoneField } as PhoneField,
                        compoundFields.first { it is PhoneExtensionField } as PhoneExtensionField)
                } catch (e: Throwable) {
                    Log.w("FieldSchema", "We received a phone and extension field schema with an invalid format.", e)
                    UnknownField(null)
                }
            }
            FieldType.Address -> AddressField(compoundFields ?: listOf())
            FieldType.PostalCode -> PostalCodeField(null)
            FieldType.Employee -> EmployeeField(null)
            FieldType.Country -> CountryField(null)
            FieldType.PhoneExtension -> PhoneExtensionField(null)
            FieldType.Phone -> PhoneField(null)
            FieldType.Email -> EmailField(null)
            else -> UnknownField(null)
        }

        // A null id becomes "0", and a missing name, permission set or validation falls back to an
        // empty string, View and default rules.
        field.setup(
            (this.id ?: 0).toString(),
            null,
            name ?: "",
            permissions ?: FieldPermissions.View,
            false,
            validation ?: ValidationRules(),
            isCalculated = isCalculated
        )
        setDefaultValue(field)
        return field
    }

    private fun setDefaultValue(field: ValueField) {
        // Only Number, Text, Date and Currency fields take a default. Any field matched by none of
        // these branches keeps its blank value.
        defaultValue?.let {
            when (field) {
                is NumberField -> field.setTextValue(it)
                is TextField -> field.text = it
                is DateField -> {
                    // The default string is read as a Gson-encoded Calendar. A null result leaves
                    // the date unset.
                    val date = GsonUtil.createGson().fromJson(it, Calendar::class.java)
                    date?.let { field.date = it }
                }
                is CurrencyField -> field.setTextValue(it)
            }
        }
    }

    fun getFieldSchemaByAlias(apiAlias: String): FieldSchema? {
        // The match is exact and checks this node before its children, so a parent with the same
        // alias wins over a child.
        return if (this.apiAlias == apiAlias) {
            this
        } else {
            // A schema with null children returns null here instead of searching.
            fields?.getFieldSchemaByAlias(apiAlias)
        }
    }

    fun getFieldSchemaById(id: String): FieldSchema? {
        return if (this.id == id) {
            this
        } else {
            fields?.getFieldSchemaById(id)
        }
    }

    fun createUpdatePair(nonCompoundField: ValueField): Pair<String, String>? {
        // A field with a null id gets no lookup, so the function returns null.
        val fieldSchema = nonCompoundField.id?.let { getFieldSchemaById(it) }
        // Returns null when the field's id is not in this schema tree, the field is not saveable,
        // or the alias is null or empty. A field with no update value is sent as empty text.
        val apiAlias = fieldSchema?.apiAlias
        return if (fieldSchema != null && nonCompoundField.isSaveable && !apiAlias.isNullOrEmpty()) {
            val fieldValue = nonCompoundField.updateValue
            Pair(apiAlias, fieldValue.orEmpty())
        } else {
            null
        }
    }
}
