/*
 * Holds a paystub party's name and address lines, with value equality over both fields.
 */
package com.syrero.bamboodata.models

import com.google.gson.annotations.SerializedName

class PaystubPerson {
    private var name: String? = null

    /**
     * Gson reads the JSON key "address" into this list.
     */
    @SerializedName("address")
    private var addresses: List<String>? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaystubPerson) return false
        return name == other.name && addresses == other.addresses
    }

    /**
     * Null fields hash as 0, so two all-null instances are equal and share hash 0.
     */
    override fun hashCode(): Int {
        return (name?.hashCode() ?: 0) * 31 + (addresses?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "PaystubPerson(name=$name, addresses=$addresses)"
    }

}
