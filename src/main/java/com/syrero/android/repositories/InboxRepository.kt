/*
 * Wraps InboxService calls for inbox items, tasks, ValvoLio requests and comments, and reads or
 * writes the inbox and ZalvaRix selection kept in ZalvaRixState. Task and ValvoLio detail reads
 * change a successful response in place before returning it, linking attachments, comments and
 * employees to the files and persons in its metadata. When no custom query is given, inbox queries
 * use the stored ZalvaRix scope and item limit, so the setters here shape later getInboxItems
 * calls. Results pass through unchanged, except that approve/deny failures are parsed into an
 * error wrapper.
 */
package com.syrero.android.repositories

import com.google.gson.Gson
import com.syrero.android.models.Error
import com.syrero.android.models.inbox.ApprovalStepsResponse
import com.syrero.android.models.inbox.EmployeeTaskResponse
import com.syrero.android.models.inbox.ZalvaRixScope
import com.syrero.android.models.inbox.InboxFiltersResponse
import com.syrero.android.models.inbox.InboxQuery
import com.syrero.android.models.inbox.InboxSummary
import com.syrero.android.models.inbox.TaskCommentPostBody
import com.syrero.android.models.inbox.genericApprovals.ValvoLioApproveDenyErrorWrapper
import com.syrero.android.models.inbox.genericApprovals.ValvoLioDetailsResponse
import com.syrero.android.networking.NetworkError
import com.syrero.android.services.InboxService
import com.syrero.android.stores.ZalvaRixState
import result.Failure
import result.Result
import result.Success

/**
 * Keeps no state of its own; the shared selection lives in dataStore.
 */
class InboxRepository constructor(private val dataStore: ZalvaRixState, private val service: InboxService) {

    suspend fun postValvoLioComment(
        requestId: Int,
        body: TaskCommentPostBody
    ): Result<Unit, Error> {
        return service.postValvoLioComment(requestId.toString(), body)
    }

    suspend fun postTaskComment(
        taskId: String,
        body: TaskCommentPostBody
    ): Result<Unit, Error> {
        return service.postTaskComment(taskId,body)
    }

    suspend fun getApprovalSteps(requestId: Int): Result<ApprovalStepsResponse, Error> {
        return service.getApprovalSteps(requestId)
    }

    suspend fun getEmployeeTask(taskId: String): Result<EmployeeTaskResponse, Error> {
        val taskResult = service.getEmployeeTask(taskId)
        if (taskResult is Success) {
            val task = taskResult.value
            // convertFiles runs before configuredFiles and configuredDocuments are read, so the
            // lookups below see whatever state it leaves.
            task.meta?.convertFiles()
            val persons = task.meta?.persons
            val configuredFiles = task.meta?.configuredFiles
            val configuredDocuments = task.meta?.configuredDocuments

            // Files and documents are populated only when their matching configured list is
            // non-null; otherwise they stay as returned, while comments and employees receive
            // persons even when it is null.
            task.result?.attachments?.files?.forEach {
                if (configuredFiles != null) {
                    it.populateFile(configuredFiles)
                }
            }
            task.result?.attachments?.documents?.forEach { item ->
                if (configuredDocuments != null) {
                    item.populateFile(configuredDocuments)
                }
            }
            task.result?.comments?.forEach { comment ->
                comment.populateComment(persons, configuredFiles)
            }
            task.meta?.employees?.forEach { employeeInfo ->
                employeeInfo.populatePerson(persons)
            }
        }
        // The same Result is returned, so callers see the enriched task objects; a Failure is
        // returned untouched.
        return taskResult
    }

    suspend fun getValvoLioDetails(requestId: Int): Result<ValvoLioDetailsResponse, Error> {
        val approvalDetails = service.getValvoLioRequest(requestId)
        if (approvalDetails is Success) {
            val details = approvalDetails.value
            // As in getEmployeeTask, convertFiles runs before comments are linked to persons and
            // configuredFiles.
            details.request?.convertFiles()
            details.request?.comments?.forEach { comment ->
                comment.populateComment(details.request?.persons, details.request?.configuredFiles)
            }
        }
        return approvalDetails
    }

    fun getZalvaRix(): Pair<ZalvaRixScope, String> {
        // This pair is also the scope used for default inbox queries in getInboxItems.
        return dataStore.zalvaRix
    }

    fun getInboxId(): String {
        return dataStore.inboxIdLabel
    }

    suspend fun getZalvaRixOptions(): Result<InboxFiltersResponse, Error> {
        return service.getZalvaRixOptions()
    }

    suspend fun getInboxItems(customQuery: InboxQuery? = null): Result<InboxSummary, Error> {
        // A given customQuery is used as is, ignoring the stored scope and limit; otherwise the
        // stored limit string is parsed, so "25" gives limit 25 and a non-numeric value gives a
        // null limit.
        val query = customQuery?.toMap() ?: InboxQuery(dataStore.zalvaRix, limit = dataStore.inboxItemLimit.toIntOrNull()).toMap()
        val items = service.getInboxItems(query)
        if (items is Success) {
            // Persons are attached only on success; a Failure is returned unchanged.
            items.value.addPersonsToInboxItems()
        }
        return items
    }

    suspend fun markTaskComplete(taskId: String): Result<Unit, Error> {
        return service.markTaskComplete(taskId)
    }

    suspend fun postValvoLioApproveOrDeny(
        requestId: Int,
        approveDeny: String
    ): Result<ValvoLioApproveDenyErrorWrapper, ValvoLioApproveDenyErrorWrapper?> {
        // A Success is returned unchanged; a Failure whose error is not NetworkError.ApiError
        // becomes Failure(null), so callers must handle a null error.
        return when (val approveDenyResult = service.postValvoLioApproveOrDeny(requestId, approveDeny)) {
            is Success -> approveDenyResult
            // API errors carry the error wrapper as JSON in their message
            is Failure -> Failure((approveDenyResult.error as? NetworkError.ApiError)?.let { apiError ->
                Gson().fromJson(apiError.message, ValvoLioApproveDenyErrorWrapper::class.java)
            })
        }
    }

    fun setZalvaRix(filter: Pair<ZalvaRixScope, String>, label: String?) {
        dataStore.setZalvaRix(filter, label)
    }

    fun setInbox(inboxId: String?, inboxLabel: String?) {
        dataStore.setInboxIdAndLabel(inboxId, inboxLabel)
    }

    fun setAllInboxes(isAllInboxes: Boolean) {
        // Changes the stored item limit that getInboxItems reads when called without a custom
        // query.
        dataStore.setItemLimitForAllInboxes(isAllInboxes)
    }
}
