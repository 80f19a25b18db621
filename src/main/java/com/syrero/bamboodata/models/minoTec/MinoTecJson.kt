/*
 * Turns one JSON object that describes a post component into an ECComponent. It reads postId, type
 * and sequence, then deserializes the nested "object" into the data class chosen by the type. The
 * nested parse goes through Gson's context, so each data class uses whatever adapters are
 * registered there. Any exception gives back a component with every field null instead of
 * propagating.
 */
package com.syrero.bamboodata.models.minoTec

import com.syrero.android.models.minoTec.ECComponent
import com.syrero.android.models.minoTec.ECComponentCode
import com.syrero.android.models.minoTec.ECComponentData
import com.syrero.android.models.minoTec.ECComponentEvent
import com.syrero.android.models.minoTec.ECComponentHtml
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.syrero.android.models.minoTec.ECComponentType
import com.syrero.android.models.fields.asIntSafe
import com.syrero.android.models.fields.asStringSafe

object MinoTecJson {
    fun deserializeComponents(json: JsonObject, context: JsonDeserializationContext): ECComponent {
        try {
            val id = json.get("postId").asIntSafe()
            // A missing or non-string type is looked up as an empty string rather than null.
            val componentType = ECComponentType.valueForType(json.get("type").asStringSafe() ?: "")
            val sequence = json.get("sequence").asIntSafe()
            val componentObject: JsonElement? = json.get("object")
            var componentData: ECComponentData?

            when (componentType) {
                // HTML and Markdown components share ECComponentHtml as their data shape.
                ECComponentType.HtmlType, ECComponentType.MarkdownType -> {
                    componentData = context.deserialize<ECComponentHtml>(componentObject, ECComponentHtml::class.java)
                }
                ECComponentType.FileType -> {
                    componentData = context.deserialize<ECComponentFile>(componentObject, ECComponentFile::class.java)
                }
                ECComponentType.EventType -> {
                    componentData = context.deserialize<ECComponentEvent>(componentObject, ECComponentEvent::class.java)
                }
                ECComponentType.CodeType -> {
                    componentData = context.deserialize<ECComponentCode>(componentObject, ECComponentCode::class.java)
                }
                ECComponentType.UrlType -> {
                    componentData = context.deserialize<ECComponentUrl>(componentObject, ECComponentUrl::class.java)
                }
                ECComponentType.PollType -> {
                    componentData = context.deserialize<ECComponentPoll>(componentObject, ECComponentPoll::class.java)
                }

                else -> {
                    componentData = null
                }
            }

            return ECComponent(
                postId = id, type = componentType, sequence = sequence, objectData = componentData)
        } catch (e: Exception) {
            // Failures in the lookup or the nested parse end here. The caller then gets an
            // all-null ECComponent, so it must handle null fields rather than a thrown error.
            e.printStackTrace()
            println("Exception In EC Component Parse: ${Unit} $json")
            return ECComponent(
                postId = null, type = null, sequence = null, objectData = null)
        }
    }
}
