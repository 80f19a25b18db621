/*
 * Holds the optional employee shown in the generic approvals header.
 */
package approvals

import com.syrero.android.models.Person

data class GenericApprovalsHeaderViewConfig(val employee: Person?)
