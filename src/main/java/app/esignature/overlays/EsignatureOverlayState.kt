/*
 * Holds e-signature overlay lists as view-model state and checks grouped check fields. A group
 * counts as checked when any of its grouped check-field overlays reports its field complete.
 */
package app.esignature.overlays

import com.syrero.bamboo.features.esignatures.fieldOverlays.EsignatureOverlay
import com.syrero.bamboo.features.esignatures.fieldOverlays.EsignatureOverlayGroupedCheckField
import com.syrero.bamboodata.baseClasses.BaseViewModel

class EsignatureOverlayState :
    BaseViewModel() {
    var overlays: MutableList<EsignatureOverlay> = arrayListOf()
    var groupedOverlays: MutableList<EsignatureOverlay> = arrayListOf()
    var overlay: EsignatureOverlay? = null

    fun getGroupCheckFields(groupId: Int?): List<EsignatureOverlayGroupedCheckField> =
        arrayListOf<EsignatureOverlayGroupedCheckField>().apply {
            // A null group id gives an empty list, so hasCheckedGroupField then returns false.
            if (null != groupId) {
                addAll(groupedOverlays.filter { it.field.groupId == groupId }
                    .filterIsInstance<EsignatureOverlayGroupedCheckField>())
            }
        }

    fun hasCheckedGroupField(groupId: Int?): Boolean =
        getGroupCheckFields(groupId).any { it.isFieldComplete() }
}
