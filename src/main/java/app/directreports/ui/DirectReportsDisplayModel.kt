/*
 * Splits the reports into a leading part listed one by one and a trailing overflow group, and
 * keeps photo URLs for the first few overflow reports.
 */
package app.directreports.ui

import com.syrero.android.models.Person
import com.syrero.android.models.fields.IFieldDisplayWrapper
import kotlin.math.max

data class DirectReportsDisplayModel(
    private val allReports: List<Person>,
    val totalCount: Int
) : IFieldDisplayWrapper {
    private val previewLimit = 4
    private val maxPreviewPhotos = 4

    // Reports not listed one by one; up to maxPreviewPhotos of them are shown as photos
    val overflowCount = (totalCount - previewLimit).run { if (this > 0) totalCount - previewLimit + 1 else max(this, 0) }
    /**
     * allReports must hold at least totalCount - overflowCount entries, or subList throws. For
     * totalCount 10 this takes indices 0 to 2.
     */
    val leadingReports = allReports.subList(0, totalCount - overflowCount)

    val previewPhotoUrls = allReports.let { reports ->
        val startIndex = totalCount - overflowCount
        val endIndex = startIndex + overflowCount.coerceAtMost(maxPreviewPhotos)
        // For totalCount 10 this takes indices 3 to 6, which is four photos. The list must reach
        // endIndex.
        reports.subList(startIndex, endIndex)
    }.map { it.photoUrl }

    override fun areContentsTheSame(newItem: IFieldDisplayWrapper?): Boolean =
        this == newItem as? DirectReportsDisplayModel

    override fun isTheSame(newItem: IFieldDisplayWrapper?): Boolean =
        newItem is DirectReportsDisplayModel
}
