/*
 * Maps a color to an accent color through a JSON table from assets whose keys are decimal RGB
 * values. loadColors must run first; until then lookups fall back to darkerColor.
 */
package com.syrero.bamboo.Controllers

import android.content.Context
import android.graphics.Color

import com.syrero.bamboo.Extensions.darkerColor

import org.json.JSONObject

import kotlin.math.abs

object ColorController {

    var colors = JSONObject()

    fun loadColors(context: Context) {
        val inputStream = context.assets.open("int_mapping.json")
        val size = inputStream.available()
        val buffer = ByteArray(size)
        inputStream.read(buffer)
        inputStream.close()

        val bufferString = String(buffer, Charsets.UTF_8)
        colors = JSONObject(bufferString)
    }

    fun accentColorForColor(colorInt: Int): Int {
        // Drops alpha, e.g. 0x80FF0000 becomes 0xFF0000.
        val colorKey = colorInt and 0xFFFFFF
        // Pick the mapped key numerically closest to the color's RGB value
        val matchingKey = colors.keys().asSequence().sortedBy { abs(colorKey - Integer.parseInt(it)) }.firstOrNull() ?: return colorInt.darkerColor()

        try {
            val intColor = colors.getInt(matchingKey)
            // Formatting six hex digits makes the result opaque, e.g. 0x336699 gives 0xFF336699.
            return Color.parseColor("#%06X".format(0xFFFFFF and intColor))
        } catch (e: Exception) {}

        return colorInt.darkerColor()
    }

}
