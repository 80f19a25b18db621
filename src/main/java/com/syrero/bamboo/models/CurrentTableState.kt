package com.syrero.bamboo.models

import com.syrero.android.models.fields.PendingChanges
import com.syrero.android.models.fields.RowField
import com.syrero.android.models.fields.SummarizationData
import com.syrero.android.models.fields.TableSchema

/**
 * A simple class to provide a collection of information about any edits which are occurring
 * on a TableField.
 *
 * @property currentRow - The currentRow being viewed by the user.
 * @property pendingChanges - All created, updated, and/or deleted rows which will be saved
 * upon the next save action.
 * @property summarization - The UI summarization, with updated values if present.
 * @property schema - The schema.
 */
data class CurrentTableState(
    val currentRow: RowField?,
    val pendingChanges: List<PendingChanges>?,
    val summarization: List<SummarizationData>?,
    val schema: TableSchema?
)
