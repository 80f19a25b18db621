/*
 * Loads a JSON mapping from the app's assets into a shared object and picks an accent color from
 * it, using the mapping key numerically nearest to the input's RGB bits. Call loadColors first;
 * until then the object is empty and every lookup falls back to darkening the input.
 */
package com.syrero.bamboodata.controllers

import android.content.Context
import android.graphics.Color
import app.util.darken
import org.json.JSONObject

object ColorController {

    var colors = JSONObject()

    fun loadColors(context: Context) {
        val inputStream = context.assets.open("int_mapping.json")
        val size = inputStream.available()
        val buffer = ByteArray(size)
        inputStream.read(buffer)
        inputStream.close()

        val json = String(buffer, Charsets.UTF_8)
        colors = JSONObject(json)
    }

    fun accentColorForColor(colorInt: Int): Int {
        // Keys are RGB values; pick the one nearest to the given color
        val closestColorKey = colors.keys().asSequence()
            .sortedBy { r ->
                val rgbInt = colorInt and 0x00ffffff
                // Distance is the absolute difference of the packed RGB ints, not a per-channel
                // distance, and alpha is masked off before comparing.
                Math.abs(rgbInt - r.toInt())
            }
            .firstOrNull()

        if (closestColorKey != null) {
            return try {
                // The value becomes unpadded hex, so 0xFF336699 gives "#ff336699" but 0x00FF00
                // gives "#ff00", which parseColor rejects and the catch darkens instead.
                val hex = Integer.toHexString(colors.getInt(closestColorKey))
                Color.parseColor("#$hex")
            } catch (e: Exception) {
                colorInt.darken()
            }
        }
        return colorInt.darken()
    }
}
