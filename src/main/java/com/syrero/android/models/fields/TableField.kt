package com.syrero.android.models.fields

/**
 * A table of an employee's page: its rows with the schema to edit them, and for history tables
 * the pending changes and paging flags.
 */
class TableField(
    val rows: List<RowField>,
    val tableType: TableType,
    val summarization: List<SummarizationData>?,
    val pendingChanges: List<PendingChanges>?,
    val groupMeta: GroupMeta?,
    val schema: TableSchema?,
    val hasMoreRows: Boolean?,
    val hasMoreGroups: Boolean?
) : TypeField(FieldType.Table) {

    /**
     * History and grouped history tables keep past rows; standard tables show only the current
     * ones.
     */
    val isHistorical: Boolean
        get() = tableType != TableType.Standard

    override val hasValue: Boolean
        get() = rows.isNotEmpty()
}
