/*
 * Builds typed Field objects from Gson JSON, picking the subclass from the field's "type" string.
 * deserializeField reads the name, type and content, then runs one branch per FieldType. Compound
 * types such as address, phone with extension, pay rate and gender call back into
 * deserializeFields for their sub-fields. Tables go through deserializeTableField, which hands
 * each part to the Gson context. Any exception while parsing is caught and becomes an UnknownField
 * holding the raw JSON, so one bad entry does not abort the surrounding list.
 */
package com.syrero.android.models.fields

import com.syrero.android.models.fields.compounds.AddressField
import com.syrero.android.models.fields.compounds.PayRatePaidPerField
import com.syrero.android.models.fields.compounds.PhoneAndExtensionField
import com.syrero.android.models.fields.lists.CheckboxField
import com.syrero.android.models.fields.lists.CountryField
import com.syrero.android.models.fields.lists.DirectReportsField
import com.syrero.android.models.fields.lists.EmployeeField
import com.syrero.android.models.fields.lists.EmploymentStatus
import com.syrero.android.models.fields.lists.EmploymentStatusField
import com.syrero.android.models.fields.lists.ListItemField
import com.syrero.android.models.fields.lists.MultiListField
import com.syrero.android.models.fields.lists.SelectableFieldOption
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import java.util.Calendar

object EmployeeDetailsJson {

    /**
     * Name and type become empty strings when missing. Content is either an object holding the
     * value under "raw" or an array of sub-fields for compound types, so raw is null whenever
     * content is not an object.
     */
    fun deserializeField(json: JsonObject, context: JsonDeserializationContext): Field {

        try {

            val name = json.get("name").asStringDefaultEmpty()
            val typeString = json.get("type").asStringDefaultEmpty()

            val contentJson = json.get("content")
            val content = contentJson as? JsonObject
            val raw = content?.get("raw")
            val fieldType = FieldType.valueForType(typeString)

            // Types with no branch of their own fall through to else and are kept as UnknownField
            // with the original JSON text.
            val field = when (fieldType) {
                FieldType.Address -> {
                    val fields = deserializeFields(contentJson.asJsonArraySafe(), context)
                    AddressField(fields).finishInit(name)
                }
                // asBooleanSafe returns null when raw is absent, so a checkbox can be built with a
                // null value rather than false.
                FieldType.Checkbox -> CheckboxField(raw.asBooleanSafe(), fieldType).applyFields(json, context)
                FieldType.Country -> {
                    val option = SelectableFieldOption(contentJson.asJsonObjectSafe())
                    CountryField(option).applyFields(json, context)
                }
                // If the context yields null for a missing raw value, the !! throws and the catch
                // below returns UnknownField instead.
                FieldType.Currency -> CurrencyField(context.deserialize<CurrencyValue>(raw, CurrencyValue::class.java)!!).applyFields(json, context)
                FieldType.Date -> DateField(context.deserialize(raw, Calendar::class.java)).applyFields(json, context)
                FieldType.DirectReports -> context.deserialize<DirectReportsField>(json, DirectReportsField::class.java)!!
                FieldType.Email -> EmailField(raw.asStringSafe()).applyFields(json, context)
                FieldType.Employee -> {
                    val option = SelectableFieldOption(contentJson.asJsonObjectSafe())
                    EmployeeField(option).applyFields(json, context)
                }
                FieldType.EmploymentStatus -> EmploymentStatusField(context.deserialize(contentJson, EmploymentStatus::class.java)).applyFields(json, context).applyFields(json, context)
                FieldType.Facebook, FieldType.Instagram, FieldType.LinkedIn, FieldType.Pinterest,
                FieldType.Skype, FieldType.Twitter -> SocialField(raw.asStringSafe(), fieldType).applyFields(json, context)
                FieldType.Gender -> {
                    // Gender takes its sub-fields from content.fields and drops any that are not
                    // ValueField. Its selected option is read from that same content object.
                    val fields = deserializeFields(content?.get("fields").asJsonArraySafe(), context).filterIsInstance<ValueField>()
                    val option = SelectableFieldOption(contentJson.asJsonObjectSafe())
                    GenderField(option, fieldType, fields).applyFields(json, context)
                }
                FieldType.Number, FieldType.Percentage -> NumberField(raw.asDoubleSafe(), fieldType).applyFields(json, context)
                FieldType.PhoneAndExtension -> {
                    val fields = deserializeFields(contentJson.asJsonArraySafe(), context)
                    // first throws when no sub-field of that class exists, which also ends in
                    // UnknownField, so both phone and extension must be present.
                    val phone = fields.first { it is PhoneField } as PhoneField
                    val ext = fields.first { it is PhoneExtensionField } as PhoneExtensionField
                    PhoneAndExtensionField(phone, ext).finishInit(name)
                }
                FieldType.List, FieldType.MaritalStatus, FieldType.PayGroup, FieldType.PayType,
                FieldType.State, FieldType.Status -> {
                    val option = SelectableFieldOption(contentJson.asJsonObjectSafe())
                    ListItemField(option, fieldType).applyFields(json, context)
                }
                FieldType.MultiList -> {
                    // Each array element becomes one option. A non-object element makes
                    // asJsonObject throw, so the whole field parses as unknown.
                    val options = contentJson.asJsonArraySafe().map { SelectableFieldOption(it.asJsonObjectSafe()) }.toMutableList()
                    MultiListField(options).applyFields(json, context)
                }
                FieldType.PayRatePaidPer -> {
                    val fields = deserializeFields(contentJson.asJsonArraySafe(), context)
                    // The pay rate pair is the first CurrencyField and the first ListItemField
                    // among the sub-fields, whatever order they arrive in.
                    PayRatePaidPerField(
                        payRate = fields.first { it is CurrencyField } as CurrencyField,
                        payPer = fields.first { it is ListItemField } as ListItemField
                    )
                }
                FieldType.Paragraph -> ParagraphField(raw.asStringSafe(), fieldType).applyFields(json, context)
                FieldType.Phone -> PhoneField(raw.asStringSafe()).applyFields(json, context)
                FieldType.PhoneExtension -> PhoneExtensionField(raw.asStringSafe()).applyFields(json, context)
                FieldType.PostalCode -> PostalCodeField(raw.asStringSafe()).applyFields(json, context)
                FieldType.Section -> {
                    // Section entries go through the Gson context as List<Field> rather than
                    // through deserializeFields.
                    val fields = context.deserialize<List<Field>>(contentJson, object : TypeToken<List<Field>>() {}.type)!!
                    SectionField(name, fields)
                }
                // The cast throws when content is not an object, for example an array or missing,
                // and the field then becomes unknown.
                FieldType.Table -> deserializeTableField(contentJson as JsonObject, context)
                FieldType.Text, FieldType.Address1, FieldType.Address2, FieldType.City,
                FieldType.EmployeeNumber, FieldType.Info -> TextField(raw.asStringSafe(), fieldType).applyFields(json, context)
                FieldType.VisaStatusPseudo -> {
                    // The status text comes from raw, and the second value comes from the sibling
                    // "display" entry of the same content object.
                    val exptDateJson = content?.get("display")
                    VisaStatusPseudoField(raw.asStringSafe(), exptDateJson.asStringSafe()).applyFields(json, context)
                }
                // Project tasks show the "display" text, not "raw".
                FieldType.ProjectTask -> TextField(contentJson.asJsonObjectSafe().get("display").asStringSafe(), fieldType).applyFields(json, context)
                FieldType.ProjectPayRate -> CurrencyField(context.deserialize<CurrencyValue>(raw, CurrencyValue::class.java)!!).applyFields(json, context)
                else -> UnknownField(json.toString())
            }

            return field
        } catch (e: Exception) {
            e.printStackTrace()
            println("Exception In Field Parse: $Unit $json")
            return UnknownField(json.toString())
        }
    }

