package accessibility

import com.syrero.android.models.fields.Field
import com.syrero.android.models.fields.SectionField
import com.syrero.android.models.fields.TableField
import com.syrero.android.services.PageFieldsWithPersonsResponse
import com.syrero.bamboodata.models.fields.PageType

/**
 * Finds fields in a page response: a section's fields stand in for the section itself.
 */
object PageFieldFinder {

    /** The first table on the Emergency (contacts) page, looking inside its sections. */
    fun findTableField(response: PageFieldsWithPersonsResponse?): TableField? =
        response?.pages
            ?.filter { it.type == PageType.Emergency.apiString }
            ?.flatMap { flatten(it.fields) }
            ?.firstOrNull { it is TableField } as? TableField

    /** Every field of the Personal page, sections opened into their fields. */
    fun getPersonalFields(response: PageFieldsWithPersonsResponse?): List<Field> =
        response?.pages
            ?.filter { it.type == PageType.Personal.apiString }
            ?.flatMap { flatten(it.fields) }
            .orEmpty()

    private fun flatten(fields: List<Field>): List<Field> =
        fields.flatMap { if (it is SectionField) flatten(it.fields) else listOf(it) }
}
