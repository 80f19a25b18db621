/*
 * Returns an employee's pronouns for display, giving an empty string when they are null, empty or
 * "prefer not to say" in any case.
 */
package myinfo

import com.syrero.android.services.EmployeeMetaData

fun formatPronouns(data: EmployeeMetaData): String = data.normalizePronouns()
private fun EmployeeMetaData.normalizePronouns(): String = this.pronouns?.let { pronouns ->
    when {
        pronouns.length > 0 && pronouns.lowercase() != "prefer not to say" -> pronouns
        else -> ""
    }
} ?: ""
