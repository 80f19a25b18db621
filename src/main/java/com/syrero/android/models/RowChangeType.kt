/*
 * Kinds of row change. The companion turns a save response into Request when it reports approvers,
 * and otherwise into Save.
 */
package com.syrero.android.models

import com.syrero.android.models.fields.PageType

enum class RowChangeType {
    Request,
    Save,
    Delete;

    companion object {
        fun createSaveChangeType(pageType: PageType, response: ApproverResponse): RowChange {
            // A null approverCount counts as zero, which gives Save.
            return if ((response.approverCount ?: 0) > 0) {
                RowChange(pageType, Request, response.id)
            } else {
                RowChange(pageType, Save, response.id)
            }
        }
    }
}
