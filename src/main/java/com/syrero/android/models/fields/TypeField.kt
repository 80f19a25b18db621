package com.syrero.android.models.fields

abstract class TypeField(val type: FieldType) : Field() {

    private var hasValue: Boolean = false
    private var isPending: Boolean? = null
    private var isRequired: Boolean = false
    private var isEditable: Boolean = false

    override fun isViewable(): Boolean = true


    /**
     * hasValue is never assigned in this class, so this returns false unless overridden.
     */
    override fun getHasValue(): Boolean {
        return this.hasValue
    }

    /**
     * Without an override, the field always reports a change.
     */
    override fun getHasValueChanged(): Boolean {
        return true
    }

    override fun isPending(): Boolean? {
        return isPending
    }
    override fun setPending(isPending: Boolean?) {
        this.isPending = isPending
    }

    override fun isRequired(): Boolean {
        return isRequired
    }

    override fun isEditable(): Boolean {
        return isEditable
    }
}
