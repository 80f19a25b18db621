/*
 * Turns a Gson tree of employee detail entries into a tree of Field objects. deserializeFields
 * walks an array and hands each object to deserializeField. That method reads the entry's name and
 * content object, picks a FieldType from content.type and builds the matching field. Container
 * types (Section, Table, Row, Address) recurse back into deserializeFields on their nested array.
 * Leaf types convert content.value with the Safe helpers and then pass through applyFields. No
 * state is kept between calls, and an exception while parsing one entry yields an UnknownField
 * instead of stopping the rest.
 */
package com.syrero.bamboodata.models

import com.syrero.bamboodata.helpers.dateFormatCalendar
import com.syrero.bamboodata.helpers.toMap
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonObject

object EmployeeDetailsJson {

    /**
     * Non-object elements such as primitives, nulls or nested arrays are dropped silently. Because
     * deserializeField catches its own exceptions, the result has one Field per object element, in
     * array order; for example [{…}, 5, {…}] gives two fields.
     */
    fun deserializeFields(jsonArray: JsonArray, context: JsonDeserializationContext): List<Field> {
        return jsonArray
                .filterIsInstance(JsonObject::class.java)
                .map { deserializeField(it, context) }
    }

    /**
     * Entries whose type has no branch below, and entries that throw while parsing, both come back
     * as an UnknownField wrapping the original entry json rather than propagating.
     */
    fun deserializeField(json: JsonObject, context: JsonDeserializationContext): Field {
        return try {
            // Only name is read with ?., so a missing name becomes an empty string. A missing
            // content or type key reaches the Safe helpers as a Kotlin null, which they do not
            // check, so that entry ends in the catch below.
            val fieldName: String = json.get("name")?.asStringDefaultEmpty() ?: ""
            val content: JsonObject = json.get("content").asJsonObjectSafe()
            val typeString: String = content.get("type").asStringDefaultEmpty()
            val fieldType = FieldType.valueForType(typeString)
            // value may be absent or JSON null; each leaf branch decides how to read it, and the
            // container branches ignore it.
            val value = content.get("value")

            when (fieldType) {
                // Section and Table keep the entry name, while Row and Address do not. Table reads
                // its children from rows and the others from fields, and a JSON null there gives
                // an empty child list.
                FieldType.Section -> SectionField(fieldName, deserializeFields(content.get("fields").asJsonArraySafe(), context))
                FieldType.Table -> TableField(fieldName, deserializeFields(content.get("rows").asJsonArraySafe(), context ))
                FieldType.Row -> RowField(deserializeFields(content.get("fields").asJsonArraySafe(), context))
                FieldType.Address -> AddressField(deserializeFields(content.get("fields").asJsonArraySafe(), context ))

                // Leaf branches call applyFields with the outer entry and its content object; the
                // container branches above do not.
                FieldType.Address1 -> Address1Field(value.asStringSafe()).applyFields(json, content, context)
                FieldType.Address2 -> Address2Field(value.asStringSafe()).applyFields(json, content, context)
                FieldType.City -> CityField(value.asStringSafe()).applyFields(json, content, context)
                FieldType.PostalCode -> PostalCodeField(value.asStringSafe()).applyFields(json, content, context)
                // Object-valued branches turn a JSON null value into an empty JsonObject before
                // toMap, so the wrapper is built from an empty map instead of failing.
                FieldType.State -> StateField(ObjectValue(value.asJsonObjectSafe().toMap())).applyFields(json, content, context)
                FieldType.Country -> CountryField(ObjectValue(value.asJsonObjectSafe().toMap())).applyFields(json, content, context)
                FieldType.EmployeeNumber -> EmployeeNumberField(value.asStringSafe()).applyFields(json, content, context)
                FieldType.Email -> EmailField(value.asStringSafe()).applyFields(json, content, context)
                FieldType.Text -> TextField(value.asStringSafe()).applyFields(json, content, context)
                // Gson's asInt parses numeric strings, so "12" gives 12, while "abc" throws
                // NumberFormatException and the entry becomes an UnknownField.
                FieldType.Int -> IntField(value.asIntSafe()).applyFields(json, content, context)
                // A null value skips dateFormatCalendar through ?. and builds DateField(null).
                FieldType.Date -> DateField(value.asStringSafe()?.dateFormatCalendar()).applyFields(json, content, context)
                FieldType.Currency -> CurrencyField(CurrencyValue(value.asJsonObjectSafe().toMap())).applyFields(json, content, context)
                FieldType.Checkbox -> CheckboxField(value.asBooleanSafe()).applyFields(json, content, context)
                FieldType.Percentage -> PercentageField(value.asDoubleSafe()).applyFields(json, content, context)
                FieldType.Phone -> PhoneField(value.asStringSafe()).applyFields(json, content, context)
                FieldType.PhoneAndExtension -> {
                    val fields: List<Field> = deserializeFields(content.get("fields").asJsonArraySafe(), context)
                    // Only the first PhoneField and the first PhoneExtensionField among the
                    // children are used; any further ones are ignored.
                    val phoneField: PhoneField? = fields.filterIsInstance(PhoneField::class.java).firstOrNull()
                    val extensionField: PhoneExtensionField? = fields.filterIsInstance(PhoneExtensionField::class.java).firstOrNull()
                    // A missing extension field or a null extension counts as blank, as does
                    // whitespace. For example, phone 555 with extension "  " falls back to the
                    // phone field alone.
                    val hasExtension: Boolean = !(extensionField?.extension ?: "").isBlank()

                    // Combine only when a non-blank extension exists; otherwise fall back to the plain phone field
                    if (extensionField != null && hasExtension) {
                       // phoneNumber can be null here when the children hold an extension but no
                       // phone.
                       PhoneAndExtensionField(phoneField?.phoneNumber, extensionField.extension).applyFields(json, content, context)
                    }
                    else if (phoneField != null) {
                        // The result is then a PhoneField rather than a PhoneAndExtensionField,
                        // with applyFields run on it again, this time using the outer json and
                        // content.
                        phoneField.applyFields(json, content, context)
                    }
                    else {
                        // Reached when neither a phone nor a non-blank extension is present,
                        // giving an empty pair instead of null.
                        PhoneAndExtensionField("", "").applyFields(json, content, context)
                    }
                }
                FieldType.PhoneExtension-> PhoneExtensionField(value.asStringSafe()).applyFields(json, content, context)
                FieldType.Paragraph -> ParagraphField(value.asStringSafe()).applyFields(json, content, context)
                FieldType.SSN -> SocialSecurityNumberField(value.asStringSafe()).applyFields(json, content, context)
                FieldType.SIN -> SinField(value.asStringSafe()).applyFields(json, content, context)
                FieldType.Twitter -> TwitterField(value.asStringSafe()).applyFields(json, content, context)
                FieldType.Skype -> SkypeField(value.asStringSafe()).applyFields(json, content, context)
                FieldType.Facebook -> FacebookField(value.asStringSafe()).applyFields(json, content, context)
                FieldType.Pinterest -> PinterestField(value.asStringSafe()).applyFields(json, content, context)
                FieldType.ContactUrl -> ContactUrlField(value.asStringSafe()).applyFields(json, content, context)
                // Missing or JSON null values reach this lookup and the similar ones below as an
                // empty string, not null.
                FieldType.Gender -> GenderField(Gender.valueOf(value.asStringDefaultEmpty())).applyFields(json, content, context)
                FieldType.Employee -> EmployeeField(EmployeeValue(value.asJsonObjectSafe().toMap())).applyFields(json, content, context)
                FieldType.List -> ListItemField(ListValue(value.asJsonObjectSafe().toMap())).applyFields(json, content, context)
                // Each array element becomes its own ListValue. A JSON null element yields one
                // built from an empty map, and a JSON null value gives an empty list.
                FieldType.MultiList -> MultiListField(value.asJsonArraySafe().map { ListValue(it.asJsonObjectSafe().toMap()) }).applyFields(json, content, context)
                FieldType.ACAStatus -> ACAStatusField(ACAStatusValue.value(value.asStringDefaultEmpty())).applyFields(json, content, context)
                FieldType.Exempt -> ExemptField(ExemptValue.value(value.asStringDefaultEmpty())).applyFields(json, content, context)
                FieldType.MaritalStatus -> MaritalStatusField(MaritalStatus.value(value.asStringDefaultEmpty())).applyFields(json, content, context)
                FieldType.PayGroup -> PayGroupField(PayGroupValue(value.asJsonObjectSafe().toMap())).applyFields(json, content, context)
                FieldType.PayType -> PayTypeField(PayType.value(value.asStringDefaultEmpty())).applyFields(json, content, context)
                FieldType.Relationship -> RelationshipStatusField(RelationshipStatus.value(value.asStringDefaultEmpty())).applyFields(json, content, context)
                FieldType.Status -> StatusField(StatusValue.valueOf(value.asStringDefaultEmpty())).applyFields(json, content, context)
                else -> {
                    // Types without a branch here become an UnknownField holding the whole raw
                    // entry, not just its content.
                    UnknownField(json)
                }
            }
        }
        catch(e: Exception) {
            // The stack trace goes to stderr and the message with the entry json to stdout. One
            // bad child inside a Section or Table replaces only that child, not the container.
            println("Exception In Field Parse: ${e.printStackTrace()} $json")
            UnknownField(json)
        }
    }
}
