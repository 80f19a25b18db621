/*
 * Six boolean permission flags, each starting false with no public setter, compared by value
 * across all six.
 */
package com.syrero.bamboodata.models

class TimeOffActions {
    var approve = false
        private set
    /**
     * bypass, cancel and view are private but still take part in equals, hashCode and toString.
     */
    private var bypass = false
    private var cancel = false
    var deny = false
        private set
    var edit = false
        private set
    private var view = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimeOffActions) return false

        if (approve != other.approve) return false
        if (bypass != other.bypass) return false
        if (cancel != other.cancel) return false
        if (deny != other.deny) return false
        if (edit != other.edit) return false
        if (view != other.view) return false

        return true
    }

    /**
     * Folds the flags as base-31 digits in field order. With only approve true the result is 31^5
     * = 28629151, and with only view true it is 1.
     */
    override fun hashCode(): Int {
        var result = if (approve) 1 else 0
        result = 31 * result + if (bypass) 1 else 0
        result = 31 * result + if (cancel) 1 else 0
        result = 31 * result + if (deny) 1 else 0
        result = 31 * result + if (edit) 1 else 0
        result = 31 * result + if (view) 1 else 0
        return result
    }

    override fun toString(): String {
        return "TimeOffActions(approve=$approve, bypass=$bypass, cancel=$cancel, deny=$deny, edit=$edit, view=$view)"
    }


}
