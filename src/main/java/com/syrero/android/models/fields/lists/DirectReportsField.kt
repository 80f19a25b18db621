/*
 * Wraps direct-report content deserialised via Gson. Once `populatePersons` runs, it keeps only
 * the persons whose employee or user id appears in that content.
 */
package com.syrero.android.models.fields.lists

import com.google.gson.annotations.SerializedName
import com.syrero.android.models.Person
import com.syrero.android.models.fields.FieldType
import com.syrero.android.models.fields.ValueField

data class DirectReportsField(
    @SerializedName("content") private val content: DirectReportsContent
): ValueField(FieldType.DirectReports) {
    /**
     * Reading reports before `populatePersons` has assigned it throws, as with any lateinit
     * property.
     */
    lateinit var reports: List<Person>
        private set

    val totalCount: Int get() {
        return content.totalCount ?: 0
    }

    override fun populatePersons(persons: List<Person>) {
        reports = persons.filter {content.hasPerson(it.employeeId, it.userId)}
    }

    /**
     * Depends on the reported total count, not on how many persons matched.
     */
    override val hasValue: Boolean get() {
        return this.totalCount > 0
    }
}
