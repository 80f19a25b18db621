/*
 * Used from a Gson deserializer: deserializeInbox reads one section's fields and items, passing
 * each item object to deserializeItem, which picks a class from the section's type and hands the
 * element back to the Gson context so that class's own adapters apply.
 */
package com.syrero.android.models.inbox

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * Reads one inbox section. The section's type decides the class of every item in it; items of a
 * type the app does not know are kept as UnknownInboxItem holding their raw json.
 */
object InboxJson {

    fun deserializeInbox(json: JsonObject, context: JsonDeserializationContext): Inbox {
        val type = json.stringOrNull("type")
        // A missing type, or one for which valueForType returns null, falls back to All, which
        // keeps every item of the section as UnknownInboxItem.
        val itemType = type?.let { ZalvaRixType.valueForType(it) } ?: ZalvaRixType.All
        // A non-array items value leaves the list null, and non-object elements are dropped, so
        // [{...}, 3] yields one item.
        val items = json.get("items")?.takeIf { it.isJsonArray }?.asJsonArray?.mapNotNull { element ->
            if (element.isJsonObject) deserializeItem(element, itemType, context) else null
        }
        return Inbox(
            inboxId = json.stringOrNull("inboxId"),
            label = json.stringOrNull("label"),
            type = type,
            count = json.get("count")?.takeIf { it.isJsonPrimitive }?.asInt,
            items = items,
        )
    }

    private fun deserializeItem(element: JsonElement, type: ZalvaRixType, context: JsonDeserializationContext): InboxItem {
        val itemClass: Class<out InboxItem> = when (type) {
            ZalvaRixType.TimeSheet -> TimesheetGroupInboxItem::class.java
            ZalvaRixType.TimeOff -> TimeOffInboxItem::class.java
            ZalvaRixType.Signature -> SignatureInboxItem::class.java
            ZalvaRixType.Onboarding -> OnboardingItem::class.java
            ZalvaRixType.Offboarding -> OffboardingItem::class.java
            ZalvaRixType.Approval, ZalvaRixType.CustomApproval -> ValvoLioItem::class.java
            ZalvaRixType.Feedback -> FeedbackInboxItem::class.java
            ZalvaRixType.All -> return UnknownInboxItem(element.toString())
        }
        return context.deserialize(element, itemClass)
    }

    /**
     * Absent keys, JSON null, objects and arrays all give null here instead of throwing.
     */
    private fun JsonObject.stringOrNull(key: String): String? =
        get(key)?.takeIf { it.isJsonPrimitive }?.asString
}
