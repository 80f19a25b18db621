/*
 * Base for scalar fields that are filled from JSON by applyFields or from values by setup, and
 * that are then asked whether they are editable, valid or saveable. isEditable, isValid and
 * isSaveable are computed from the stored metadata, while subclasses supply the value through
 * updateValue and, for text, IEditableAsText. copyForEdit makes a new instance by round-tripping
 * through Gson JSON, and fromJsonString falls back to UnknownField when that fails.
 */
package com.syrero.android.models.fields

import com.syrero.android.api.GsonUtil
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonObject

/**
 * Scalar (not compound) fields that hold a value.
 */
open class ValueField(
    fieldType: FieldType
) : TypeField(fieldType), IEditable {
    override var id: String? = null
    var alias: String? = null
    override lateinit var name: String
    private var permissions = FieldPermissions.View
    var isHidden: Boolean? = false
    private var validationRules: ValidationRules? = null
    var isSensitive = false
    var isCalculated = false

    open fun applyFields(json: JsonObject, context: JsonDeserializationContext): ValueField {
        id = json["id"]?.asStringSafe()
        alias = json["alias"]?.asStringSafe()
        // name is lateinit, so it is set to an empty string when missing; reading it before
        // applyFields, setup or copyFrom would throw.
        name = json["name"]?.asStringSafe() ?: ""

        permissions = FieldPermissions.valueForType(json["permissions"]?.asStringSafe())

        // Unlike the flags below, isPending keeps null when missing, which isEditable counts as
        // not pending.
        isPending = json["isPending"].asBooleanSafe()

        // When this comes back null, isRequired reads false and maxLength reads 0.
        validationRules = context.deserialize(
            json["validation"],
            ValidationRules::class.java
        )

        isHidden = json["isHidden"].asBooleanSafe() ?: false

        isSensitive = json["isSensitiveField"].asBooleanSafe() ?: false

        isCalculated = json["isCalculated"].asBooleanSafe() ?: false

        return this
    }

    /**
     * Returns the text value of the field, or an empty string when there is none.
     */
    open val changedFieldText: String
        get() = displayText.orEmpty()

    // region IEditable
    override val nameWithRequired: String
        get() = name + if (isRequired) "*" else ""

    override val isRequired
        get() = validationRules?.required ?: false

    /**
     * Elvis binds tighter than &&, so a null isPending counts as true here; for example, id "f1",
     * isPending null, not calculated, not sensitive and Edit permission gives true, while
     * isPending true gives false.
     */
    override val isEditable: Boolean
        get() = id != null &&
                isPending?.not() ?: true &&
                !isCalculated &&
                hasBasicEditingPermissions()

    override val isSaveable: Boolean
        get() = isEditable && isValid && hasValueChanged

    /**
     * For example, a required field with no value fails, and a text of 6 characters fails when
     * maxLength is 5.
     */
    override val isValid: Boolean
        get() = (!isRequired || hasValue) && hasValidLength

    override val requiresApproval: Boolean
        get() = permissions == FieldPermissions.Request
    // endregion

    val shouldShowIsRequired: Boolean
        get() = isRequired

    /**
     * The existing rules object is changed in place, so any field that shares it through copyFrom
     * also becomes required.
     */
    fun makeRequired() {
        val rules = validationRules

        if (rules != null) {
            rules.required = true
        } else {
            validationRules = ValidationRules(required = true)
        }
    }

    open val displayText: String?
        get() = (this as? IEditableAsText)?.textValue

    /**
     * hasSameValue and standaloneUpdateValue read this, so a subclass must override it before
     * those are used.
     */
    open val updateValue: String?
        get() = throw UnsupportedOperationException("This must be overridden in the subclass.")

    override val standaloneUpdateValue: Any?
        get() = updateValue

    /**
     * Copies metadata only, not the value, and shares the same ValidationRules object instead of
     * duplicating it.
     */
    fun copyFrom(valueField: ValueField): ValueField {
        id = valueField.id
        alias = valueField.alias
        name = valueField.name
        permissions = valueField.permissions
        isPending = valueField.isPending
        validationRules = valueField.validationRules
        isCalculated = valueField.isCalculated
        isHidden = valueField.isHidden
        isSensitive = valueField.isSensitive
        return this
    }

    fun copyForEdit(): ValueField {
        // canonicalName is null for local or anonymous classes, so the !! throws for them; any
        // deserialization failure returns an UnknownField instead of the same type.
        val field = fromJsonString(this.asJsonString(), this.javaClass.canonicalName!!)
        (field as? EditableInTableAsDrillDown)?.resetOriginal()
        return field
    }

    val maxLength
        get() = validationRules?.maxlength ?: 0

    /**
     * Fields that do not implement IEditableAsText count as length 0 and always pass; with
     * maxLength 10, "hello" passes.
     */
    private val hasValidLength: Boolean
        get() = maxLength == 0 || maxLength >= ((this as? IEditableAsText)?.textValue?.length ?: 0)

    /**
     * Sensitive fields and fields with View permission are never editable.
     */
    private fun hasBasicEditingPermissions(): Boolean =
        !isSensitive && (permissions == FieldPermissions.Request || permissions == FieldPermissions.Edit)

    open val isEditableInline: Boolean
        get() = isEditable

    /**
     * Null and blank values count as equal, so null against "  " gives true.
     */
    fun hasSameValue(otherField: ValueField): Boolean {
        val otherUpdateValue = otherField.updateValue
        val thisUpdateValue = updateValue

        return (thisUpdateValue == otherUpdateValue) || (thisUpdateValue.isNullOrBlank() && otherUpdateValue.isNullOrBlank())
    }

    override fun asJsonString(): String =
        GsonUtil.createGson().toJsonTree(this).toString()

    /**
     * An id of "" is non-null, so it passes isEditable's id check; isHidden and isSensitive are
     * left unchanged.
     */
    fun setup(
        id: String = "",
        alias: String? = "",
        name: String = "",
        permissions: FieldPermissions = FieldPermissions.View,
        isPending: Boolean = false,
        validationRules: ValidationRules = ValidationRules(),
        isCalculated: Boolean = false
    ): ValueField {
        this.id = id
        this.alias = alias
        this.name = name
        this.permissions = permissions
        this.isPending = isPending
        this.validationRules = validationRules
        this.isCalculated = isCalculated

        return this
    }

    /**
     * This returns true only if both fields have the same metadata. Field value is not checked.
     */
    fun isSameFieldTestImplementation(valueField: ValueField): Boolean =
        id == valueField.id &&
                alias == valueField.alias &&
                name == valueField.name &&
                permissions == valueField.permissions &&
                isPending == valueField.isPending &&
                validationRules?.required == valueField.validationRules?.required &&
                validationRules?.maxlength == valueField.validationRules?.maxlength &&
                nameWithRequired == valueField.nameWithRequired

    override fun toString(): String {
        return "$id, $name, $displayText"
    }

    companion object {
        /**
         * Catches any Throwable from the class lookup, the parse or the cast, and keeps the raw
         * JSON in the UnknownField.
         */
        fun fromJsonString(jsonString: String, typeName: String): ValueField {
            return try {
                val type = Class.forName(typeName)
                GsonUtil.createGson().fromJson(jsonString, type) as ValueField
            } catch (error: Throwable) {
                UnknownField(json = jsonString)
            }
        }
    }
}
