package approvals

import com.syrero.bamboodata.models.Person

/**
 * employee is nullable, so the header must cope with its absence.
 */
data class GenericApprovalsHeaderViewConfig(val employee: Person?)
