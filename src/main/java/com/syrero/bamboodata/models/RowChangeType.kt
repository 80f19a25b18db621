/*
 * Row change kinds. The companion builds a RowChange of kind Request when the response reports one
 * or more approvers; otherwise, including a null count, it builds Save.
 */
package com.syrero.bamboodata.models

import com.syrero.android.services.ApproverResponse
import com.syrero.bamboodata.models.fields.PageType

enum class RowChangeType {
    Request, Save, Delete;

    companion object {
        fun createSaveChangeType(pageType: PageType, response: ApproverResponse): RowChange {
            val hasRequests = (response.approverCount ?: 0) > 0
            return if (hasRequests) RowChange(pageType, Request, response.id)
            else RowChange(pageType, Save, response.id)
        }
    }
}
