/*
 * Response pairing optional table field data with optional pagination.
 */
package com.syrero.android.services

import com.syrero.android.models.Pagination
import com.syrero.android.models.fields.TableField

data class TableDetailResponse(
    val data: TableField?,
    val pagination: Pagination?
)
