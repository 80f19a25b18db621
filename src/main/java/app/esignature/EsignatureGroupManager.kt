/*
 * Holds signing overlays and answers whether a checkbox group has a completed member, by filtering
 * groupFields on the checkbox group id.
 */
package app.esignature

import com.syrero.bamboo.features.esignatures.fieldOverlays.EsignatureOverlay
import com.syrero.bamboo.features.esignatures.fieldOverlays.EsignatureOverlayGroupedCheckField
import com.syrero.bamboodata.baseClasses.BaseViewModel

class EsignatureGroupManager : BaseViewModel() {

    var fields: MutableList<EsignatureOverlay> = mutableListOf()

    var selectedField: EsignatureOverlay? = null

    var groupFields: MutableList<EsignatureOverlay> = mutableListOf()

    /**
     * A null groupId gives an empty list. Otherwise the fields whose checkbox groupId matches are
     * kept, and any that are not grouped check overlays are dropped.
     */
    fun findGroupedCheckFields(groupId: Int?): List<EsignatureOverlayGroupedCheckField> {
        return if (groupId != null) {
            groupFields.filter {
                it.field.checkbox?.groupId == groupId
            }.mapNotNull {
                it as? EsignatureOverlayGroupedCheckField
            }
        } else {
            mutableListOf()
        }
    }

    fun hasCheckedGroup(groupId: Int?): Boolean {
        // This is false for a null id or a group with no matching fields.
        return findGroupedCheckFields(groupId).any { it.isFieldComplete() }
    }
}
