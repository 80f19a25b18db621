package com.syrero.bamboodata.models.minoTec

import com.syrero.android.models.minoTec.ECComponent
import com.syrero.android.models.minoTec.ECComponentCode
import com.syrero.android.models.minoTec.ECComponentData
import com.syrero.android.models.minoTec.ECComponentEvent
import com.syrero.android.models.minoTec.ECComponentHtml
import Eg.i_2
import Eg.k_2
import Eg.m_2
import com.syrero.android.models.fields.asIntSafe
import com.syrero.android.models.fields.asStringSafe

object MinoTecJson {
    /**
     * Any exception gives an ECComponent with every field null instead of throwing, so one
     * malformed component does not abort the caller's parse.
     */
    fun deserializeComponents(json: m_2, context: i_2): ECComponent {
        try {
            val id = json.C("postId").asIntSafe()
            val componentType = ECComponentType.valueForType(json.C("type").asStringSafe() ?: "")
            val sequence = json.C("sequence").asIntSafe()
            val componentObject: k_2? = json.C("object")
            var componentData: ECComponentData?

            when (componentType) {
                // Both types share the same data class.
                ECComponentType.HtmlType, ECComponentType.MarkdownType -> {
                    componentData = context.a<ECComponentHtml>(componentObject, ECComponentHtml::class.java)
                }
                ECComponentType.FileType -> {
                    componentData = context.a<ECComponentFile>(componentObject, ECComponentFile::class.java)
                }
                ECComponentType.EventType -> {
                    componentData = context.a<ECComponentEvent>(componentObject, ECComponentEvent::class.java)
                }
                ECComponentType.CodeType -> {
                    componentData = context.a<ECComponentCode>(componentObject, ECComponentCode::class.java)
                }
                ECComponentType.UrlType -> {
                    componentData = context.a<ECComponentUrl>(componentObject, ECComponentUrl::class.java)
                }
                ECComponentType.PollType -> {
                    componentData = context.a<ECComponentPoll>(componentObject, ECComponentPoll::class.java)
                }

                else -> {
                    // An unmatched type still keeps its id, type and sequence, but its data is
                    // null.
                    componentData = null
                }
            }

            return ECComponent(
                id = id, type = componentType, sequence = sequence, data = componentData)
        } catch (e: Exception) {
            e.printStackTrace()
            println("Exception In EC Component Parse: ${Unit} $json")
            return ECComponent(
                id = null, type = null, sequence = null, data = null)
        }
    }
}
