package com.syrero.android.models.inbox.genericApprovals

/** What a generic approval request does to its fields: add, edit or delete them. */
enum class ValvoLioChangeType {
    Added,
    Edited,
    Deleted,
}
