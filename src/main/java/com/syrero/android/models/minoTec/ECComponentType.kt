package com.syrero.android.models.minoTec

import com.google.gson.annotations.SerializedName

/**
 * The kind of a community post component, as the API names it in "type".
 */
enum class ECComponentType(val apiString: String) {
    @SerializedName("html")
    HtmlType("html"),

    @SerializedName("markdown")
    MarkdownType("markdown"),

    @SerializedName("file")
    FileType("file"),

    @SerializedName("event")
    EventType("event"),

    @SerializedName("code")
    CodeType("code"),

    @SerializedName("url")
    UrlType("url"),

    @SerializedName("poll")
    PollType("poll");

    companion object {
        /** The type whose API name is type (exact match), or null for a type the app does not know. */
        fun valueForType(type: String): ECComponentType? = entries.firstOrNull { it.apiString == type }
    }
}
