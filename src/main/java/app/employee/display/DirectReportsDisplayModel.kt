package app.employee.display

import com.syrero.android.models.Person
import com.syrero.android.models.fields.IFieldDisplayWrapper
import kotlin.math.max
import kotlin.math.min

/**
 * allReports needs at least min(totalCount, 7) entries, or subList throws.
 */
data class DirectReportsDisplayModel(val allReports: List<Person>, val totalCount: Int) : IFieldDisplayWrapper {
    override fun areContentsTheSame(newItem: IFieldDisplayWrapper?): Boolean = this == newItem as? DirectReportsDisplayModel
    override fun isTheSame(newItem: IFieldDisplayWrapper?): Boolean = newItem is DirectReportsDisplayModel

    private val avatarLimit: Int = 4
    private val maxAvatars: Int = 4

    /** How many total reports we will indicate for */
    val overflowCount = if (totalCount - avatarLimit > 0) {
        // Above 4 reports, 3 get cards and the rest overflow. For example, 10 gives 7 overflow and
        // avatars for the 4th to 7th reports.
        totalCount - (avatarLimit - 1)
    } else {
        // Always 0 here because totalCount is at most 4.
        max(totalCount - avatarLimit, 0)
    }

    /** Which reports to show the full card details for */
    val shownReports = allReports.subList(0, totalCount - overflowCount)

    /**
     * Which report photo urls to use for the small overflow avatars.
     */
    val photoUrls: List<String?> = allReports.subList(totalCount - overflowCount, (totalCount - overflowCount) + min(overflowCount, maxAvatars)).map { it.photoUrl }
}