    /**
     * Elements that are not JSON objects are skipped without an entry. Each remaining element is
     * parsed on its own, so a failure replaces only that element with UnknownField.
     */
    fun deserializeFields(jsonArray: JsonArray, context: JsonDeserializationContext): List<Field> {
        return jsonArray.filterIsInstance<JsonObject>().map { value -> deserializeField(value, context) }
    }

    /**
     * tableType falls back to Standard and rows to an empty list when the context returns null.
     * Schema, pending changes, summarization and group meta stay null in that case.
     */
    fun deserializeTableField(json: JsonObject, context: JsonDeserializationContext): TableField {
        val tableType = context.deserialize<TableType>(json.get("tableType"), TableType::class.java) ?: TableType.Standard
        val schema = context.deserialize<TableSchema>(json.get("schema"), TableSchema::class.java)
        val rows = context.deserialize<List<RowField>>(json.get("rows"), object : TypeToken<List<RowField>>() {}.type) ?: listOf()
        // Null when the key is absent, and true only for the strings "true" or "yes" in any case.
        val hasMoreRows = json.get("hasMoreRows").asBooleanSafe()
        val pendingChanges = context.deserialize<List<PendingChanges>>(json.get("pendingChanges"), object : TypeToken<List<PendingChanges>>() {}.type)
        val summarization = context.deserialize<List<SummarizationData>>(json.get("summarization"), object : TypeToken<List<SummarizationData>>() {}.type)
        val groupMeta = context.deserialize<GroupMeta>(json.get("groupMeta"), GroupMeta::class.java)
        val hasMoreGroups = json.get("hasMoreGroups").asBooleanSafe()

        return TableField(rows, tableType, summarization, pendingChanges, groupMeta, schema, hasMoreRows, hasMoreGroups)
    }
}
